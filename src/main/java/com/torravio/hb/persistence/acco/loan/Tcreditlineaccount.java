/*
 * Maps TCUENTALINEASCREDITO rows, keyed by account, valid-until timestamp and company like the
 * other account tables, and exposes the credit line amount.
 */
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Cuenta de linea de credito (TCUENTALINEASCREDITO).
 */
@Entity
@Table(name = "TCUENTALINEASCREDITO")
public class Tcreditlineaccount {

    @EmbeddedId
    private TcreditlineaccountKey pk;

    private BigDecimal montolinea;

    public BigDecimal getMontolinea() {
        return montolinea;
    }
}
