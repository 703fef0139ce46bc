/*
 * Key of TEVENTOSSUBSISTEMA rows: subsystem, event code and company, so the same event can name a
 * different transaction for each company. Only the subsystem has a getter; it is a separate column
 * from the row's csubsistema_transaccion.
 */
package com.torravio.hb.persistence.trans;

import com.torravio.hb.persistence.PersistentKey;

import javax.persistence.Embeddable;

/**
 * Clave de Tsubsystemtransactionevent.
 */
@Embeddable
public class TsubsystemtransactioneventKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String csubsistema;

    private String cevento;

    private Integer cpersona_compania;

    protected TsubsystemtransactioneventKey() {
    }

    public TsubsystemtransactioneventKey(String pCsubsistema, String pCevento, Integer pCpersona_compania) {
        this.csubsistema = pCsubsistema;
        this.cevento = pCevento;
        this.cpersona_compania = pCpersona_compania;
    }

    public String getCsubsistema() {
        return csubsistema;
    }
}
