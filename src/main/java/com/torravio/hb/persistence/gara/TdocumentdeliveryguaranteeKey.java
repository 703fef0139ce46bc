/*
 * Key of TGARANTIADOCUMENTOSENTREGADOS rows: account plus sdocumentogarantia. Unlike most keys
 * here, it has no valid-until timestamp.
 */
package com.torravio.hb.persistence.gara;

import com.torravio.hb.persistence.PersistentKey;

import javax.persistence.Embeddable;

/**
 * Clave de Tdocumentdeliveryguarantee.
 */
@Embeddable
public class TdocumentdeliveryguaranteeKey extends PersistentKey {

    private static final long serialVersionUID = 1L;

    private String ccuenta;

    private Integer sdocumentogarantia;

    protected TdocumentdeliveryguaranteeKey() {
    }
}
