/*
 * Maps TEVENTOSSUBSISTEMA rows: for a subsystem event of a company, it names the transaction,
 * version, transaction subsystem and item to use. The first three getters give the arguments for
 * the Transaction constructor, and rubro gives the item for getTitemdefinition.
 */
package com.torravio.hb.persistence.trans;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Transaccion que registra un evento de un subsistema (TEVENTOSSUBSISTEMA).
 */
@Entity
@Table(name = "TEVENTOSSUBSISTEMA")
public class Tsubsystemtransactionevent {

    @EmbeddedId
    private TsubsystemtransactioneventKey pk;

    private String ctransaccion;

    private String versiontransaccion;

    private String csubsistema_transaccion;

    private Integer rubro;

    public TsubsystemtransactioneventKey getPk() {
        return pk;
    }

    public String getCtransaccion() {
        return ctransaccion;
    }

    public String getVersiontransaccion() {
        return versiontransaccion;
    }

    public String getCsubsistema_transaccion() {
        return csubsistema_transaccion;
    }

    public Integer getRubro() {
        return rubro;
    }
}
