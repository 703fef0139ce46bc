/*
 * For each TCUENTAGARANTIASOPERACION row with a non-empty CCUENTA_GARANTIA, finds that account's
 * subsystem. It reads the amount from the matching loan, credit line or foreign-trade record,
 * keyed by account, default expiry timestamp and company. It then appends a record to
 * TCONSULTAREPORTEPARAMETROS holding the amount in PARAMETRO1. execute clears the parameters table
 * once and stores it and the company in fields before the loop, and setGuaranteeValue reads both.
 */
package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.loan.Tcreditlineaccount;
import com.torravio.hb.persistence.acco.loan.TcreditlineaccountKey;
import com.torravio.hb.persistence.acco.loan.Tloanaccount;
import com.torravio.hb.persistence.acco.loan.TloanaccountKey;
import com.torravio.hb.persistence.acco.trade.Tforeigntradeaccount;
import com.torravio.hb.persistence.acco.trade.TforeigntradeaccountKey;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;

public class GetWarrantyOperationValue extends QueryCommand {
    private static final long serialVersionUID = 1L;
    private Integer company;
    private Table parameters;

	public Detail execute(Detail pDetail) throws Exception {
	    Table tguaranteeloanaccount = pDetail.findTableByName("TCUENTAGARANTIASOPERACION");
	    parameters = pDetail.findTableByName("TCONSULTAREPORTEPARAMETROS");

	    company = pDetail.getCompany();
	    // Clearing before the loop means the table ends up with exactly one record per qualifying
	    // source row from this call.
	    parameters.clear();
	    
	    for (Record record : tguaranteeloanaccount.getRecords()) {
	        String cuenta = record.findFieldByName("CCUENTA_GARANTIA").getStringValue();
	        if (cuenta != null && !cuenta.equals("")) {
	            setGuaranteeValue(record, cuenta);
	        }
	    }
	    return pDetail;
	}

	protected void setGuaranteeValue(Record record,String pCuenta) throws Exception {
	    // An account in any other subsystem gets a zero amount.
	    BigDecimal amount = Constant.BD_ZERO;
	    // The new record carries the source row's number, which ties each result back to its
	    // operation row.
	    Record rvalue = new Record(record.getNumber().intValue());
	    Taccount taccount = new GeneralHelper().getTaccount(pCuenta, company);
	    String subsystem = taccount.getCsubsistema();
	    // compareTo equal to zero is an exact string match on the subsystem code.
	    if (subsystem.compareTo(SubsystemTypes.LOAN.getCode()) == 0) {
	        TloanaccountKey tloanaccountkey = new TloanaccountKey( pCuenta, ApplicationDates.getDefaultExpiryTimestamp(), company );
	        // The amount is read from the record loaded by its composite key for the current
	        // version.
	        Tloanaccount tloanaccount = (Tloanaccount)Helper.getSession().get(Tloanaccount.class, tloanaccountkey);
	        amount = tloanaccount.getMontoprestamo();
	    } else if (subsystem.compareTo(SubsystemTypes.CREDITLINE.getCode()) == 0) {
	        TcreditlineaccountKey tcreditlineaccountkey = new TcreditlineaccountKey( pCuenta, ApplicationDates.getDefaultExpiryTimestamp(), company );
	        Tcreditlineaccount tcreditlineaccount = (Tcreditlineaccount)Helper.getSession().get(Tcreditlineaccount.class, tcreditlineaccountkey);
	        amount = tcreditlineaccount.getMontolinea();
	    } else if (subsystem.compareTo(SubsystemTypes.COMEX.getCode()) == 0) {
	        TforeigntradeaccountKey tforeigntradeaccountkey = new TforeigntradeaccountKey( pCuenta, ApplicationDates.getDefaultExpiryTimestamp(), company );
	        Tforeigntradeaccount tforeigntradeaccount = (Tforeigntradeaccount)Helper.getSession().get(Tforeigntradeaccount.class, tforeigntradeaccountkey);
	        amount = tforeigntradeaccount.getMontocredito();
	    }
	    Field fvalue = new Field("PARAMETRO1", amount);
	    rvalue.addField(fvalue);
	    parameters.addRecord(rvalue);
	}
}
