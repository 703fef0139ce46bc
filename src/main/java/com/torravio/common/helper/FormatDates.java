/*
 * Delegates to ApplicationDates for the default expiry date that marks a row as current.
 */
package com.torravio.common.helper;

import com.torravio.common.ApplicationDates;

import java.sql.Date;

public class FormatDates {

    public static Date getDefaultExpiryDate() throws Exception {
        return ApplicationDates.getDefaultExpiryDate();
    }
}
