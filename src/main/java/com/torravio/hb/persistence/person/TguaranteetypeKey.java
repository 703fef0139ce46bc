/*
 * Key of TTIPOSGARANTIA rows: language, guarantee type and valid-until timestamp. The guarantee
 * type is the String code held by Tguaranteeaccount and Tguaranteesolicitude, so their value fills
 * this key directly.
 */
package com.torravio.hb.persistence.person;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tguaranteetype.
 */
@Embeddable
public class TguaranteetypeKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String cidioma;

    private String ctipogarantia;

    private Timestamp fhasta;

    protected TguaranteetypeKey() {
    }

    public TguaranteetypeKey(String pCidioma, String pCtipogarantia, Timestamp pFhasta) {
        this.cidioma = pCidioma;
        this.ctipogarantia = pCtipogarantia;
        this.fhasta = pFhasta;
    }
}
