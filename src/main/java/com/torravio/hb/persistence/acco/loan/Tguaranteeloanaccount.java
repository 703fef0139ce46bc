/*
 * Maps TCUENTAGARANTIASOPERACION rows that tie an operation account to a guarantee account and its
 * renewal number, with the amount guaranteed for that operation.
 */
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Garantia asociada a una operacion (TCUENTAGARANTIASOPERACION).
 */
@Entity
@Table(name = "TCUENTAGARANTIASOPERACION")
public class Tguaranteeloanaccount {

    @EmbeddedId
    private TguaranteeloanaccountKey pk;

    private String ccuenta_garantia;

    private Integer numerorenovacion;

    private BigDecimal valorgarantizado;
}
