/*
 * Provides account lookups and new account numbers through one shared instance, created eagerly.
 * getTaccount finds the TCUENTA row whose valid-until part is the default expiry timestamp.
 * getAccountNumber adds one to the TCONTADORESCUENTA counter for the company and subsystem,
 * creating that counter at 1 on first use. It then reads the new value back and puts the subsystem
 * code in front of it.
 */
package com.torravio.general.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;

import org.hibernate.SQLQuery;

public class GeneralHelper {

    private static final GeneralHelper INSTANCE = new GeneralHelper();

    private static final String SQL_INCREMENT = "UPDATE TCONTADORESCUENTA SET VALOR = VALOR + 1"
            + " WHERE CPERSONA_COMPANIA = :compania AND CSUBSISTEMA = :csubsistema";

    private static final String SQL_FIRST = "INSERT INTO TCONTADORESCUENTA (CPERSONA_COMPANIA, CSUBSISTEMA, VALOR)"
            + " VALUES (:compania, :csubsistema, 1)";

    private static final String SQL_VALUE = "SELECT VALOR FROM TCONTADORESCUENTA"
            + " WHERE CPERSONA_COMPANIA = :compania AND CSUBSISTEMA = :csubsistema";

    public static GeneralHelper getInstance() {
        return INSTANCE;
    }

    /**
     * El registro vigente de la cuenta, o null.
     */
    public Taccount getTaccount(String pCcuenta, Integer pCompania) throws Exception {
        return (Taccount) Helper.getBean(Taccount.class,
                new TaccountKey(pCcuenta, ApplicationDates.getDefaultExpiryTimestamp(), pCompania));
    }

    /**
     * Un numero de cuenta nuevo: el subsistema seguido del siguiente valor del contador de la
     * compania y el subsistema, que se guarda en la base. Dos llamadas nunca dan el mismo numero.
     */
    public String getAccountNumber(Integer pCompania, String pCsubsistema, String pCgrupoproducto,
            String pCproducto, String pCtipobanca, String pCtiposegmento, Integer pCsucursal, String pCoficina,
            String pCmoneda) throws Exception {
        // When no rows are updated, no counter exists yet for this company and subsystem, so one
        // is inserted already holding 1, and this call returns that 1.
        if (counterQuery(SQL_INCREMENT, pCompania, pCsubsistema).executeUpdate() == 0) {
            counterQuery(SQL_FIRST, pCompania, pCsubsistema).executeUpdate();
        }
        Number valor = (Number) counterQuery(SQL_VALUE, pCompania, pCsubsistema).uniqueResult();
        // For example, subsystem "06" with counter 42 gives "0600000042"; %08d pads to eight
        // digits but prints a larger counter in full.
        return pCsubsistema + String.format("%08d", valor.longValue());
    }

    private SQLQuery counterQuery(String pSql, Integer pCompania, String pCsubsistema) {
        SQLQuery query = Helper.createSQLQuery(pSql);
        query.setParameter("compania", pCompania);
        query.setParameter("csubsistema", pCsubsistema);
        return query;
    }
}
