/*
 * Shared composite key for account tables keyed by account, valid-until timestamp and company, so
 * subclasses such as TaccountKey only pass these three values through. PersistentKey's reflective
 * equals and hashCode compare all three.
 */
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.MappedSuperclass;

/**
 * Clave de las tablas de cuentas: cuenta, fecha hasta y compania.
 */
@MappedSuperclass
public abstract class AccountKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ccuenta;

    private Timestamp fhasta;

    private Integer cpersona_compania;

    /**
     * No-argument constructor for the persistence provider, which sets the fields itself.
     */
    protected AccountKey() {
    }

    protected AccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
        this.ccuenta = pCcuenta;
        this.fhasta = pFhasta;
        this.cpersona_compania = pCpersona_compania;
    }

    public String getCcuenta() {
        return ccuenta;
    }

    public Integer getCpersona_compania() {
        return cpersona_compania;
    }
}
