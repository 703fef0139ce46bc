/*
 * Key of TSALDOSFECHAVALOR rows: like TbalanceKey but with no partition and with an added value
 * date, so each category of an account holds a separate balance per value date.
 */
package com.torravio.hb.persistence.fin;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Date;

import javax.persistence.Embeddable;

/**
 * Clave de Tvaluedatebalance.
 */
@Embeddable
public class TvaluedatebalanceKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ccuenta;

    private Integer cpersona_compania;

    private Date fhasta;

    private String categoria;

    private Date fvalor;

    protected TvaluedatebalanceKey() {
    }
}
