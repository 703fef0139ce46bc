/*
 * Key of TCUENTADOCUMENTOS rows: account, valid-until timestamp and product document type. It has
 * only a protected constructor, so keys come from loaded rows, and only the document type has a
 * getter.
 */
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.PersistentKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

/**
 * Clave de Tdocumentaccount.
 */
@Embeddable
public class TdocumentaccountKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ccuenta;

    private Timestamp fhasta;

    private String ctipodocumentoproducto;

    protected TdocumentaccountKey() {
    }

    public String getCtipodocumentoproducto() {
        return ctipodocumentoproducto;
    }
}
