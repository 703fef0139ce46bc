package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Estado de cuenta por idioma y subsistema (TESTATUSCUENTA).
 */
@Entity
@Table(name = "TESTATUSCUENTA")
public class Taccountstatus {

    /**
     * Keyed by language, subsystem, status and fhasta: one description per language.
     */
    @EmbeddedId
    private TaccountstatusKey pk;

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }
}
