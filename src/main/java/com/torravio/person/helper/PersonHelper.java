/*
 * Fetches one Tperson through Helper.getBean, keyed by the person code together with the default
 * expiry timestamp from ApplicationDates, and casts the result.
 */
package com.torravio.person.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.TpersonKey;

public class PersonHelper {

    /**
     * El registro vigente de la persona, o null.
     */
    public Tperson getPerson(Integer pCpersona) throws Exception {
        return (Tperson) Helper.getBean(Tperson.class,
                new TpersonKey(pCpersona, ApplicationDates.getDefaultExpiryTimestamp()));
    }
}
