/*
 * Key of TTIPOSBIENGARANTIA rows: guarantee type, property type and valid-until timestamp. Given
 * both type codes of a guarantee, it finds the classification for that pair, and it has no
 * language part.
 */
package com.torravio.hb.persistence.prod;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tpropertyguarantee.
 */
@Embeddable
public class TpropertyguaranteeKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ctipogarantia;

    private Integer ctipobien;

    private Timestamp fhasta;

    protected TpropertyguaranteeKey() {
    }

    public TpropertyguaranteeKey(String pCtipogarantia, Integer pCtipobien, Timestamp pFhasta) {
        this.ctipogarantia = pCtipogarantia;
        this.ctipobien = pCtipobien;
        this.fhasta = pFhasta;
    }
}
