/*
 * JUnit tests for the maintenance and sequence commands. Each test runs commands on an XML request
 * through the inherited run helper, then checks the records the commands add, the numbers they
 * assign, or stored rows read back with sql. The last test covers a check that must throw a
 * TorravioException.
 */
package com.torravio.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;

import java.sql.Date;

import org.junit.Test;

public class MaintenanceCommandsTest extends WarrantyTestBase {

    /**
     * The %s is CESTATUSSOLICITUD, so each test chooses the solicitation status; APR is the value
     * that SolicitudeStatusTypes.APPROVED holds. ACOLOCACIONES starts as an empty table.
     */
    private static final String SOLICITUD = "<field name=\"CSOLICITUD\">500</field><field name=\"CCUENTA\">0600000001</field>"
            + "<table name=\"TSOLICITUD\" alias=\"tsolicitud1\"><record number=\"0\">"
            + "<field name=\"CSOLICITUD\">500</field><field name=\"SECUENCIA\">1</field>"
            + "<field name=\"CESTATUSSOLICITUD\">%s</field><field name=\"CPERSONA_CLIENTE\">100</field>"
            + "<field name=\"CMONEDA\">USD</field><field name=\"NOMBRECUENTA\">GARANTIA ANA</field></record></table>"
            + "<table name=\"ACOLOCACIONES\" alias=\"acolocaciones1\"/>";

    @Test
    public void approvedSolicitationCreatesOneAccountPerPendingGuarantee() throws Exception {
        // Expected outcome: two new accounts, 1000000011 and 1000000012, each at the same record
        // position in all five tables listed below.
        Detail detail = run(String.format(SOLICITUD, "APR"), "maintenance.CreateRecordswarranties",
                "maintenance.CreateWarrantyAccount");
        String[] numbers = { "1000000011", "1000000012" };
        for (String table : new String[] { "TCUENTA", "TCUENTAGARANTIAS", "TCUENTASPERSONA", "TSUBCUENTASID",
                "TSOLICITUDGARANTIAS" }) {
            assertEquals(table, 2, detail.findTableByName(table).getRecordCount());
            for (int i = 0; i < 2; i++) {
                assertEquals(table, numbers[i], value(detail, table, i, "CCUENTA"));
            }
        }
        assertEquals("PER", value(detail, "TCUENTA", 0, "CTIPOBANCA"));
        assertEquals(2, value(detail, "TSOLICITUDGARANTIAS", 1, "SSOLICITUDGARANTIA"));
        assertEquals("002", value(detail, "TCUENTAGARANTIAS", 0, "CCLASIFICACIONGARANTIA"));
        assertEquals("001", value(detail, "TCUENTAGARANTIAS", 1, "CCLASIFICACIONGARANTIA"));
        // Three links are expected: the two new accounts plus the existing 1000000002, all tied to
        // the loan account 0600000001 from the request.
        assertEquals(3, detail.findTableByName("TCUENTAGARANTIASOPERACION").getRecordCount());
        String[] linked = { "1000000011", "1000000012", "1000000002" };
        for (int i = 0; i < 3; i++) {
            assertEquals("0600000001", value(detail, "TCUENTAGARANTIASOPERACION", i, "CCUENTA"));
            assertEquals(linked[i], value(detail, "TCUENTAGARANTIASOPERACION", i, "CCUENTA_GARANTIA"));
        }
        // The counter is expected to end at 12, matching the final digits of the last account
        // issued, 1000000012.
        assertEquals(12L, ((Number) sql("SELECT VALOR FROM TCONTADORESCUENTA WHERE CSUBSISTEMA = '10'")).longValue());
    }

    @Test
    public void solicitationNotApprovedOnlyLosesItsPlacements() throws Exception {
        // With status ING, ACOLOCACIONES is expected to be gone from the request and no warranty
        // table to be created.
        Detail detail = run(String.format(SOLICITUD, "ING"), "maintenance.CreateRecordswarranties");
        assertNull(detail.findTableByName("ACOLOCACIONES"));
        assertNull(detail.findTableByName("TCUENTAGARANTIAS"));
    }

