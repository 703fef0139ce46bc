package com.torravio.query;

import com.torravio.common.Helper;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EmbeddableType;
import javax.persistence.metamodel.EntityType;

import org.apache.commons.lang.StringUtils;

/**
 * Convierte los criterios con valor de una tabla consultada en condiciones HQL sobre un alias. Un
 * criterio TABLA+CAMPO es de la tabla TABLA; uno sin '+' es de la propia tabla consultada.
 */
public class GetFieldsTable {

    private final String tableName;

    private final String prefix;

    private final Table table;

    /**
     * Names are stored without the prefix and are matched case-sensitively.
     */
    private final Set<String> bigDecimalFields = new HashSet<String>();

    /**
     * Starts empty, and every condition begins with " and ", so it is appended after an existing
     * where clause. Calling completeCriteria twice appends the conditions again.
     */
    private String whereAdicional = "";

    private final List<Field> lCriteria = new ArrayList<Field>();

    /**
     * Los criterios propios de la tabla.
     */
    public GetFieldsTable(Table pTable) {
        // An empty prefix selects the criteria whose name has no '+'.
        this(pTable.getName(), "", pTable);
    }

    /**
     * Los criterios de la tabla pTableName incluidos en pTable.
     */
    public GetFieldsTable(String pTableName, Table pTable) {
        // With "TPERSONA", criterion "TPERSONA+IDENTIFICACION" gives property "identificacion".
        this(pTableName, pTableName + "+", pTable);
    }

    private GetFieldsTable(String pTableName, String pPrefix, Table pTable) {
        this.tableName = pTableName;
        this.prefix = pPrefix;
        this.table = pTable;
    }

    /**
     * El criterio pField se compara como BigDecimal.
     */
    public void setTipoBigdecimal(String pField) {
        bigDecimalFields.add(pField);
    }

    /**
     * Una condicion por criterio con valor: alias.campo (alias.pk.campo cuando el campo es parte de
     * la clave), con like cuando el valor contiene %.
     */
    public void completeCriteria(String pAlias) {
        Set<String> keyProperties = getKeyProperties();
        for (Field criterion : table.getCriteria()) {
            String name = criterion.getName();
            boolean own = prefix.length() == 0 ? name.indexOf('+') < 0 : name.startsWith(prefix);
            // Null, empty and whitespace-only values add no condition.
            if (!own || StringUtils.isBlank(criterion.getStringValue())) {
                continue;
            }
            // CTIPOGARANTIA on alias t1 gives " and t1.ctipogarantia = :t1_ctipogarantia ", or
            // t1.pk.ctipogarantia when it is a key property.
            String property = name.substring(prefix.length()).toLowerCase();
            String parameter = pAlias + "_" + property;
            Object value = bigDecimalFields.contains(name.substring(prefix.length())) ? criterion.getBigDecimalValue()
                    : criterion.getStringValue();
            // BigDecimal values always compare with '='. Only a String value containing % uses
            // like.
            String operator = value instanceof String && ((String) value).indexOf('%') >= 0 ? " like :" : " = :";
            whereAdicional += " and " + pAlias + (keyProperties.contains(property) ? ".pk." : ".") + property
                    + operator + parameter + " ";
            lCriteria.add(new Field(parameter, value));
        }
    }

    /**
     * Las propiedades de la clave de la entidad mapeada a la tabla.
     */
    private Set<String> getKeyProperties() {
        // Scans every mapped entity on each call. The first entity whose @Table name equals
        // tableName exactly and that has an embedded id wins.
        for (EntityType<?> entity : Helper.getSession().getSessionFactory().getMetamodel().getEntities()) {
            javax.persistence.Table mapped = entity.getJavaType().getAnnotation(javax.persistence.Table.class);
            if (mapped != null && mapped.name().equals(tableName) && entity.getIdType() instanceof EmbeddableType) {
                Set<String> properties = new HashSet<String>();
                for (Attribute<?, ?> attribute : ((EmbeddableType<?>) entity.getIdType()).getAttributes()) {
                    properties.add(attribute.getName());
                }
                return properties;
            }
        }
        // With no match, every property is addressed directly on the alias.
        return Collections.emptySet();
    }

    public String getWhereAdicional() {
        return whereAdicional;
    }

    /**
     * Los parametros de las condiciones: nombre y valor.
     */
    public List<Field> getLCriteria() {
        return lCriteria;
    }
}
