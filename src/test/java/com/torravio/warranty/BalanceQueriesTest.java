/*
 * JUnit tests for the balance queries. Each test builds a request body from the format strings
 * below, runs one command through the inherited run helper and checks the amounts written into
 * records or request fields. Amounts are compared through toString, so their scale is part of the
 * expectation, as in 25000.00 versus 1500.
 */
package com.torravio.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;
import com.torravio.warranty.acco.BalanceTypes;

import org.junit.Test;

public class BalanceQueriesTest extends WarrantyTestBase {

    private static final String WARRANTIES = "<table name=\"TCUENTAGARANTIAS\" alias=\"t1\">%s</table>";

    /**
     * The first %s is the account number and the second takes any extra field elements for that
     * record.
     */
    private static final String ACCOUNT = "<record><field name=\"CCUENTA\">%s</field>%s</record>";

    private static final String BASIC = "<table name=\"TBASICA\" alias=\"E-CONSULTABASICAGARANTIAS\">%s</table>";

    private static final String BASIC_RECORD = "<record><field name=\"CCUENTA_GARANTIA\">%s</field>"
            + "<field name=\"VALOR_GARANTIZADO\">%s</field><field name=\"VALOR_OTROSPRESTAMOS\">%s</field></record>";

    @Test
    public void allowableAndGuaranteedBalancesOfEachWarranty() throws Exception {
        // The second record has an empty account, which read keeps as "", and the test expects
        // that record to get no PARAMETRO1 field at all.
        Detail detail = run(String.format(WARRANTIES, String.format(ACCOUNT, "1000000001", "")
                + String.format(ACCOUNT, "", "")), "query.GetBalanceWarranties");
        assertEquals("25000.00", value(detail, "TCUENTAGARANTIAS", 0, "PARAMETRO1").toString());
        assertEquals("1000.00", value(detail, "TCUENTAGARANTIAS", 0, "PARAMETRO2").toString());
        assertNull(record(detail, "TCUENTAGARANTIAS", 1).findFieldByName("PARAMETRO1"));
    }

    @Test
    public void commercialValueIsTheAllowableBalance() throws Exception {
        // The VALORCOMERCIAL sent in is 1, and the command is expected to replace it with
        // 10000.00.
        Detail detail = run(String.format(WARRANTIES, String.format(ACCOUNT, "1000000002",
                "<field name=\"VALORCOMERCIAL\">1</field>")), "query.GetWarrantiesBalances");
        assertEquals("10000.00", value(detail, "TCUENTAGARANTIAS", 0, "VALORCOMERCIAL").toString());
    }

    @Test
    public void siteValueIsConvertedIntoTheLoanCurrency() throws Exception {
        // The same kind of target is named two ways, once with a TABLE+FIELD name and once with an
        // alias plus a plain name, and both are expected to be filled with 25000.00.
        String parameters = "<field name=\"TCONSULTAREPORTEPARAMETROS+PARAMETRO1\"/>"
                + "<field alias=\"TCONSULTAREPORTEPARAMETROS\" name=\"PARAMETRO2\"/>";
        Detail detail = run("<field name=\"CCUENTA\">0600000001</field>" + String.format(WARRANTIES,
                String.format(ACCOUNT, "1000000001", parameters) + String.format(ACCOUNT, "1000000002", "")),
                "query.GetBalanceWarranty");
        assertEquals("25000.00", value(detail, "TCUENTAGARANTIAS", 0, "TCONSULTAREPORTEPARAMETROS+PARAMETRO1").toString());
        assertEquals("25000.00", value(detail, "TCUENTAGARANTIAS", 0, "PARAMETRO2").toString());
        assertEquals("25000.00", value(detail, "TCUENTAGARANTIAS", 0, "VALORSITIO").toString());
        assertEquals("10000.00", value(detail, "TCUENTAGARANTIAS", 1, "VALORESTRUCTURA").toString());
        assertEquals("11000.00", value(detail, "TCUENTAGARANTIAS", 1, "VALORSITIO").toString());
    }

    @Test
    public void guaranteedBalanceOfTheCriterionOrFirstRecord() throws Exception {
        String table = "<table name=\"TCUENTA\" alias=\"t1\"><criterion name=\"CCUENTA\">%s</criterion>"
                + "<record><field name=\"CCUENTA\">1000000002</field></record></table>";
        // With the criterion 1000000001 the expected balance is 1000.00. An empty criterion, which
        // read turns into null, gives 500.00, the balance tied to the record account 1000000002.
        Detail detail = run(String.format(table, "1000000001"), "query.ObtainGuaranteedBalance");
        assertEquals("1000.00", detail.findFieldByName("SALDO_GARANTIZADO").getValue().toString());
        detail = run(String.format(table, ""), "query.ObtainGuaranteedBalance");
        assertEquals("500.00", detail.findFieldByName("SALDO_GARANTIZADO").getValue().toString());
    }

    @Test
    public void warrantyBalanceTotalsAndPrincipalBalance() throws Exception {
        // Worked totals: guaranteed 1000 + 500 = 1500 and other loans 300 + 0 = 300, both expected
        // without decimals, the same scale as the inputs.
        Detail detail = run(String.format(BASIC, String.format(BASIC_RECORD, "1000000001", "1000", "300")
                + String.format(BASIC_RECORD, "1000000002", "500", "0")), "query.ObtainWarrantyBalance");
        assertEquals("1500", detail.findFieldByName("TOTALVALORGARANTIZADO").getValue().toString());
        assertEquals("300", detail.findFieldByName("TOTALOTROSPRESTAMOS").getValue().toString());
        assertEquals("25000.00", detail.findTableByAlias("E-CONSULTABASICAGARANTIAS").getRecords().iterator().next()
                .findFieldByName("SALDO_GARANTIA").getValue().toString());
        try {
            // A single warranty 1000000003 with 800 guaranteed must fail with code DVI280, which
            // is checked through TorravioException.getCode.
            run(String.format(BASIC, String.format(BASIC_RECORD, "1000000003", "800", "0")), "query.ObtainWarrantyBalance");
            fail("DVI280 expected");
        } catch (TorravioException e) {
            assertEquals("DVI280", e.getCode());
        }
    }

    @Test
    public void balanceTypeOfACategory() throws Exception {
        // An unknown category code gives null rather than an exception.
        assertEquals(BalanceTypes.GUARANTEED, BalanceTypes.getBalanceTypes("GRTZDO"));
        assertNull(BalanceTypes.getBalanceTypes("XXXXXX"));
    }
}
