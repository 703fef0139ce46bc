/*
 * Key of TCUENTACOMERCIOEXTERIOR rows, the foreign trade member of the AccountKey family; it
 * stores nothing of its own and compares by its three inherited fields.
 */
package com.torravio.hb.persistence.acco.trade;

import com.torravio.hb.persistence.acco.AccountKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tforeigntradeaccount.
 */
@Embeddable
public class TforeigntradeaccountKey extends AccountKey {

    private static final long serialVersionUID = 1L;

    protected TforeigntradeaccountKey() {
    }

    public TforeigntradeaccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
        super(pCcuenta, pFhasta, pCpersona_compania);
    }
}
