package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;

/**
 * Calcula el total de las garantias asociadas a una cuenta
 *   sumando las columnas VALOR_GARANTIZADO y calcula el saldo
 *   de la garantia.
 */
public class ObtainTotalValuesWarranty extends QueryCommand {

    private String accountNumber;

    private BigDecimal totalvalorgarantizado;

    private BigDecimal totalvalorotrosprestamos;

    private BigDecimal totalsaldogarantia;

    /**
     * Consulta del total del valor de las garantias asociadas
     *   a una cuenta de prestamo
     */
    private static final String SQL_TOTAL_WARRANTY_OTHERS_LOANS = " select coalesce(sum(tgla.valorgarantizado), 0) "
            + " from com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount tgla "
            + " where tgla.ccuenta_garantia in (select ccuenta_garantia "
            + " from com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount "
            + " where pk.ccuenta=:ccuenta and fhasta=:fhasta) " + " and tgla.pk.fhasta=:fhasta ";

    /**
     * Both queries use coalesce, so an account with no links yields zero and the subtraction below
     * never meets a null.
     */
    private static final String SQL_TOTAL_WARRANTY_GUARRANTED = "select coalesce(sum(tgla.valorgarantizado), 0) "
            + " from com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount tgla "
            + " where tgla.pk.fhasta=:fhasta " + " and tgla.pk.ccuenta =:ccuenta ";

    /**
     * Funcion principal
     */
    @Override
    public Detail execute(Detail detail) throws Exception {
        // The totals are reset on every call because the fields live on the command instance and
        // would otherwise carry values from an earlier request.
        totalvalorotrosprestamos = Constant.BD_ZERO;
        totalvalorgarantizado = Constant.BD_ZERO;
        totalsaldogarantia = Constant.BD_ZERO;
        this.obtainParametersDetail(detail);

        totalvalorotrosprestamos = this.getTotalOthersLoansWarranties(accountNumber);
        totalvalorgarantizado = this.getTotalGuaratedWarranties(accountNumber);

        // Balance is guaranteed minus other loans, so it turns negative when other loans use more
        // than this loan; for example 1000 guaranteed and 1500 on other loans gives -500.
        totalsaldogarantia = totalvalorgarantizado.subtract(totalvalorotrosprestamos);

        this.fillValueInDetail(detail);

        return detail;
    }

    /**
     * Obtiene parametros del <code>detail</code>
     */
    public void obtainParametersDetail(Detail detail) throws Exception {

        this.accountNumber = detail.findFieldByName("NUMCTA").getStringValue();
    } // obtainParametersDetail

    private String finalSentence() {
        // This excludes the loan itself from the sum, so its own guaranteed values are not counted
        // as other loans.
        return ObtainTotalValuesWarranty.SQL_TOTAL_WARRANTY_OTHERS_LOANS + " and tgla.pk.ccuenta not in(:numcuenta) ";
    }

    /**
     * Obtiene el total del valor de las garantias asociadas a una cuenta
     */

    public BigDecimal getTotalOthersLoansWarranties(final String ccuenta) throws Exception {
        final String sentence = this.finalSentence();
        BigDecimal totalvalorotherloans = Constant.BD_ZERO;
        final UtilHB utilHB = new UtilHB();
        utilHB.setSentence(sentence);
        utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
        utilHB.setString("ccuenta", ccuenta);
        // The exclusion is bound from the field rather than the parameter, so both must refer to
        // the same account for the result to mean other loans.
        utilHB.setString("numcuenta", this.accountNumber);
        utilHB.setReadonly(true);
        totalvalorotherloans = (BigDecimal) utilHB.getObject();
        return totalvalorotherloans;
    }

    public BigDecimal getTotalGuaratedWarranties(String ccuenta) throws Exception {
        BigDecimal totalvalorgarantizado = Constant.BD_ZERO;
        final UtilHB utilHB = new UtilHB();
        utilHB.setSentence(ObtainTotalValuesWarranty.SQL_TOTAL_WARRANTY_GUARRANTED);
        utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
        utilHB.setString("ccuenta", ccuenta);
        utilHB.setReadonly(true);
        totalvalorgarantizado = (BigDecimal) utilHB.getObject();
        return totalvalorgarantizado;
    }

    /**
     *  Rellena en el detail el total del valor de las garantias asociadas, el saldo de la garantia y el total de los prestamos asociados
     */
    private void fillValueInDetail(final Detail detail) throws Exception {

        detail.findFieldByNameCreate("TOTALVALORGARANTIZADO").setValue(totalvalorgarantizado);
        detail.findFieldByNameCreate("TOTALOTROSPRESTAMOS").setValue(totalvalorotrosprestamos);
        detail.findFieldByNameCreate("SALDOGARANTIA").setValue(totalsaldogarantia);

    } // fillValueInDetail

} // class
