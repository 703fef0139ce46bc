/*
 * Maps TGARANTIADOCUMENTOSENTREGADOS rows; the entity carries only its key, so each row records
 * just that one guarantee document was delivered.
 */
package com.torravio.hb.persistence.gara;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Documento entregado de una garantia (TGARANTIADOCUMENTOSENTREGADOS).
 */
@Entity
@Table(name = "TGARANTIADOCUMENTOSENTREGADOS")
public class Tdocumentdeliveryguarantee {

    @EmbeddedId
    private TdocumentdeliveryguaranteeKey pk;
}
