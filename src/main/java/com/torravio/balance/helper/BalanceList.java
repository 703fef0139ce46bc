/*
 * Wraps an account's balance rows in a list copied from the given one, and filters them by the
 * category in each row's key.
 */
package com.torravio.balance.helper;

import com.torravio.hb.persistence.fin.Tbalance;

import java.util.ArrayList;
import java.util.List;

/**
 * Los saldos de una cuenta.
 */
public class BalanceList<T extends Tbalance> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    public BalanceList(List<T> pBalances) {
        super(pBalances);
    }

    /**
     * Los saldos de la categoria dada.
     */
    public List<T> getBalanceByCategory(String pCategoria) {
        // Collects the matches into a fresh list in this list's order, so changing the result
        // leaves this list untouched.
        List<T> balances = new ArrayList<T>();
        for (T balance : this) {
            if (balance.getPk().getCategoria().equals(pCategoria)) {
                balances.add(balance);
            }
        }
        return balances;
    }
}
