/*
 * Key of TESTATUSCUENTA rows: a status description is found by language, subsystem, status code
 * and valid-until timestamp.
 */
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Taccountstatus.
 */
@Embeddable
public class TaccountstatusKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String cidioma;

    private String csubsistema;

    private String cestatuscuenta;

    /**
     * The timestamp is part of equality, so a lookup must pass exactly the valid-until value
     * stored in the row.
     */
    private Timestamp fhasta;

    protected TaccountstatusKey() {
    }

    public TaccountstatusKey(String pCidioma, String pCsubsistema, String pCestatuscuenta, Timestamp pFhasta) {
        this.cidioma = pCidioma;
        this.csubsistema = pCsubsistema;
        this.cestatuscuenta = pCestatuscuenta;
        this.fhasta = pFhasta;
    }
}
