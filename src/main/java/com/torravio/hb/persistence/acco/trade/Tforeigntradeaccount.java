/*
 * Maps TCUENTACOMERCIOEXTERIOR rows, keyed by account, valid-until timestamp and company, and
 * exposes the credit amount of the foreign trade account.
 */
package com.torravio.hb.persistence.acco.trade;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Cuenta de comercio exterior (TCUENTACOMERCIOEXTERIOR).
 */
@Entity
@Table(name = "TCUENTACOMERCIOEXTERIOR")
public class Tforeigntradeaccount {

    @EmbeddedId
    private TforeigntradeaccountKey pk;

    private BigDecimal montocredito;

    public BigDecimal getMontocredito() {
        return montocredito;
    }
}
