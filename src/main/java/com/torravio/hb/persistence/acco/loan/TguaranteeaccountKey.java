/*
 * Key of TCUENTAGARANTIAS rows. Unlike AccountKey it adds a renewal number, so one guarantee
 * account can hold several rows at the same valid-until timestamp, one per renewal. All four parts
 * must match for two keys to be equal.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tguaranteeaccount.
 */
@Embeddable
public class TguaranteeaccountKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ccuenta;

    private Timestamp fhasta;

    private Integer numerorenovacion;

    private Integer cpersona_compania;

    protected TguaranteeaccountKey() {
    }

    public TguaranteeaccountKey(String pCcuenta, Timestamp pFhasta, Integer pNumerorenovacion, Integer pCpersona_compania) {
        this.ccuenta = pCcuenta;
        this.fhasta = pFhasta;
        this.numerorenovacion = pNumerorenovacion;
        this.cpersona_compania = pCpersona_compania;
    }
}
