/*
 * Reads the guaranteed balance of one warranty account into the detail-level SALDO_GARANTIZADO
 * field, using zero when the balance is null. The account number comes from the TCUENTA table's
 * CCUENTA criterion when it has a value, otherwise from the first record's CCUENTA. Nothing is
 * written when the table is absent or no account is found.
 */
package com.torravio.warranty.query;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.AccountHelper;
import com.torravio.fin.helper.TransactionData;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.processor.query.QueryCommand;
import com.torravio.warranty.acco.AccountBalances;

import java.math.BigDecimal;

public class ObtainGuaranteedBalance extends QueryCommand {

    @Override
    public Detail execute(Detail pDetail) throws Exception {
        Table table = pDetail.findTableByName("TCUENTA");
        if (table != null) {
            // The criterion must exist. When its value is null, the table needs at least one
            // record, or next() throws NoSuchElementException.
            String warrantyAccount = table.findCriterionByName("CCUENTA").getValue() != null ? (String) table.findCriterionByName(
                    "CCUENTA").getValue() : table.getRecords().iterator().next().findFieldByName("CCUENTA").getStringValue();

            Taccount taccount = new AccountHelper().getAccount(pDetail.getCompany(), warrantyAccount);
            fillBalance(taccount, pDetail);
        }

        return pDetail;
    }

    private void fillBalance(Taccount pTaccount, Detail pDetail) throws Exception {
        if (pTaccount != null) {
            // New TransactionData and BalanceData are installed before AccountBalances reads the
            // balance.
            TransactionHelper.setTransactionData(new TransactionData());
            TransactionBalance.setBalanceData(new BalanceData());
            AccountBalances balances = new AccountBalances(pTaccount);

            BigDecimal guaranteed = balances.getGuaranteed();
            pDetail.findFieldByNameCreate("SALDO_GARANTIZADO").setValue(guaranteed != null ? guaranteed : Constant.BD_ZERO);
        }

    }

}
