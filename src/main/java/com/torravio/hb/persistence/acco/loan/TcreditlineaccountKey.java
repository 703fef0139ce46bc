/*
 * Key of TCUENTALINEASCREDITO rows; it reuses AccountKey unchanged, so the account, valid-until
 * and company values that find a TCUENTA row also find its credit line.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.acco.AccountKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tcreditlineaccount.
 */
@Embeddable
public class TcreditlineaccountKey extends AccountKey {

    private static final long serialVersionUID = 1L;

    protected TcreditlineaccountKey() {
    }

    public TcreditlineaccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
        super(pCcuenta, pFhasta, pCpersona_compania);
    }
}
