package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.PersistentKey;
import javax.persistence.Embeddable;

import java.sql.Timestamp;

/**
 * Clave de Tcreditlineaccount.
 */
@Embeddable
public class TcreditlineaccountKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ccuenta;

    private Timestamp fhasta;

    private Integer cpersona_compania;

    protected TcreditlineaccountKey() {
    }

    public TcreditlineaccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
        this.ccuenta = pCcuenta;
        this.fhasta = pFhasta;
        this.cpersona_compania = pCpersona_compania;
    }
}
