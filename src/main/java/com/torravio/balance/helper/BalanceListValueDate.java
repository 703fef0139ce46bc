package com.torravio.balance.helper;

import com.torravio.hb.persistence.fin.Tvaluedatebalance;

import java.util.ArrayList;
import java.util.List;

/**
 * Los saldos por fecha valor de una cuenta.
 */
public class BalanceListValueDate<T extends Tvaluedatebalance> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    public BalanceListValueDate(List<T> pBalances) {
        // Copies the given list, so later changes to it do not reach this one.
        super(pBalances);
    }
}
