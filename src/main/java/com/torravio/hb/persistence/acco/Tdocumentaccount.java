/*
 * Maps TCUENTADOCUMENTOS rows: one document of an account, with its value and the user and date of
 * its entry into custody.
 */
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Documento de una cuenta, como el pagare de un prestamo (TCUENTADOCUMENTOS).
 */
@Entity
@Table(name = "TCUENTADOCUMENTOS")
public class Tdocumentaccount {

    /**
     * The key is account, valid-until timestamp and document type, so an account holds at most one
     * row per document type at each valid-until value.
     */
    @EmbeddedId
    private TdocumentaccountKey pk;

    private BigDecimal valordocumento;

    private String cusuario_ingresocustodio;

    private Date fingresocustodio;

    public TdocumentaccountKey getPk() {
        return pk;
    }

    public BigDecimal getValordocumento() {
        return valordocumento;
    }

    public void setCusuario_ingresocustodio(String pCusuario_ingresocustodio) {
        this.cusuario_ingresocustodio = pCusuario_ingresocustodio;
    }

    /**
     * The custody date is a java.sql.Date, so it carries no time of day.
     */
    public void setFingresocustodio(Date pFingresocustodio) {
        this.fingresocustodio = pFingresocustodio;
    }
}
