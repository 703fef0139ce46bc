package com.torravio.dto.management;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Un registro de una tabla: sus campos por nombre, en el orden en que se agregaron.
 */
public class Record {

    /**
     * Null when the record is built with the no-argument constructor.
     */
    private Integer number;

    private final Map<String, Field> fields = new LinkedHashMap<String, Field>();

    public Record() {
    }

    public Record(int pNumber) {
        this.number = pNumber;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(int pNumber) {
        this.number = pNumber;
    }

    public Collection<Field> getFields() {
        return fields.values();
    }

    public Field findFieldByName(String pName) {
        return fields.get(pName);
    }

    public Field findFieldByNameCreate(String pName) {
        Field field = fields.get(pName);
        if (field == null) {
            // The new field has no alias and a null value.
            field = new Field(pName);
            addField(field);
        }
        return field;
    }

    /**
     * El campo pName que pertenece a la tabla de alias pAlias, o null.
     */
    public Field findFieldByAlias(String pAlias, String pName) {
        // pAlias and pName must not be null. Only one field per name can be found here.
        for (Field field : fields.values()) {
            if (pAlias.equals(field.getAlias()) && pName.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    public void addField(Field pField) {
        // Keyed by name only, so a field with the same name but another alias replaces the earlier
        // one and keeps its place.
        fields.put(pField.getName(), pField);
    }
}
