/*
 * Holds one request table: its name and alias, the query criteria as a list of fields, the result
 * records, and paging data such as the page number, the requested row count and a more-pages flag.
 * Records are appended one at a time, and getRecordCount supplies the number for the next record
 * appended.
 */
package com.torravio.dto.management;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Una tabla de la solicitud: criterios de consulta, registros y datos de paginacion.
 */
public class Table {

    private final String name;

    private final String alias;

    private final List<Record> records = new ArrayList<Record>();

    private final List<Field> criteria = new ArrayList<Field>();

    private Integer pageNumber;

    private Integer requestedRecords;

    private String hasMorePages;

    private boolean readonly;

    public Table(String pName, String pAlias) {
        this.name = pName;
        this.alias = pAlias;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the live list, so callers can change the records without going through addRecord.
     */
    public Collection<Record> getRecords() {
        return records;
    }

    public void addRecord(Record pRecord) {
        records.add(pRecord);
    }

    /**
     * Keeps the criteria, unlike clear.
     */
    public void clearRecords() {
        records.clear();
    }

    /**
     * Vacia la tabla: registros y criterios.
     */
    public void clear() {
        records.clear();
        criteria.clear();
    }

    public int getRecordCount() {
        return records.size();
    }

    public List<Field> getCriteria() {
        return criteria;
    }

    public void addCriterion(Field pCriterion) {
        criteria.add(pCriterion);
    }

    /**
     * Returns the first criterion with that name, in the order added; any duplicate after it is
     * never found.
     */
    public Field findCriterionByName(String pName) {
        for (Field criterion : criteria) {
            if (criterion.getName().equals(pName)) {
                return criterion;
            }
        }
        return null;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    /**
     * Takes an int but stores an Integer, so the getter returns null until this is first called.
     */
    public void setPageNumber(int pPageNumber) {
        this.pageNumber = pPageNumber;
    }

    public Integer getRequestedRecords() {
        return requestedRecords;
    }

    public void setRequestedRecords(int pRequestedRecords) {
        this.requestedRecords = pRequestedRecords;
    }

    public String getHasMorePages() {
        return hasMorePages;
    }

    public void setHasMorePages(String pHasMorePages) {
        this.hasMorePages = pHasMorePages;
    }

    public void setReadonly(boolean pReadonly) {
        this.readonly = pReadonly;
    }
}
