/*
 * Maps TRUBROSDEFINICION rows: for one item of a transaction version, it gives rubro_par, another
 * item number that can itself be passed to Transaction.getTitemdefinition.
 */
package com.torravio.hb.persistence.trans;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Rubro de una transaccion y su rubro par (TRUBROSDEFINICION).
 */
@Entity
@Table(name = "TRUBROSDEFINICION")
public class Titemdefinition {

    @EmbeddedId
    private TitemdefinitionKey pk;

    private Integer rubro_par;

    public TitemdefinitionKey getPk() {
        return pk;
    }

    public Integer getRubro_par() {
        return rubro_par;
    }
}
