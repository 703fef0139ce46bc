/*
 * Key of TRUBROSDEFINICION rows: subsystem, transaction code, transaction version and item number.
 * Transaction passes its three fields in this constructor order, so any reordering here must be
 * matched there. getRubro tells which item a loaded definition describes.
 */
package com.torravio.hb.persistence.trans;

import com.torravio.hb.persistence.PersistentKey;

import javax.persistence.Embeddable;

/**
 * Clave de Titemdefinition.
 */
@Embeddable
public class TitemdefinitionKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String csubsistema;

    private String ctransaccion;

    private String versiontransaccion;

    private Integer rubro;

    protected TitemdefinitionKey() {
    }

    public TitemdefinitionKey(String pCsubsistema, String pCtransaccion, String pVersiontransaccion, Integer pRubro) {
        this.csubsistema = pCsubsistema;
        this.ctransaccion = pCtransaccion;
        this.versiontransaccion = pVersiontransaccion;
        this.rubro = pRubro;
    }

    public Integer getRubro() {
        return rubro;
    }
}
