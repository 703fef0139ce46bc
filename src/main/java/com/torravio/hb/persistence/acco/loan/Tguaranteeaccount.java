/*
 * Maps TCUENTAGARANTIAS rows: one guarantee account version with its guarantee type, property
 * type, currency, commercial value, appraised value and appraisal date.
 */
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Cuenta de garantia (TCUENTAGARANTIAS).
 */
@Entity
@Table(name = "TCUENTAGARANTIAS")
public class Tguaranteeaccount {

    @EmbeddedId
    private TguaranteeaccountKey pk;

    private String ctipogarantia;

    /**
     * This is an Integer code, while the guarantee type is a String. Together they key
     * Tpropertyguarantee, and each one alone, with a language, keys Tguaranteetype or
     * Tbenefictype.
     */
    private Integer ctipobien;

    private String cmoneda;

    private String abierta;

    private BigDecimal valorcomercial;

    private BigDecimal valoravaluo;

    private Date favaluo;

    public String getCtipogarantia() {
        return ctipogarantia;
    }

    public Integer getCtipobien() {
        return ctipobien;
    }

    public BigDecimal getValoravaluo() {
        return valoravaluo;
    }
}