    @Test
    public void nextRenewalIsAppraisalPlusInspectionDays() throws Exception {
        Detail detail = run("<table name=\"TCUENTAGARANTIAS\" alias=\"t1\"><record number=\"0\">"
                + "<field name=\"FAVALUO\">2026-01-15</field><field name=\"CFRECUENCIA_INSPECCION\">2</field>"
                + "</record></table>", "maintenance.NumberDays");
        // The expected FPROXIMARENOVACION is a java.sql.Date that comes after FAVALUO by the
        // interval that inspection frequency 2 selects.
        assertEquals(Date.valueOf("2026-04-15"), value(detail, "TCUENTAGARANTIAS", 0, "FPROXIMARENOVACION"));
    }

    @Test
    public void blankSolicitationSequencesFollowTheStoredMaximum() throws Exception {
        String record = "<record><field name=\"CSOLICITUD\">500</field><field name=\"SSOLICITUDGARANTIA\">%s</field></record>";
        // Records 1 and 3 carry an empty sequence, and record 2 carries "2".
        Detail detail = run("<table name=\"TSOLICITUDGARANTIAS\" alias=\"t1\">" + String.format(record, "")
                + String.format(record, "2") + String.format(record, "") + "</table>",
                "secuence.SolicitudeWarrantySecuence");
        // The blank sequences are expected to get 5 and 6 in record order, while the given "2"
        // stays a String, so only blank values are assigned.
        assertEquals(5, value(detail, "TSOLICITUDGARANTIAS", 0, "SSOLICITUDGARANTIA"));
        assertEquals("2", value(detail, "TSOLICITUDGARANTIAS", 1, "SSOLICITUDGARANTIA"));
        assertEquals(6, value(detail, "TSOLICITUDGARANTIAS", 2, "SSOLICITUDGARANTIA"));
    }

    @Test
    public void documentSequencesCountPerAccountFromOne() throws Exception {
        String record = "<record><field name=\"CCUENTA\">%s</field><field name=\"SDOCUMENTOGARANTIA\"></field></record>";
        String table = "<table name=\"TGARANTIADOCUMENTOSENTREGADOS\" alias=\"t1\">%s</table>";
        // Both records share account 1000000001 and are expected to get 3 and 4; account
        // 1000000002, in a separate run, starts at 1.
        Detail detail = run(String.format(table, String.format(record, "1000000001") + String.format(record,
                "1000000001")), "secuence.WarrantyDocSecuence");
        assertEquals(3, value(detail, "TGARANTIADOCUMENTOSENTREGADOS", 0, "SDOCUMENTOGARANTIA"));
        assertEquals(4, value(detail, "TGARANTIADOCUMENTOSENTREGADOS", 1, "SDOCUMENTOGARANTIA"));
        detail = run(String.format(table, String.format(record, "1000000002")), "secuence.WarrantyDocSecuence");
        assertEquals(1, value(detail, "TGARANTIADOCUMENTOSENTREGADOS", 0, "SDOCUMENTOGARANTIA"));
    }

    @Test
    public void guaranteeOfALiveLoanCannotBeLifted() throws Exception {
        String table = "<table name=\"TCUENTA\" alias=\"t1\"><record><field name=\"CCUENTA\">%s</field></record></table>";
        try {
            // Account 1000000001 must raise WAR001 with its number in the message, while
            // 1000000002 and a blank account pass without an exception.
            run(String.format(table, "1000000001"), "maintenance.VerifyOperationWarranties");
            fail("WAR001 expected");
        } catch (TorravioException e) {
            assertEquals("WAR001", e.getCode());
            assertTrue(e.getMessage(), e.getMessage().contains("1000000001"));
        }
        run(String.format(table, "1000000002"), "maintenance.VerifyOperationWarranties");
        run(String.format(table, ""), "maintenance.VerifyOperationWarranties");
    }
}
