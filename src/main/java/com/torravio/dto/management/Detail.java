/*
 * Wraps the request a command receives. Transaction data arrive as a string map and are parsed on
 * each getter call, request fields live in one Record keyed by name, and tables are kept by name
 * in insertion order. toFinancialRequest turns the transaction data into the base of a financial
 * posting.
 */
package com.torravio.dto.management;

import com.torravio.dto.financial.FinancialRequest;

import java.sql.Date;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * La solicitud que recibe cada comando: los datos de la transaccion (compania, usuario, fecha
 * contable...), los campos y las tablas.
 */
public class Detail {

    private final Map<String, String> attributes;

    /**
     * Los campos de la solicitud, que se guardan como los de un registro.
     */
    private final Record fields = new Record();

    /**
     * Keyed by table name in insertion order; adding a table under an existing name replaces the
     * earlier one but keeps its position.
     */
    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();

    /**
     * @param pAttributes datos de la transaccion por nombre: company, user, language, subsystem,
     *        transaction, version, originBranch, originOffice, accountingDate (aaaa-mm-dd)
     */
    public Detail(Map<String, String> pAttributes) {
        // The map is kept, not copied, so later changes made by the caller show through every
        // getter.
        this.attributes = pAttributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Integer getCompany() {
        // Parsing happens on every call: a missing key gives null, and text such as "1a" throws
        // NumberFormatException.
        return toInteger(attributes.get("company"));
    }

    public String getUser() {
        return attributes.get("user");
    }

    public String getLanguage() {
        return attributes.get("language");
    }

    public String getSubsystem() {
        return attributes.get("subsystem");
    }

    public String getTransaction() {
        return attributes.get("transaction");
    }

    public String getVersion() {
        return attributes.get("version");
    }

    public Integer getOriginBranch() {
        return toInteger(attributes.get("originBranch"));
    }

    public Integer getOriginOffice() {
        return toInteger(attributes.get("originOffice"));
    }

    public Date getAccountingDate() {
        String date = attributes.get("accountingDate");
        // Date.valueOf throws IllegalArgumentException for text not in yyyy-[m]m-[d]d form.
        return date == null ? null : Date.valueOf(date);
    }

    private Integer toInteger(String pValue) {
        return pValue == null ? null : Integer.valueOf(pValue);
    }

    public Collection<Field> getFields() {
        return fields.getFields();
    }

    public Field findFieldByName(String pName) {
        return fields.findFieldByName(pName);
    }

    /**
     * Returns the existing field, or adds an empty one under that name, so repeated calls hand
     * back the same object.
     */
    public Field findFieldByNameCreate(String pName) {
        return fields.findFieldByNameCreate(pName);
    }

    public void addField(Field pField) {
        fields.addField(pField);
    }

    public Collection<Table> getTables() {
        return tables.values();
    }

    public Table findTableByName(String pName) {
        return tables.get(pName);
    }

    public Table findTableByAlias(String pAlias) {
        // Scans in insertion order and returns the first table with that alias; pAlias must not be
        // null, since equals is called on it.
        for (Table table : tables.values()) {
            if (pAlias.equals(table.getAlias())) {
                return table;
            }
        }
        return null;
    }

    public void addTable(Table pTable) {
        tables.put(pTable.getName(), pTable);
    }

    public void removeTable(String pName) {
        tables.remove(pName);
    }

    /**
     * El request financiero base de esta transaccion.
     */
    public FinancialRequest toFinancialRequest() {
        FinancialRequest request = new FinancialRequest();
        // Each getter here re-reads the attribute map, so a malformed company or accounting date
        // makes this method throw before any request is returned.
        request.setCompany(getCompany());
        request.setUser(getUser());
        request.setSubsystem(getSubsystem());
        request.setTransaction(getTransaction());
        request.setVersion(getVersion());
        request.setAccountingDate(getAccountingDate());
        return request;
    }
}
