package com.torravio.hb.persistence.acco.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import java.math.BigDecimal;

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

    public TguaranteeloanaccountKey getPk() {
        return pk;
    }
}
