/*
 * Key of TCUENTAGARANTIASOPERACION rows: operation account, valid-until timestamp, company and
 * scuentagarantia, so one operation account can hold several rows that differ only in that last
 * part.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tguaranteeloanaccount.
 */
@Embeddable
public class TguaranteeloanaccountKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ccuenta;

    private Timestamp fhasta;

    private Integer cpersona_compania;

    private Integer scuentagarantia;

    protected TguaranteeloanaccountKey() {
    }
}
