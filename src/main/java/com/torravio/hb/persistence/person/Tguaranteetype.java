/*
 * Maps TTIPOSGARANTIA rows, giving the description of a guarantee type in one language, valid
 * until the key's timestamp.
 */
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Tipo de garantia (TTIPOSGARANTIA).
 */
@Entity
@Table(name = "TTIPOSGARANTIA")
public class Tguaranteetype {

    @EmbeddedId
    private TguaranteetypeKey pk;

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }
}
