package com.torravio.hb.persistence.acco.trade;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import java.math.BigDecimal;

/**
 * Cuenta de comercio exterior (TCUENTACOMERCIOEXTERIOR).
 */
@Entity
@Table(name = "TCUENTACOMERCIOEXTERIOR")
public class Tforeigntradeaccount {

    @EmbeddedId
    private TforeigntradeaccountKey pk;

    private BigDecimal montocredito;

    public TforeigntradeaccountKey getPk() {
        return pk;
    }

    public BigDecimal getMontocredito() {
        return montocredito;
    }
}
