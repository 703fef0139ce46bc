/*
 * Loads the balances of one account once, at construction, and totals them by balance category.
 * The constructor takes the company and account number from the account's key and fetches two
 * lists with the same default expiry date as the cut-off: the transaction balances and the
 * value-date balances. The two category getters then add up the account-currency amounts of the
 * matching transaction balances from that snapshot. Both raw lists are also exposed.
 */
package com.torravio.warranty.acco;

import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.BalanceListValueDate;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.FormatDates;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.fin.Tvaluedatebalance;

import java.math.BigDecimal;
import java.sql.Date;

public class AccountBalances {
    private final Taccount taccount;
    
    private final BalanceList<Tbalance> tbalances;
    
    private final BalanceListValueDate<Tvaluedatebalance> tvaluedatebalances;

    public AccountBalances(Taccount pTaccount) throws Exception {
        Date fHasta = FormatDates.getDefaultExpiryDate();
        this.taccount = pTaccount;
        this.tbalances = TransactionBalance.getBalanceData().getAccountBalance(taccount.getPk().getCpersona_compania(),
                taccount.getPk().getCcuenta(), fHasta);
        this.tvaluedatebalances = TransactionBalance.getBalanceData().getValueDateBalance(taccount.getPk()
                .getCpersona_compania(), taccount.getPk().getCcuenta(), fHasta);
    }

    public BigDecimal getAllowable() throws Exception {
        return getBalanceByCategory(BalanceTypes.ALLOWABLE.getCategory());
    }

    public BigDecimal getGuaranteed() throws Exception {
        return getBalanceByCategory(BalanceTypes.GUARANTEED.getCategory());
    }

    /**
     * Starts from zero, so a missing balance list or a category with no balances gives zero; for
     * example, balances of 100 and 50 in the category give 150.
     */
    private BigDecimal getBalanceByCategory(String pCategory) throws Exception {
        BigDecimal value = Constant.BD_ZERO;
        if (tbalances != null) {
            for (Tbalance balance : tbalances.getBalanceByCategory(pCategory))
                value = value.add(balance.getSaldomonedacuenta());
        }

        return value;
    }

    public BalanceList<Tbalance> getTbalances() {
        return tbalances;
    }

    public BalanceListValueDate<Tvaluedatebalance> getTvaluedatebalances() {
        return tvaluedatebalances;
    }
}
