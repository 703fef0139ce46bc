package com.torravio.fin.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Taccountstatus;
import com.torravio.hb.persistence.acco.TaccountstatusKey;

public class AccountHelper {

    /**
     * El registro vigente de la cuenta, o null.
     */
    public Taccount getAccount(Integer pCompania, String pCcuenta) throws Exception {
        // The account goes before the company in this call.
        return GeneralHelper.getInstance().getTaccount(pCcuenta, pCompania);
    }

    /**
     * El estado de cuenta vigente en el idioma y subsistema dados, o null.
     */
    public Taccountstatus getAccountstatus(String pCidioma, String pCsubsistema, String pCestatuscuenta)
            throws Exception {
        // The key uses the default expiry timestamp, so only the current record is found.
        return (Taccountstatus) Helper.getBean(Taccountstatus.class, new TaccountstatusKey(pCidioma, pCsubsistema,
                pCestatuscuenta, ApplicationDates.getDefaultExpiryTimestamp()));
    }
}
