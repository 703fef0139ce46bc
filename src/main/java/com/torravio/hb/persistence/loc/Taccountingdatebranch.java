package com.torravio.hb.persistence.loc;

import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Fecha contable de una sucursal de la compania (TFECHASCONTABLESSUCURSAL).
 */
@Entity
@Table(name = "TFECHASCONTABLESSUCURSAL")
public class Taccountingdatebranch {

    @EmbeddedId
    private TaccountingdatebranchKey pk;

    /**
     * A java.sql.Date, a day with no time, kept per company and branch.
     */
    private Date fcontable;

    public Date getFcontable() {
        return fcontable;
    }
}
