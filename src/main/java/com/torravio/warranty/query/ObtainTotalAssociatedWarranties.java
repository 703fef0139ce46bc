package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * Calcula el total de las garantias asociadas a una cuenta
 *   sumando los valores garantizados de otros prestamos por cada cuenta de garantia
 */
public class ObtainTotalAssociatedWarranties extends QueryCommand {

    /**
     * The table is kept as a field so fillValueInTable can walk the rows read in
     * obtainParametersDetail; execute must call that method first.
     */
    private Table tabla;

    private String accountNumber;

    private String ccuentagarantia;

    private BigDecimal valorotrosprestamos;

    /**
     * Consulta del total del valor de las garantias asociadas
     *   a una cuenta de prestamo
     */
    private static final String SQL_TOTAL_WARRANTY =
      "select sum(tgla.valorgarantizado) "
    + "from com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount tgla "
    + "where tgla.ccuenta_garantia=:ccuentagarantia "
    + "and tgla.pk.fhasta=:fhasta ";

    /**
     * Funcion principal
     */
    @Override
    public Detail execute(Detail detail) throws Exception {

        this.obtainParametersDetail(detail);

        this.fillValueInTable();

        return detail;
    }

    /**
     * Obtiene parametros del <code>detail</code>
     */
    public void obtainParametersDetail(Detail detail) throws Exception {

        this.tabla = detail.findTableByAlias("E-CONSULTABASICAGARANTIAS");

        this.accountNumber = detail.findFieldByName("NUMCTA")
          .getStringValue();
    } // obtainParametersDetail

    private String finalSentence() {
        // The extra condition leaves out the queried account itself, so the sum covers only the
        // other loans that share the same guarantee account.
        return ObtainTotalAssociatedWarranties.SQL_TOTAL_WARRANTY
            + "and tgla.pk.ccuenta not in(:numcuenta)";
    }

    /**
     * Obtiene el total del valor de las garantias asociadas a una cuenta
     */
    public BigDecimal getTotalAssociateWarranties(final String ccuentagarantia)
            throws Exception {
        final String sentence = this.finalSentence();
        BigDecimal totalwarranty = Constant.BD_ZERO;

        final UtilHB utilHB = new UtilHB();

        utilHB.setSentence(sentence);

        utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
        utilHB.setString("ccuentagarantia", ccuentagarantia);
        utilHB.setString("numcuenta", this.accountNumber);

        utilHB.setReadonly(true);

        // The query has no coalesce, so when no other loan uses the guarantee account the sum
        // comes back null rather than zero and that null is written into the row.
        totalwarranty = (BigDecimal) utilHB.getObject();

        return totalwarranty;
    } // getTotalAssociateWarranties

    /**
     *  Rellena en la tabla el total valor de las garantias asociadas
     */
    private void fillValueInTable() throws Exception {
        final Iterator<Record> iterator = this.tabla.getRecords().iterator();
        Record r = null;
        while (iterator.hasNext()) {
            r = iterator.next();
            final Field f = r.findFieldByName("CCUENTA_GARANTIA");
            // Rows without a guarantee account are skipped and keep whatever VALOR_OTROSPRESTAMOS
            // they already had.
            if ( (f != null) && (f.getValue() != null) ) {
                this.ccuentagarantia = (String) f.getValue();
                this.valorotrosprestamos = this.getTotalAssociateWarranties(this.ccuentagarantia);
                // The field is created when missing, so the result column need not be declared in
                // the request.
                r.findFieldByNameCreate("VALOR_OTROSPRESTAMOS").setValue(this.valorotrosprestamos);
            }
        }
    } // fillValueInTable

} // class
