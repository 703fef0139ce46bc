package com.torravio.common;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Fechas de la aplicacion. Un registro esta vigente cuando su FHASTA es la fecha de caducidad por
 * defecto.
 */
public class ApplicationDates {

    /**
     * Midnight of 2999-12-31, for FHASTA columns that hold a timestamp.
     */
    public static final Timestamp DEFAULT_EXPIRY_TIMESTAMP = Timestamp.valueOf("2999-12-31 00:00:00");

    public static Timestamp getDefaultExpiryTimestamp() throws Exception {
        return DEFAULT_EXPIRY_TIMESTAMP;
    }

    public static Date getDefaultExpiryDate() throws Exception {
        // The same day as DEFAULT_EXPIRY_TIMESTAMP, for date columns. A new object is built on
        // each call.
        return Date.valueOf("2999-12-31");
    }
}
