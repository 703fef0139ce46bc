package com.torravio.hb.persistence.acco.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import java.math.BigDecimal;

/**
 * Cuenta de prestamo (TCUENTAPRESTAMOS).
 */
@Entity
@Table(name = "TCUENTAPRESTAMOS")
public class Tloanaccount {

    @EmbeddedId
    private TloanaccountKey pk;

    private BigDecimal montoprestamo;

    public TloanaccountKey getPk() {
        return pk;
    }

    public BigDecimal getMontoprestamo() {
        return montoprestamo;
    }
}
