/*
 * Key of TTIPOSBIEN rows: language, property type and valid-until timestamp. The property type is
 * an Integer, matching ctipobien in Tguaranteeaccount and Tguaranteesolicitude, so those values
 * fill this key unchanged.
 */
package com.torravio.hb.persistence.person.natural;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tbenefictype.
 */
@Embeddable
public class TbenefictypeKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String cidioma;

    private Integer ctipobien;

    private Timestamp fhasta;

    protected TbenefictypeKey() {
    }

    public TbenefictypeKey(String pCidioma, Integer pCtipobien, Timestamp pFhasta) {
        this.cidioma = pCidioma;
        this.ctipobien = pCtipobien;
        this.fhasta = pFhasta;
    }
}
