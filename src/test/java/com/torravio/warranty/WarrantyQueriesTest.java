/*
 * JUnit tests for the warranty queries. Each test sends a request, often with an empty table to be
 * filled, runs one query command through the inherited run helper, and checks the records,
 * criteria or paging flags it leaves. Some tests compare decimals through toString, so the scale
 * is part of the expectation. The last test also passes a result through RequestProcessor.write
 * and read to check that a null field survives the XML round trip.
 */
package com.torravio.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.RequestProcessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WarrantyQueriesTest extends WarrantyTestBase {

    /**
     * NUMCTA carries the loan account; %s takes TBASICA records, or "" for an empty table.
     */
    private static final String BASIC = "<field name=\"NUMCTA\">0600000001</field>"
            + "<table name=\"TBASICA\" alias=\"E-CONSULTABASICAGARANTIAS\">%s</table>";

    /**
     * Copies the records into a list so tests can reach them by index, in the order getRecords
     * iterates them.
     */
    private static List<Record> basic(Detail pDetail) {
        return new ArrayList<Record>(pDetail.findTableByAlias("E-CONSULTABASICAGARANTIAS").getRecords());
    }

    @Test
    public void documentsExpiringBetweenTwoDates() throws Exception {
        // The range comes from FDESDE and FHASTA and the table starts empty. One matching document
        // is expected, with columns from joined tables named TABLE+FIELD.
        Detail detail = run("<field name=\"FDESDE\">2027-01-01</field><field name=\"FHASTA\">2027-03-31</field>"
                + "<table name=\"TGARANTIADOCUMENTOSENTREGADOS\" alias=\"t1\"/>", "query.ExpiredWarrantyQuery");
        String table = "TGARANTIADOCUMENTOSENTREGADOS";
        assertEquals(1, detail.findTableByName(table).getRecordCount());
        assertEquals("CASA ANA", value(detail, table, 0, "TCUENTA+NOMBRECUENTA"));
        assertEquals("ESCRITURA", value(detail, table, 0, "TTIPOSDOCUMENTOGARANTIA+DESCRIPCION"));
        assertEquals("042555111", value(detail, table, 0, "CCODIGOUBICACION"));
    }

    @Test
    public void operationAmountBySubsystem() throws Exception {
        String record = "<record number=\"%d\"><field name=\"CCUENTA_GARANTIA\">%s</field></record>";
        // The records carry explicit numbers 0 to 2. The results in TCONSULTAREPORTEPARAMETROS are
        // expected to reuse those numbers, with one amount per warranty account.
        Detail detail = run("<table name=\"TCUENTAGARANTIASOPERACION\" alias=\"t1\">"
                + String.format(record, 0, "0600000001") + String.format(record, 1, "0700000001")
                + String.format(record, 2, "0800000001") + "</table>"
                + "<table name=\"TCONSULTAREPORTEPARAMETROS\" alias=\"t2\"/>", "query.GetWarrantyOperationValue");
        String[] amounts = { "50000.00", "80000.00", "30000.00" };
        for (int i = 0; i < 3; i++) {
            assertEquals(Integer.valueOf(i), record(detail, "TCONSULTAREPORTEPARAMETROS", i).getNumber());
            assertEquals(amounts[i], value(detail, "TCONSULTAREPORTEPARAMETROS", i, "PARAMETRO1").toString());
        }
    }

    @Test
    public void basicInformationOfTheLoanWarranties() throws Exception {
        Detail detail = run(String.format(BASIC, ""), "query.ObtainBasicInformationWarranty");
        List<Record> records = basic(detail);
        assertEquals(2, records.size());
        // Both rows fit on the single page, so hasMorePages is expected to be "0".
        assertEquals("0", detail.findTableByAlias("E-CONSULTABASICAGARANTIAS").getHasMorePages());
        // The two records may come back in either order, so the one for 1000000001 is picked by
        // its account before its fields are checked.
        Record first = records.get(0).findFieldByName("CCUENTA_GARANTIA").getValue().equals("1000000001")
                ? records.get(0) : records.get(1);
        assertEquals("CASA", first.findFieldByName("DESCTIPOBIEN").getValue());
        assertEquals("HIPOTECA", first.findFieldByName("DESCTIPOGARANTIA").getValue());
        assertEquals("ANA TORRES", first.findFieldByName("NOMBRE_LEGAL").getValue());
        assertEquals("1000.00", first.findFieldByName("VALOR_GARANTIZADO").getValue().toString());
    }

    @Test
    public void countOfCurrentWarrantyLinks() throws Exception {
        Detail detail = run("<table name=\"TCUENTA\" alias=\"t1\"><record><field name=\"CCUENTA\">0600000001</field>"
                + "</record></table>", "query.ObtainCountAssociatedWarranties");
        // The count is expected as a Long, 2, in PARAMETRO1 of the record that was sent.
        assertEquals(2L, value(detail, "TCUENTA", 0, "PARAMETRO1"));
    }

    @Test
    public void otherLoansOnTheSameWarranty() throws Exception {
        String record = "<record><field name=\"CCUENTA_GARANTIA\">%s</field></record>";
        Detail detail = run(String.format(BASIC, String.format(record, "1000000001")
                + String.format(record, "1000000002")), "query.ObtainTotalAssociatedWarranties");
        // 1000000001 is expected to show 300.00 from other loans, while 1000000002 keeps the field
        // with a null value.
        assertEquals("300.00", basic(detail).get(0).findFieldByName("VALOR_OTROSPRESTAMOS").getValue().toString());
        assertNull(basic(detail).get(1).findFieldByName("VALOR_OTROSPRESTAMOS").getValue());
    }

    @Test
    public void totalValuesOfTheLoanWarranties() throws Exception {
        Detail detail = run("<field name=\"NUMCTA\">0600000001</field>", "query.ObtainTotalValuesWarranty");
        // Worked balance: 1500.00 guaranteed minus 300.00 from other loans gives an SALDOGARANTIA
        // of 1200.00.
        assertEquals("1500.00", detail.findFieldByName("TOTALVALORGARANTIZADO").getValue().toString());
        assertEquals("300.00", detail.findFieldByName("TOTALOTROSPRESTAMOS").getValue().toString());
        assertEquals("1200.00", detail.findFieldByName("SALDOGARANTIA").getValue().toString());
    }

    @Test
    public void appraisersFilteredByTheGivenCriteria() throws Exception {
        String table = "<table name=\"TPERSONA\" alias=\"t1\" pageNumber=\"1\" requestedRecords=\"10\">"
                + "<criterion name=\"IDENTIFICACION\"/><criterion name=\"NOMBRELEGAL\">%s</criterion></table>";
        // Both criteria are empty, which read turns into null, so the first run is expected to
        // return both appraisers. LUIS% then narrows the result to one; a value containing % is
        // the kind that GetFieldsTable turns into a like condition.
        Detail detail = run(String.format(table, ""), "query.QueryAppraiserPersons");
        assertEquals(2, detail.findTableByName("TPERSONA").getRecordCount());
        detail = run(String.format(table, "LUIS%"), "query.QueryAppraiserPersons");
        assertEquals(1, detail.findTableByName("TPERSONA").getRecordCount());
        assertEquals("LUIS PERITO", value(detail, "TPERSONA", 0, "NOMBRELEGAL"));
    }

    @Test
    public void warrantiesOfAPersonByCriteriaAPageAtATime() throws Exception {
        // Plain criterion names filter the warranty table itself, and TABLE+FIELD names filter
        // joined tables, the same split GetFieldsTable makes by prefix. With one record per page,
        // page 1 is expected to hold 1000000001 and to report more pages.
        Detail detail = run("<table name=\"TCUENTAGARANTIAS\" alias=\"t1\" pageNumber=\"1\" requestedRecords=\"1\">"
                + "<criterion name=\"CTIPOGARANTIA\">HIP</criterion><criterion name=\"CCUENTA\">1000%</criterion>"
                + "<criterion name=\"TPERSONA+IDENTIFICACION\">0912345678</criterion>"
                + "<criterion name=\"TCUENTA+CESTATUSCUENTA\">002</criterion></table>", "query.QueryWarranties");
        Table table = detail.findTableByName("TCUENTAGARANTIAS");
        assertEquals(1, table.getRecordCount());
        assertEquals("1", table.getHasMorePages());
        assertEquals("1000000001", value(detail, "TCUENTAGARANTIAS", 0, "CCUENTA"));
        assertEquals("ANA TORRES", value(detail, "TCUENTAGARANTIAS", 0, "TPERSONA+NOMBRELEGAL"));
        assertEquals("ACTIVA", value(detail, "TCUENTAGARANTIAS", 0, "TESTATUSCUENTA+DESCRIPCION"));
        assertEquals("HIPOTECA", value(detail, "TCUENTAGARANTIAS", 0, "TTIPOSGARANTIA+DESCRIPCION"));
        assertEquals("CASA", value(detail, "TCUENTAGARANTIAS", 0, "TTIPOSBIEN+DESCRIPCION"));
        // Page 2: with a row beyond it there are more pages, with only its own rows left there are not.
        String page2 = "<table name=\"TCUENTAGARANTIAS\" alias=\"t1\" pageNumber=\"2\" requestedRecords=\"1\">%s"
                + "<criterion name=\"CCUENTA\">1000%%</criterion></table>";
        // page2 goes through String.format, so its %% becomes the single % of 1000%, and its %s
        // receives either nothing or an extra CTIPOGARANTIA criterion.
        detail = run(String.format(page2, ""), "query.QueryWarranties");
        assertEquals("1000000002", value(detail, "TCUENTAGARANTIAS", 0, "CCUENTA"));
        assertEquals("1", detail.findTableByName("TCUENTAGARANTIAS").getHasMorePages());
        detail = run(String.format(page2, "<criterion name=\"CTIPOGARANTIA\">HIP</criterion>"), "query.QueryWarranties");
        assertEquals("1000000003", value(detail, "TCUENTAGARANTIAS", 0, "CCUENTA"));
        assertEquals("0", detail.findTableByName("TCUENTAGARANTIAS").getHasMorePages());
    }

    @Test
    public void warrantyAccountCriteriaFromTheClientAccounts() throws Exception {
        String tables = "";
        for (String name : new String[] { "TCUENTAGARANTIAS", "TCUENTA", "TCUENTASPERSONA", "TSUBCUENTASID" }) {
            // Only TCUENTA gets a %s, for CPERSONA_CLIENTE, so the single format argument sets the
            // client code; every CCUENTA criterion starts empty.
            tables += "<table name=\"" + name + "\" alias=\"" + name + "1\"><criterion name=\"CCUENTA\"/>"
                    + (name.equals("TCUENTA") ? "<criterion name=\"CPERSONA_CLIENTE\">%s</criterion>" : "") + "</table>";
        }
        // With INGRESO 1 and client 100, the CCUENTA criterion of every table is expected to
        // become the single account 1000000003.
        Detail detail = run(String.format(tables + "<field name=\"INGRESO\">1</field>", "100"), "query.WarrantyAccountQuery");
        for (Table table : detail.getTables()) {
            assertEquals(table.getName(), "1000000003", table.findCriterionByName("CCUENTA").getValue());
        }
        // With INGRESO nil, the three tables instead get an IN(...) list of the client's three
        // accounts; TSUBCUENTASID is not checked in this case.
        detail = run(String.format(tables + "<field name=\"INGRESO\" nil=\"true\"/>", "100"), "query.WarrantyAccountQuery");
        for (String name : new String[] { "TCUENTAGARANTIAS", "TCUENTA", "TCUENTASPERSONA" }) {
            assertEquals(name, "IN('1000000001','1000000002','1000000003')",
                    detail.findTableByName(name).findCriterionByName("CCUENTA").getValue());
        }
        // write emits the null INGRESO as nil="true", which read turns back into null rather than
        // "".
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        RequestProcessor.write(detail, output);
        assertNull(RequestProcessor.read(new ByteArrayInputStream(output.toByteArray())).findFieldByName("INGRESO")
                .getValue());
        // For client 400, the TSUBCUENTASID criterion is expected to be "1".
        detail = run(String.format(tables + "<field name=\"INGRESO\">1</field>", "400"), "query.WarrantyAccountQuery");
        assertEquals("1", detail.findTableByName("TSUBCUENTASID").findCriterionByName("CCUENTA").getValue());
    }
}
