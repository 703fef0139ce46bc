/*
 * Key of TPERSONA rows: person number and valid-until timestamp; unlike the account keys, it has
 * no company part.
 */
package com.torravio.hb.persistence.person;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tperson.
 */
@Embeddable
public class TpersonKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private Integer cpersona;

    private Timestamp fhasta;

    protected TpersonKey() {
    }

    public TpersonKey(Integer pCpersona, Timestamp pFhasta) {
        this.cpersona = pCpersona;
        this.fhasta = pFhasta;
    }
}
