/*
 * Maps TMONEDASID rows, one per currency code, giving the number of decimal places used for
 * amounts in that currency.
 */
package com.torravio.hb.persistence.gene;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Moneda y sus decimales (TMONEDASID).
 */
@Entity
@Table(name = "TMONEDASID")
public class Tcurrencyid {

    @Id
    private String cmoneda;

    private Integer numerodecimales;

    public Integer getNumerodecimales() {
        return numerodecimales;
    }
}
