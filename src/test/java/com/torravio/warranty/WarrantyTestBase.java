package com.torravio.warranty;

import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.processor.RequestProcessor;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.Before;

/**
 * Opens the in-memory database with data.sql once, and runs each test in a transaction that is
 * rolled back.
 */
public abstract class WarrantyTestBase {

    /**
     * Static, so shared by every subclass: data.sql runs once per JVM, not once per test class.
     */
    private static boolean loaded;

    @Before
    public void begin() throws Exception {
        if (!loaded) {
            Helper.getSession().beginTransaction();
            // The script is committed in its own transaction so that the rollback after each test
            // keeps the loaded rows.
            Helper.getSession().doWork(connection -> RunScript.execute(connection, new InputStreamReader(
                    WarrantyTestBase.class.getResourceAsStream("/data.sql"), StandardCharsets.UTF_8)));
            Helper.getSession().getTransaction().commit();
            loaded = true;
        }
        Helper.getSession().beginTransaction();
        // Postings build up on the thread from test to test; clearing them keeps each test to its
        // own.
        FinancialTransaction.getPostings().clear();
    }

    @After
    public void rollback() {
        Helper.getSession().getTransaction().rollback();
    }

    /**
     * Runs the commands (named from com.torravio.warranty) on a request of company 2 with the
     * given fields and tables, as the start does.
     */
    protected static Detail run(String pBody, String... pCommands) throws Exception {
        String xml = "<detail company=\"2\" user=\"USER1\" language=\"ES\" subsystem=\"10\" transaction=\"0001\""
                + " version=\"01\" originBranch=\"1\" originOffice=\"1\" accountingDate=\"2026-12-12\">" + pBody
                + "</detail>";
        Detail detail = RequestProcessor.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        String[] names = new String[pCommands.length];
        for (int i = 0; i < names.length; i++) {
            // For example "Foo" becomes "com.torravio.warranty.Foo".
            names[i] = "com.torravio.warranty." + pCommands[i];
        }
        return RequestProcessor.execute(detail, names);
    }

    protected static Record record(Detail pDetail, String pTable, int pIndex) {
        // The records are copied to a list only to index them; index 0 is the first record the
        // table's collection yields.
        return new ArrayList<Record>(pDetail.findTableByName(pTable).getRecords()).get(pIndex);
    }

    protected static Object value(Detail pDetail, String pTable, int pIndex, String pField) {
        return record(pDetail, pTable, pIndex).findFieldByName(pField).getValue();
    }

    /**
     * The single value of a query, after the changes so far are flushed.
     */
    protected static Object sql(String pSql) {
        // Flushing makes the session's pending changes visible to the query.
        Helper.getSession().flush();
        return Helper.createSQLQuery(pSql).uniqueResult();
    }
}
