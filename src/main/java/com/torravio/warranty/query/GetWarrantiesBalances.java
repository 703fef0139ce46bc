/*
 * For every TCUENTAGARANTIAS row, copies the account's allowable amount into the row's
 * VALORCOMERCIAL field. Unlike the sibling queries, rows are not filtered on an empty CCUENTA, so
 * each row's value is passed to getTaccount as read. company is set in execute before setBalance
 * reads it.
 */
package com.torravio.warranty.query;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.processor.query.QueryCommand;
import com.torravio.warranty.acco.AccountBalances;

import java.math.BigDecimal;

public class GetWarrantiesBalances extends QueryCommand {
    private Integer company;

	public Detail execute(Detail pDetail) throws Exception {
	    Table twarranty = pDetail.findTableByName("TCUENTAGARANTIAS");
	    company = pDetail.getCompany();
	    for (Record record : twarranty.getRecords()) {
	        String cuenta = record.findFieldByName("CCUENTA").getStringValue();
	        setBalance(record, cuenta);
	    }
	    return pDetail;
	}

	protected void setBalance(Record pRecord, String pCuenta) throws Exception {
	    Taccount taccount = new GeneralHelper().getTaccount(pCuenta, company);
	    TransactionBalance.setBalanceData(new BalanceData());
	    AccountBalances balances = new AccountBalances(taccount);
	    BigDecimal amountAllowable = balances.getAllowable();
	    
	     // A null amount keeps whatever VALORCOMERCIAL held.
	     if (amountAllowable == null)
	        return;
	     
	     // The plain lookup does not create the field, so each record must already have
	     // VALORCOMERCIAL.
	     pRecord.findFieldByName("VALORCOMERCIAL").setValue(amountAllowable);
	}
}
