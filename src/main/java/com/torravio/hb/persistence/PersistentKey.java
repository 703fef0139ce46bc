package com.torravio.hb.persistence;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Base de las claves compuestas: dos claves son iguales cuando lo son todas sus partes.
 */
public abstract class PersistentKey implements Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object pOther) {
        // Reflection compares every non-static, non-transient field, subclass fields included; any
        // new field becomes part of key identity.
        return EqualsBuilder.reflectionEquals(this, pOther);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
