/*
 * Maps TTIPOSBIEN rows, giving the description of a property type in one language, valid until the
 * key's timestamp.
 */
package com.torravio.hb.persistence.person.natural;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Tipo de bien (TTIPOSBIEN).
 */
@Entity
@Table(name = "TTIPOSBIEN")
public class Tbenefictype {

    @EmbeddedId
    private TbenefictypeKey pk;

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }
}
