/*
 * Key of TCUENTA rows that adds nothing to AccountKey's three fields; GeneralHelper builds it with
 * the default expiry timestamp.
 */
package com.torravio.hb.persistence.acco;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Taccount.
 */
@Embeddable
public class TaccountKey extends AccountKey {

    private static final long serialVersionUID = 1L;

    protected TaccountKey() {
    }

    public TaccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
        super(pCcuenta, pFhasta, pCpersona_compania);
    }
}
