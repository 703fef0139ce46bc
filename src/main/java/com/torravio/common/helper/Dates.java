/*
 * Wraps a java.sql.Date in a mutable Calendar, so fields such as days or months can be added
 * repeatedly before a new Date is read back.
 */
package com.torravio.common.helper;

import java.sql.Date;
import java.util.Calendar;

/**
 * Aritmetica de fechas sobre un java.sql.Date.
 */
public class Dates {

    private final Calendar calendar = Calendar.getInstance();

    public Dates(Date pDate) {
        calendar.setTime(pDate);
    }

    public void addField(int pField, int pAmount) {
        calendar.add(pField, pAmount);
    }

    public Date getDate() {
        return new Date(calendar.getTimeInMillis());
    }
}
