/*
 * Maps TCUENTAPRESTAMOS rows, keyed by account, valid-until timestamp and company through
 * TloanaccountKey, and exposes the loan amount.
 */
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Cuenta de prestamo (TCUENTAPRESTAMOS).
 */
@Entity
@Table(name = "TCUENTAPRESTAMOS")
public class Tloanaccount {

    @EmbeddedId
    private TloanaccountKey pk;

    private BigDecimal montoprestamo;

    public BigDecimal getMontoprestamo() {
        return montoprestamo;
    }
}
