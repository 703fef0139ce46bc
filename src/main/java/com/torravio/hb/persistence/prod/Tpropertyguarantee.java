package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Clasificacion de una garantia por tipo de garantia y tipo de bien (TTIPOSBIENGARANTIA).
 */
@Entity
@Table(name = "TTIPOSBIENGARANTIA")
public class Tpropertyguarantee {

    /**
     * One classification per guarantee type and asset type pair, with no language part.
     */
    @EmbeddedId
    private TpropertyguaranteeKey pk;

    private String cclasificaciongarantia;

    public String getCclasificaciongarantia() {
        return cclasificaciongarantia;
    }
}
