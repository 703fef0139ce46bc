/*
 * Converts a value to String, Integer, Long, BigDecimal or java.sql.Date: values already of the
 * target type pass through unchanged, date objects become SQL dates, and anything else is
 * converted from its trimmed text.
 */
package com.torravio.common;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Convierte un valor al tipo pedido: String, Integer, Long, BigDecimal o java.sql.Date. Un texto
 * en blanco es null para los tipos que no son String.
 */
public class BeanManager {

    public static Object convertObject(Object pValue, Class<?> pClass) {
        if (pValue == null || pClass.isInstance(pValue)) {
            return pValue;
        }
        if (pClass == String.class) {
            return pValue.toString();
        }
        if (pValue instanceof java.util.Date) {
            if (pClass == Date.class) {
                return new Date(((java.util.Date) pValue).getTime());
            }
            // A date object is never read as text, so asking for a number type from a date fails
            // here.
            throw new IllegalArgumentException(pValue + " no se convierte a " + pClass.getName());
        }
        String text = pValue.toString().trim();
        // Blank text such as "  " yields null instead of failing to parse.
        if (text.length() == 0) {
            return null;
        }
        if (pClass == Date.class) {
            return Date.valueOf(text);
        }
        // Every remaining target is parsed as a BigDecimal first, so non-numeric text throws
        // NumberFormatException.
        BigDecimal number = new BigDecimal(text);
        if (pClass == Integer.class) {
            // intValueExact throws ArithmeticException on a nonzero fraction or on overflow:
            // "12.0" gives 12, but "12.5" fails.
            return number.intValueExact();
        }
        if (pClass == Long.class) {
            return number.longValueExact();
        }
        if (pClass == BigDecimal.class) {
            return number;
        }
        throw new IllegalArgumentException(pValue + " no se convierte a " + pClass.getName());
    }
}
