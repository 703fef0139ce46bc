package com.torravio.fin.helper;

import com.torravio.common.Helper;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.hb.persistence.loc.TaccountingdatebranchKey;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.hb.persistence.trans.TsubsystemtransactioneventKey;

public class FinancialHelper {

    /**
     * Holds no state, so one shared instance serves every thread.
     */
    private static final FinancialHelper INSTANCE = new FinancialHelper();

    public static FinancialHelper getInstance() {
        return INSTANCE;
    }

    /**
     * La fecha contable de la sucursal de la compania, o null.
     */
    public Taccountingdatebranch getAccountingdate(Integer pCompania, Integer pCsucursal) {
        // The key is company and branch, in that order.
        return (Taccountingdatebranch) Helper.getBean(Taccountingdatebranch.class,
                new TaccountingdatebranchKey(pCompania, pCsucursal));
    }

    /**
     * La transaccion que registra el evento del subsistema en la compania, o null si el evento no
     * esta parametrizado.
     */
    public Tsubsystemtransactionevent getTsubsystemtransactionevent(String pCsubsistema, String pCevento,
            Integer pCompania) {
        // The key follows the parameter order: subsystem, event, company.
        return (Tsubsystemtransactionevent) Helper.getBean(Tsubsystemtransactionevent.class,
                new TsubsystemtransactioneventKey(pCsubsistema, pCevento, pCompania));
    }

    public Tcurrencyid getTcurrencyid(String pCmoneda) {
        // The currency code alone is the key.
        return (Tcurrencyid) Helper.getBean(Tcurrencyid.class, pCmoneda);
    }
}
