/*
 * Maps TPERSONA rows: one version of a person, keyed by person number and valid-until timestamp,
 * holding banking type, segment, identification type, identification number and legal name. It has
 * getters only, so a loaded person is read but not changed through this class.
 */
package com.torravio.hb.persistence.person;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Persona (TPERSONA).
 */
@Entity
@Table(name = "TPERSONA")
public class Tperson {

    @EmbeddedId
    private TpersonKey pk;

    private String ctipobanca;

    private String ctiposegmento;

    private String ctipoidentificacion;

    private String identificacion;

    private String nombrelegal;

    public String getCtipobanca() {
        return ctipobanca;
    }

    public String getCtiposegmento() {
        return ctiposegmento;
    }

    public String getCtipoidentificacion() {
        return ctipoidentificacion;
    }

    public String getIdentificacion() {
        return identificacion;
    }

    public String getNombrelegal() {
        return nombrelegal;
    }
}
