package com.torravio.fin.helper;

import com.torravio.general.helper.GeneralHelper;
import com.torravio.hb.persistence.acco.Taccount;

/**
 * Datos de la transaccion financiera en curso.
 */
public class TransactionData {

    /**
     * El registro vigente de la cuenta, o null.
     */
    public Taccount getAccount(Integer pCompania, String pCcuenta) throws Exception {
        // Mind the argument order: the helper takes the account first, then the company.
        return GeneralHelper.getInstance().getTaccount(pCcuenta, pCompania);
    }
}
