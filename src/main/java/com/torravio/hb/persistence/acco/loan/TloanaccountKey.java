/*
 * Key of TCUENTAPRESTAMOS rows; like TaccountKey it only passes account, valid-until and company
 * to AccountKey, so both keys can be built from the same values.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.acco.AccountKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tloanaccount.
 */
@Embeddable
public class TloanaccountKey extends AccountKey {

    private static final long serialVersionUID = 1L;

    protected TloanaccountKey() {
    }

    public TloanaccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
        super(pCcuenta, pFhasta, pCpersona_compania);
    }
}
