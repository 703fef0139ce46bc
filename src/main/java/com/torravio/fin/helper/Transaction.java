/*
 * Holds the subsystem, transaction code and version that, together with an item number, identify
 * one TRUBROSDEFINICION row, and fetches that row through Helper.getBean.
 */
package com.torravio.fin.helper;

import com.torravio.common.Helper;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.TitemdefinitionKey;

/**
 * Una transaccion contable: subsistema, codigo y version.
 */
public class Transaction {

    private final String subsystem;

    private final String transaction;

    private final String version;

    public Transaction(String pSubsystem, String pTransaction, String pVersion) {
        this.subsystem = pSubsystem;
        this.transaction = pTransaction;
        this.version = pVersion;
    }

    /**
     * La definicion del rubro de la transaccion, o null.
     */
    public Titemdefinition getTitemdefinition(Integer pRubro) {
        // The three fields fill the first three key parts in constructor order, and only the item
        // number changes from call to call, so one Transaction can look up many items.
        return (Titemdefinition) Helper.getBean(Titemdefinition.class,
                new TitemdefinitionKey(subsystem, transaction, version, pRubro));
    }
}
