/*
 * Maps TSOLICITUDGARANTIAS rows: a guarantee offered in a credit application, keyed by
 * application, sequence, company, guarantee number and valid-until timestamp. Its guarantee type,
 * property type, currency, open flag, commercial value and renewal number match fields of
 * Tguaranteeaccount, and the class offers getters only.
 */
package com.torravio.hb.persistence.soli.loan;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Garantia de una solicitud de credito (TSOLICITUDGARANTIAS).
 */
@Entity
@Table(name = "TSOLICITUDGARANTIAS")
public class Tguaranteesolicitude {

    @EmbeddedId
    private TguaranteesolicitudeKey pk;

    /**
     * This is the account of the guarantee, kept as a plain column rather than as a key part, so
     * changing it does not change the row's identity.
     */
    private String ccuenta;

    private String ctipogarantia;

    private Integer ctipobien;

    private String cmoneda;

    private String abierta;

    private BigDecimal valorcomercial;

    private String detalle;

    private String comentario;

    /**
     * versioncontrol is not part of the key, so rows with different values still share one
     * identity.
     */
    private Integer versioncontrol;

    private Integer numerorenovacion;

    public TguaranteesolicitudeKey getPk() {
        return pk;
    }

    public String getCcuenta() {
        return ccuenta;
    }

    public String getCtipogarantia() {
        return ctipogarantia;
    }

    public Integer getCtipobien() {
        return ctipobien;
    }

    public String getCmoneda() {
        return cmoneda;
    }

    public String getAbierta() {
        return abierta;
    }

    public BigDecimal getValorcomercial() {
        return valorcomercial;
    }

    public String getDetalle() {
        return detalle;
    }

    public String getComentario() {
        return comentario;
    }

    public Integer getVersioncontrol() {
        return versioncontrol;
    }

    public Integer getNumerorenovacion() {
        return numerorenovacion;
    }
}
