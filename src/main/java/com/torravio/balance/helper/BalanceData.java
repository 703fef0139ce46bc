/*
 * Loads the balance rows of one company account whose key date equals the given date, from either
 * balance entity, through one shared HQL query, and wraps them in the matching list type.
 */
package com.torravio.balance.helper;

import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.fin.Tvaluedatebalance;

import java.sql.Date;
import java.util.List;

/**
 * Lee los saldos de una cuenta a una fecha hasta.
 */
public class BalanceData {

    public BalanceList<Tbalance> getAccountBalance(Integer pCompania, String pCcuenta, Date pFhasta) throws Exception {
        return new BalanceList<Tbalance>(getBalances(Tbalance.class, pCompania, pCcuenta, pFhasta));
    }

    public BalanceListValueDate<Tvaluedatebalance> getValueDateBalance(Integer pCompania, String pCcuenta,
            Date pFhasta) throws Exception {
        return new BalanceListValueDate<Tvaluedatebalance>(
                getBalances(Tvaluedatebalance.class, pCompania, pCcuenta, pFhasta));
    }

    private <T> List<T> getBalances(Class<T> pEntity, Integer pCompania, String pCcuenta, Date pFhasta)
            throws Exception {
        // The entity's full class name becomes the HQL target, and fhasta is matched exactly, not
        // as a range.
        UtilHB utilHB = new UtilHB("from " + pEntity.getName() + " t where t.pk.cpersona_compania = :compania"
                + " and t.pk.ccuenta = :ccuenta and t.pk.fhasta = :fhasta");
        utilHB.setInteger("compania", pCompania);
        utilHB.setString("ccuenta", pCcuenta);
        utilHB.setDate("fhasta", pFhasta);
        utilHB.setReadonly(true);
        // Passing false skips paging, so all matching rows come back.
        return utilHB.getList(false);
    }
}
