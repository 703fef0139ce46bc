package com.torravio.hb.persistence.loc;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import java.sql.Date;

/**
 * Fecha contable de una sucursal de la compania (TFECHASCONTABLESSUCURSAL).
 */
@Entity
@Table(name = "TFECHASCONTABLESSUCURSAL")
public class Taccountingdatebranch {

    @EmbeddedId
    private TaccountingdatebranchKey pk;

    private Date fcontable;

    public TaccountingdatebranchKey getPk() {
        return pk;
    }

    public Date getFcontable() {
        return fcontable;
    }
}
