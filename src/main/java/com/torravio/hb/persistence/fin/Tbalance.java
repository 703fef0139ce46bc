/*
 * Maps TSALDOS rows: one balance of an account per partition and category, with the principal
 * column and the amount in the account's currency.
 */
package com.torravio.hb.persistence.fin;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Saldo de una cuenta por categoria (TSALDOS).
 */
@Entity
@Table(name = "TSALDOS")
public class Tbalance {

    @EmbeddedId
    private TbalanceKey pk;

    private String principal;

    private BigDecimal saldomonedacuenta;

    public TbalanceKey getPk() {
        return pk;
    }

    public BigDecimal getSaldomonedacuenta() {
        return saldomonedacuenta;
    }
}
