/*
 * Key of TSOLICITUDGARANTIAS rows: application number, sequence, company, guarantee number within
 * the application, and valid-until timestamp. It has only a protected constructor, so keys come
 * from loaded rows, and each part has a getter.
 */
package com.torravio.hb.persistence.soli.loan;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tguaranteesolicitude.
 */
@Embeddable
public class TguaranteesolicitudeKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    /**
     * This is a Long, unlike the Integer parts, so application numbers can go beyond the int
     * range.
     */
    private Long csolicitud;

    private Integer secuencia;

    private Integer cpersona_compania;

    private Integer ssolicitudgarantia;

    private Timestamp fhasta;

    protected TguaranteesolicitudeKey() {
    }

    public Long getCsolicitud() {
        return csolicitud;
    }

    public Integer getSecuencia() {
        return secuencia;
    }

    public Integer getCpersona_compania() {
        return cpersona_compania;
    }

    public Integer getSsolicitudgarantia() {
        return ssolicitudgarantia;
    }

    public Timestamp getFhasta() {
        return fhasta;
    }
}
