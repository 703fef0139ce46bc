/*
 * JUnit tests for the commands that post accounting entries. Each test runs a command, reads
 * FinancialTransaction.getPostings() and compares each posting in the compact text that describe
 * builds, plus database state read with sql.
 */
package com.torravio.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torravio.common.exception.TorravioException;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.common.FinancialTransaction;

import java.util.List;

import org.junit.Test;

public class PostingCommandsTest extends WarrantyTestBase {

    private static final String PROMISSORY = "<field name=\"EVENTO\">%s</field><field name=\"CCUENTA\">%s</field>";

    /**
     * CCUENTA, ESTATUS and CANCELADO are the three fields that RequestProcessor.execute reads for
     * an UpdateWarrantyStatus command.
     */
    private static final String STATUS = "<field name=\"CCUENTA\">%s</field><field name=\"ESTATUS\">002</field>"
            + "<field name=\"CANCELADO\">003</field>";

    /**
     * "subsystem transaction version" of the posting, then "item company account amount currency"
     * of each item.
     */
    private static String describe(FinancialRequest pPosting) {
        String text = pPosting.getSubsystem() + " " + pPosting.getTransaction() + " " + pPosting.getVersion();
        for (ItemRequest item : pPosting.getItems()) {
            text += " | " + item.getItem() + " " + item.getCompany() + " " + item.getAccount() + " "
                    + item.getAmount() + " " + item.getCurrency();
        }
        return text;
    }

    @Test
    public void promissoryNotesArePostedByTypeAndStatusThenStamped() throws Exception {
        run(String.format(PROMISSORY, "RECEPCION_PAGARE", "0600000001"), "maintenance.PromissoryNoteCreditsGranted");
        List<FinancialRequest> postings = FinancialTransaction.getPostings();
        assertEquals(1, postings.size());
        // Expected: one posting with two items of 1500.00 USD on the loan, item 2 before item 1,
        // and two documents stamped for custody.
        assertEquals("06 0101 01 | 2 2 0600000001 1500.00 USD | 1 2 0600000001 1500.00 USD", describe(postings.get(0)));
        assertEquals(2L, ((Number) sql("SELECT COUNT(*) FROM TCUENTADOCUMENTOS WHERE CCUENTA = '0600000001'"
                + " AND CUSUARIO_INGRESOCUSTODIO = 'USER1' AND FINGRESOCUSTODIO = DATE '2026-12-12'")).longValue());

        // The test clears the list returned by getPostings so that get(0) below is the posting of
        // the next run; this relies on getPostings handing back that same list.
        postings.clear();
        run(String.format(PROMISSORY, "RECEPCION_PAGARE", "0600000004"), "maintenance.PromissoryNoteCreditsGranted");
        // A different loan is expected to give items 8 and 7 of 700.00 USD, with the same
        // subsystem, transaction and version.
        assertEquals("06 0101 01 | 8 2 0600000004 700.00 USD | 7 2 0600000004 700.00 USD",
                describe(postings.get(0)));
    }

    @Test
    public void eventWithoutConfigurationFails() throws Exception {
        try {
            // An EVENTO with no configuration is expected to fail with LN0495 and name the event
            // in the message.
            run(String.format(PROMISSORY, "NO_EXISTE", "0600000001"), "maintenance.PromissoryNoteCreditsGranted");
            fail("LN0495 expected");
        } catch (TorravioException e) {
            assertEquals("LN0495", e.getCode());
            assertTrue(e.getMessage(), e.getMessage().contains("NO_EXISTE"));
        }
    }

    @Test
    public void warrantiesOfCancelledLoansAreInactivatedAndPosted() throws Exception {
        run(String.format(STATUS, "0600000003"), "validate.UpdateWarrantyStatus");
        List<FinancialRequest> postings = FinancialTransaction.getPostings();
        // Two postings are expected, transactions 0201 and 0202, each with one 8000.00 USD item on
        // warranty 1000000003, and the current TCUENTA row of that warranty takes the CANCELADO
        // value 003.
        assertEquals(2, postings.size());
        assertEquals("10 0201 01 | 1 2 1000000003 8000.00 USD", describe(postings.get(0)));
        assertEquals("10 0202 01 | 1 2 1000000003 8000.00 USD", describe(postings.get(1)));
        assertEquals("003", sql("SELECT CESTATUSCUENTA FROM TCUENTA WHERE CCUENTA = '1000000003'"
                + " AND FHASTA = TIMESTAMP '2999-12-31 00:00:00'"));
    }

    @Test
    public void warrantySharedWithALiveLoanIsKept() throws Exception {
        run(String.format(STATUS, "0600000001"), "validate.UpdateWarrantyStatus");
        // For loan 0600000001, nothing is expected to be posted and the warranty keeps status 002.
        assertTrue(FinancialTransaction.getPostings().isEmpty());
        assertEquals("002", sql("SELECT CESTATUSCUENTA FROM TCUENTA WHERE CCUENTA = '1000000001'"
                + " AND FHASTA = TIMESTAMP '2999-12-31 00:00:00'"));
    }
}
