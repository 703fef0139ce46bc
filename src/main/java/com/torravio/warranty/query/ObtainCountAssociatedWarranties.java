/*
 * For each TCUENTA row with a non-empty CCUENTA, counts the Tguaranteeloanaccount rows for that
 * account, the request's company and the default expiry timestamp. It stores the count in the
 * row's PARAMETRO1 field, creating the field if needed. Each row runs its own HQL count through a
 * new UtilHB.
 */
package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

public class ObtainCountAssociatedWarranties extends QueryCommand {
    private static final long serialVersionUID = 1L;

    /**
     * An aggregate count returns one value even when nothing matches, so an account with no linked
     * warranties gets 0 rather than null.
     */
    private static final String HQL_ASSOCIATED_WARRANTIES = "select count(tgla.ccuenta_garantia) from com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount tgla " +
            "where tgla.pk.ccuenta=:cuenta and tgla.pk.cpersona_compania=:compania and tgla.pk.fhasta=:fhasta";

    @Override
    public Detail execute(Detail pDetail) throws Exception {
        Table taccount = pDetail.findTableByName("TCUENTA");
        for (Record record : taccount.getRecords()) {
            String cuenta = record.findFieldByName("CCUENTA").getStringValue();
            if (cuenta != null && !cuenta.equals("")) {
                setWarrantiesNumber(record,cuenta,pDetail);
            }
        }

        return pDetail;
    }
    
    protected void setWarrantiesNumber(Record pRecord, String pCuenta, Detail pDetail) throws Exception {
        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_ASSOCIATED_WARRANTIES);
        utilHB.setString("cuenta", pCuenta);
        utilHB.setInteger("compania", pDetail.getCompany());
        utilHB.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        // HQL count results come back as Long.
        Long result = (Long)utilHB.getObject();
        
       pRecord.findFieldByNameCreate("PARAMETRO1").setValue(result);
        
    }
    
}
