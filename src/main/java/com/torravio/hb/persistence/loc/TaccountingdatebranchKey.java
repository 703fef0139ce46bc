/*
 * Key of TFECHASCONTABLESSUCURSAL rows: company and branch, with no valid-until part, so each
 * company and branch pair has at most one accounting date row. Callers build the key with the
 * public constructor.
 */
package com.torravio.hb.persistence.loc;

import com.torravio.hb.persistence.PersistentKey;

import javax.persistence.Embeddable;

/**
 * Clave de Taccountingdatebranch.
 */
@Embeddable
public class TaccountingdatebranchKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private Integer cpersona_compania;

    private Integer csucursal;

    protected TaccountingdatebranchKey() {
    }

    public TaccountingdatebranchKey(Integer pCpersona_compania, Integer pCsucursal) {
        this.cpersona_compania = pCpersona_compania;
        this.csucursal = pCsucursal;
    }
}
