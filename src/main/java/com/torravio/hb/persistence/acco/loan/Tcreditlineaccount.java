package com.torravio.hb.persistence.acco.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import java.math.BigDecimal;

/**
 * Cuenta de linea de credito (TCUENTALINEASCREDITO).
 */
@Entity
@Table(name = "TCUENTALINEASCREDITO")
public class Tcreditlineaccount {

    @EmbeddedId
    private TcreditlineaccountKey pk;

    private BigDecimal montolinea;

    public TcreditlineaccountKey getPk() {
        return pk;
    }

    public BigDecimal getMontolinea() {
        return montolinea;
    }
}
