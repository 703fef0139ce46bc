package com.torravio.hb.persistence.fin;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import java.math.BigDecimal;

/**
 * Saldo de una cuenta por fecha valor (TSALDOSFECHAVALOR).
 */
@Entity
@Table(name = "TSALDOSFECHAVALOR")
public class Tvaluedatebalance {

    @EmbeddedId
    private TvaluedatebalanceKey pk;

    private BigDecimal saldomonedacuenta;

    public TvaluedatebalanceKey getPk() {
        return pk;
    }
}
