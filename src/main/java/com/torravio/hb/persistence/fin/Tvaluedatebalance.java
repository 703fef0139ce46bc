package com.torravio.hb.persistence.fin;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Saldo de una cuenta por fecha valor (TSALDOSFECHAVALOR).
 */
@Entity
@Table(name = "TSALDOSFECHAVALOR")
public class Tvaluedatebalance {

    /**
     * The key adds the value date, giving one balance per category and value date.
     */
    @EmbeddedId
    private TvaluedatebalanceKey pk;

    private BigDecimal saldomonedacuenta;
}
