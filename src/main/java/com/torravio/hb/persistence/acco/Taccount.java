/*
 * Maps one TCUENTA row, an account version identified through TaccountKey, holding client,
 * subsystem, status, operating condition, currency and name.
 */
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Cuenta (TCUENTA).
 */
@Entity
@Table(name = "TCUENTA")
public class Taccount {

    @EmbeddedId
    private TaccountKey pk;

    private Integer cpersona_cliente;

    private String csubsistema;

    private String cestatuscuenta;

    private String ccondicionoperativa;

    private String cmoneda;

    private String nombrecuenta;

    public TaccountKey getPk() {
        return pk;
    }

    public String getCsubsistema() {
        return csubsistema;
    }

    public String getCestatuscuenta() {
        return cestatuscuenta;
    }

    /**
     * This is the only setter, so status is the one field callers can change on a loaded account.
     */
    public void setCestatuscuenta(String pCestatuscuenta) {
        this.cestatuscuenta = pCestatuscuenta;
    }

    public String getCmoneda() {
        return cmoneda;
    }
}
