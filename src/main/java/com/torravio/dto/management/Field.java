/*
 * Holds a named value, optionally tagged with a table alias. It reads that value as a String,
 * Integer, Long or BigDecimal by converting the stored object through BeanManager on each call.
 */
package com.torravio.dto.management;

import com.torravio.common.BeanManager;

import java.math.BigDecimal;

/**
 * Un campo de la solicitud: nombre, alias de la tabla a la que pertenece y valor.
 */
public class Field {

    private String alias;

    private String name;

    private Object value;

    public Field(String pName) {
        this.name = pName;
    }

    public Field(String pName, Object pValue) {
        this.name = pName;
        this.value = pValue;
    }

    public Field(String pAlias, String pName, Object pValue) {
        this.alias = pAlias;
        this.name = pName;
        this.value = pValue;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object pValue) {
        this.value = pValue;
    }

    /**
     * Any non-null value becomes its toString, so a stored BigDecimal 7 reads back as "7".
     */
    public String getStringValue() {
        return (String) BeanManager.convertObject(value, String.class);
    }

    /**
     * The conversion happens on every read: a stored "7" gives 7, blank text gives null, and "7.5"
     * throws ArithmeticException.
     */
    public Integer getIntegerValue() {
        return (Integer) BeanManager.convertObject(value, Integer.class);
    }

    public Long getLongValue() {
        return (Long) BeanManager.convertObject(value, Long.class);
    }

    public BigDecimal getBigDecimalValue() {
        return (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
    }
}
