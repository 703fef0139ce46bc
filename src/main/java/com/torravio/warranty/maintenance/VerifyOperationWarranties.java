/*
 * Refuses to release a guarantee whose account, taken from the first TCUENTA record, is still
 * linked to a loan account in status 003, 004 or 005. The check runs a read-only query over
 * current link and account rows. If any row is found it throws WAR001 naming the guarantee
 * account; otherwise the detail passes unchanged. Reversal does nothing.
 */
package com.torravio.warranty.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.List;

public class VerifyOperationWarranties extends MaintenanceCommand
{
    private static final long   serialVersionUID        = 1L;

    /**
     * Both the link row and the joined account row must be current through the same fhasta, and
     * they are matched through the link's ccuenta.
     */
    public  static final String HQL_OPERATIONWARRANTIES = 
         "SELECT tgla.ccuenta_garantia" +
         " FROM com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount tgla, com.torravio.hb.persistence.acco.Taccount ta" +
         " WHERE tgla.ccuenta_garantia = :ccuentag and tgla.pk.fhasta = :fhasta" +
         " and tgla.pk.fhasta = ta.pk.fhasta and tgla.pk.ccuenta = ta.pk.ccuenta and ta.cestatuscuenta in ('003','004','005')"; 

    @SuppressWarnings("unchecked")
    public Detail executeNormal(Detail pDetail) throws Exception 
    {
        Table tabla = pDetail.findTableByName("TCUENTA");
        if (tabla!=null) {
            // An empty account number skips the query, so a guarantee without an account is never
            // blocked here.
            if (tabla.getRecords().iterator().next().findFieldByName("CCUENTA").getStringValue().compareTo("")!=0) {
                UtilHB utilHB = new UtilHB();
                utilHB.setSentence(HQL_OPERATIONWARRANTIES);
                utilHB.setString("ccuentag", tabla.getRecords().iterator().next().findFieldByName("CCUENTA").getStringValue());
                utilHB.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
                utilHB.setReadonly(true);
                // A single match is enough to block the release.
                List<String> cuentagarantia= utilHB.getList(false);
                if (!cuentagarantia.isEmpty()){
                throw new TorravioException("WAR001" ,"LA GARANTÍA {0} NO SE PUEDE LEVANTAR DEBIDO A QUE TIENE UNA OPERACIÓN VIGENTE", new Object[] { tabla.getRecords().iterator().next().findFieldByName("CCUENTA").getStringValue()});
                }
            }
        }

        return pDetail;
    }

    public Detail executeReverse(Detail pDetail) throws Exception 
    {
        return pDetail;
    }
}
