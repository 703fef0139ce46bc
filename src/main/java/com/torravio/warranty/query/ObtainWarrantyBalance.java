/*
 * Walks each record of the E-CONSULTABASICAGARANTIAS table, adding its VALOR_GARANTIZADO and
 * VALOR_OTROSPRESTAMOS into two instance totals and storing the guarantee account's accounting
 * balance in SALDO_GARANTIA. The balance comes from one HQL lookup per record, bound to the
 * request company and the default expiry date. If any balance is missing, the whole run stops with
 * an exception. Otherwise both totals are written onto the detail after the loop.
 */
package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;

/**
 * Consulta los saldos de las garantias en la tabla
 *   E-CONSULTABASICAGARANTIAS y rellena la misma con los
 *   saldos encontrados
 */
public class ObtainWarrantyBalance extends QueryCommand {

    private static final long serialVersionUID = 1L;

    /**
     * Reads one account-currency balance for a guarantee account, limited to the company, the
     * expiry date, a fixed partition and category, and the principal row.
     */
    private static final String HQL_QUERY = "SELECT T.saldomonedacuenta "
            + "FROM com.torravio.hb.persistence.fin.Tbalance T "
            + "WHERE T.pk.ccuenta = :warrantyAccount "
            + "AND T.pk.cpersona_compania = :company "
            + "AND T.pk.fhasta = :fhasta "
            + "AND T.pk.particion = :partition "
            + "AND T.pk.categoria = 'ADMSLB' "
            + "AND T.principal = '1'";

    /**
     * Running totals that start at zero when the command is created; only the add methods change
     * them.
     */
    private BigDecimal warrantyAmount = Constant.BD_ZERO;

    private BigDecimal anotherLoans = Constant.BD_ZERO;

    public Detail execute(Detail pDetail) throws Exception {

        Table table = pDetail.findTableByAlias("E-CONSULTABASICAGARANTIAS");

        if (table != null) {

            for (Record record : table.getRecords()) {

                Object object = record.findFieldByName("VALOR_GARANTIZADO").getValue();
                Object objectAux = record.findFieldByName("VALOR_OTROSPRESTAMOS").getValue();
                if (object != null) {

                    // This local shadows the field of the same name. The field changes only
                    // through addWarrantyAmount, after BeanManager has converted the value.
                    BigDecimal warrantyAmount = (BigDecimal) BeanManager.convertObject(object, BigDecimal.class);
                    this.addWarrantyAmount(warrantyAmount);
                }

                if (objectAux != null) {

                    BigDecimal anotherLoans = (BigDecimal) BeanManager.convertObject(objectAux, BigDecimal.class);
                    this.addAnotherLoans(anotherLoans);
                }

                // This runs for every record, even when both amounts are null.
                this.calculeWarrantyBalances(record, pDetail.getCompany());

            }

        }

        // Written even when the table is absent. For example, records guaranteeing 100 and 250
        // give 350 here.
        pDetail.findFieldByNameCreate("TOTALVALORGARANTIZADO").setValue(this.warrantyAmount);
        pDetail.findFieldByNameCreate("TOTALOTROSPRESTAMOS").setValue(this.anotherLoans);

        return pDetail;
    }

    private void addAnotherLoans(BigDecimal amount) {

        this.anotherLoans = this.anotherLoans.add(amount);
    }

    private void addWarrantyAmount(BigDecimal amount) {

        this.warrantyAmount = this.warrantyAmount.add(amount);
    }

    private void calculeWarrantyBalances(final Record record, final Integer company) throws Exception {

        String warrantyAccount = record.findFieldByName("CCUENTA_GARANTIA").getStringValue();

        UtilHB utilHB = new UtilHB(ObtainWarrantyBalance.HQL_QUERY);
        utilHB.setString("warrantyAccount", warrantyAccount);
        utilHB.setInteger("company", company);
        utilHB.setDate("fhasta", ApplicationDates.getDefaultExpiryDate());
        utilHB.setString("partition", "299912");
        utilHB.setReadonly(true);

        Object obj = utilHB.getObject();
        // No matching principal row gives null. DVI280 carries the account as its {0} argument,
        // and no totals are written.
        if (obj == null) {

            throw new TorravioException("DVI280", "SALDO DE LA GARANTIA {0} NO REGISTRADO EN CONTABILIDAD",
                    new Object[]{warrantyAccount});
        }

        BigDecimal balance = (BigDecimal) BeanManager.convertObject(obj, BigDecimal.class);
        record.findFieldByNameCreate("SALDO_GARANTIA").setValue(balance);
    }

}
