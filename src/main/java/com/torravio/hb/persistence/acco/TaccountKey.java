package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.PersistentKey;
import javax.persistence.Embeddable;

import java.sql.Timestamp;

/**
 * Clave de Taccount.
 */
@Embeddable
public class TaccountKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ccuenta;

    private Timestamp fhasta;

    private Integer cpersona_compania;

    protected TaccountKey() {
    }

    public TaccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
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
