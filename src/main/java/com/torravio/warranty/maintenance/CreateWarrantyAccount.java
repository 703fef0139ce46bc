/*
 * Gives each guarantee row in TCUENTAGARANTIAS that has no account a new warranty account number,
 * and records the links between the loan account and its guarantees. executeNormal builds
 * iterators over TCUENTA, TCUENTASPERSONA, TSUBCUENTASID and the optional guarantee-solicitude
 * table. processWarrantyRecords then walks those iterators in step with the guarantee rows, so the
 * n-th guarantee pairs with the n-th row of each table. completeDetail copies each new number into
 * the paired rows, reading the banking type and segment fields that the loop sets just before the
 * call. Link rows go into an in-memory TCUENTAGARANTIASOPERACION table shared through the twla
 * field, and reversal changes nothing.
 */
package com.torravio.warranty.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude;
import com.torravio.person.helper.PersonHelper;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Operaci&oacute;n de mantenimiento que crea las cuentas de garantias.
 */
public class CreateWarrantyAccount extends MaintenanceCommand {

    private static final long serialVersionUID = 1L;
    /**
     * Link table for the current call, created anew in each executeNormal and filled by
     * addLoanWarrantySolicitudes, so both private methods rely on executeNormal having set it
     * first.
     */
    private Table twla;
    /**
     * Selects the guarantee solicitudes of one request, sequence and company that are still
     * current (fhasta equal to the default expiry) and already carry an account;
     * addLoanWarrantyAccounts uses it.
     */
    private final String HQL_SOLICITUD_GARANTIAS = "from com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude tg where tg.pk.csolicitud= :pcsolicitud "
                                                 + "and tg.pk.secuencia= :psecuencia "
                                                 + "and tg.pk.cpersona_compania= :pcompania "
                                                 + "and tg.pk.fhasta= :pfhasta and tg.ccuenta is not null";

    protected static final Logger LOG = TorravioLogger.getLogger();

    /**
     * The person's banking type and segment, assigned for each guarantee in the loop and read by
     * completeDetail, so they must be set before that call.
     */
    protected String tipobanca;
    protected String tiposegmento;

    /*
     * (non-Javadoc)
     * @see com.torravio.processor.maintenance.MaintenanceCommand#executeNormal(com.torravio.dto.management.Detail)
     */
    @Override
    public Detail executeNormal(final Detail pDetail) throws Exception {
        // tabla donde se registran las garantias de la operacion
        Table taccountwarranty = pDetail.findTableByName("TCUENTAGARANTIAS");
        Table tsolicitudwarranty = pDetail.findTableByAlias("tsolicitudgarantias1");
        // The link table is added before the early returns, so the detail always carries it, empty
        // when there is nothing to process.
        twla = new Table("TCUENTAGARANTIASOPERACION", "twla0");
        pDetail.addTable(twla);
        if (taccountwarranty == null) {
            return pDetail;
        }

        // Without a person no account number can be built, so the detail is returned with no
        // accounts assigned.
        Integer cpersona = pDetail.findFieldByName("PERSONA").getIntegerValue();
        if (cpersona == null) {
            return pDetail;
        }

        // to traverse the tables related
        Iterator<Record> intrecaccount = pDetail.findTableByName("TCUENTA").getRecords().iterator();
        Iterator<Record> intrecperson = pDetail.findTableByName("TCUENTASPERSONA").getRecords().iterator();
        Iterator<Record> intrecsubaccount = pDetail.findTableByName("TSUBCUENTASID").getRecords().iterator();
        // The solicitude table is optional; when it is absent the iterator is null and no
        // solicitude row receives the new account.
        Iterator<Record> intrecsolidwarranty = tsolicitudwarranty != null ? tsolicitudwarranty.getRecords().iterator() : null;

        processWarrantyRecords(pDetail, cpersona, taccountwarranty, intrecaccount, intrecperson, intrecsubaccount, intrecsolidwarranty);

        return pDetail;
    }

    private void processWarrantyRecords(final Detail pDetail, Integer cpersona, Table taccountwarranty, Iterator<Record> intrecaccount,
                                        Iterator<Record> intrecperson, Iterator<Record> intrecsubaccount, Iterator<Record> intrecsolidwarranty)
    throws Exception {
        for (Record record : taccountwarranty.getRecords()) {
            //GENERACION DE LA CUENTA DE LA GARANTIA
            String moneda = record.findFieldByName("CMONEDA").getStringValue();
            String existecuenta = record.findFieldByName("CCUENTA").getStringValue();
            Tperson tperson = new PersonHelper().getPerson(cpersona);
            // All iterators advance before the skip below, so a guarantee that already has an
            // account still uses up its paired rows and later guarantees stay aligned with theirs.
            Record recaccont = intrecaccount.next();
            Record recperson = intrecperson.next();
            Record recsubaccount = intrecsubaccount.next();
            Record recsolidwarranty = intrecsolidwarranty != null ? intrecsolidwarranty.next() : null;
            // A guarantee that already has an account gets no new number and no link row from this
            // loop; a blank CCUENTA, as CreateRecordswarranties leaves it, is no account.
            if (StringUtils.isNotBlank(existecuenta)) {
                continue;
            }
            String cgrupoprod = recaccont.findFieldByName("CGRUPOPRODUCTO").getStringValue();
            String cproducto = recaccont.findFieldByName("CPRODUCTO").getStringValue();
            tipobanca = tperson.getCtipobanca();
            tiposegmento = tperson.getCtiposegmento();
            // The number is built from the company, the warranty subsystem, the product group and
            // product of the paired TCUENTA row, the person's banking type and segment, the origin
            // branch and the currency.
            String numaccount = GeneralHelper.getInstance()
                .getAccountNumber(pDetail.getCompany(),
                                  SubsystemTypes.WARRANTY.getCode(), cgrupoprod, cproducto, tipobanca, tiposegmento,
                                  pDetail.getOriginBranch(), null, moneda);
            LOG.info("Account number =====> " + numaccount);
            record.findFieldByNameCreate("CCUENTA").setValue(numaccount);
            // A new warranty account starts at renewal number 1.
            record.findFieldByNameCreate("NUMERORENOVACION").setValue(1);
            if (recsolidwarranty != null) {
                recsolidwarranty.findFieldByNameCreate("CCUENTA").setValue(numaccount);
            }
            completeDetail(pDetail, numaccount, moneda, recaccont, recperson, recsubaccount);

            // Both values are read back from the record just updated, so here they are the new
            // account number and renewal 1.
            String warrantyAccount = record.findFieldByNameCreate("CCUENTA").getStringValue();
            Field fNroRen = record.findFieldByName("NUMERORENOVACION");
            Integer nroRenovation = 1;
            if (fNroRen != null && StringUtils.isNotBlank(fNroRen.getStringValue())) {
                nroRenovation = fNroRen.getIntegerValue();
            }
            // A missing or blank commercial value is linked as zero.
            Field fValorComercial = record.findFieldByName("VALORCOMERCIAL");
            BigDecimal valorComercial = BigDecimal.ZERO;
            if (fValorComercial != null && StringUtils.isNotBlank(fValorComercial.getStringValue())) {
                valorComercial = fValorComercial.getBigDecimalValue();
            }
            addLoanWarrantySolicitudes(pDetail, warrantyAccount, nroRenovation, valorComercial);
        }
        // Runs once after the loop and adds links for guarantees already stored with an account
        // for the requests in TSOLICITUD.
        addLoanWarrantyAccounts(pDetail);
    }

    /**
     * Adds a link row only when the detail carries a non-blank loan account in CCUENTA; otherwise
     * the guarantee is not linked and no error is raised.
     */
    private void addLoanWarrantySolicitudes(Detail pDetail, String warrantyAccount, Integer nroRenovation, BigDecimal valor) {
        Field fLoanAccount = pDetail.findFieldByName("CCUENTA");
        if (fLoanAccount != null && !StringUtils.isBlank(fLoanAccount.getStringValue())) {
            String loanAccount = fLoanAccount.getStringValue();
            // Seteamos el registro en la tabla t_cuentagarantiasoperacion
            Record rec = new Record(twla.getRecordCount());
            Field fCia = new Field(twla.getAlias(), "CPERSONA_COMPANIA", pDetail.getCompany());
            rec.addField(fCia);
            Field fCcuenta = new Field(twla.getAlias(), "CCUENTA", loanAccount);
            rec.addField(fCcuenta);
            Field fScuenta = new Field(twla.getAlias(), "SCUENTAGARANTIA", rec.getNumber());
            rec.addField(fScuenta);
            Field fCcuentaGar = new Field(twla.getAlias(), "CCUENTA_GARANTIA", warrantyAccount);
            rec.addField(fCcuentaGar);
            Field fNren = new Field(twla.getAlias(), "NUMERORENOVACION", nroRenovation);
            rec.addField(fNren);
            Field fValor = new Field(twla.getAlias(), "VALORGARANTIZADO", valor);
            rec.addField(fValor);
            twla.addRecord(rec);
        }
    }

    private void addLoanWarrantyAccounts(Detail pDetail) throws Exception {
        Table tsolicitud = pDetail.findTableByName("TSOLICITUD");
        if (tsolicitud == null) {
            return;
        }
        // Requests with a missing or blank CSOLICITUD or SECUENCIA are skipped. Every other
        // request runs one query, and each result adds one link row with its stored account,
        // renewal number and commercial value (zero when null).
        for (Record record : tsolicitud.getRecords()) {
            if (verifyRecordField(record, "CSOLICITUD") && verifyRecordField(record, "SECUENCIA")) {
                Long csolicitude = record.findFieldByName("CSOLICITUD").getLongValue();
                Integer sequence = record.findFieldByName("SECUENCIA").getIntegerValue();
                UtilHB util = new UtilHB(HQL_SOLICITUD_GARANTIAS);
                util.setLong("pcsolicitud", csolicitude);
                util.setInteger("psecuencia", sequence);
                util.setInteger("pcompania", pDetail.getCompany());
                util.setTimestamp("pfhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
                List<Tguaranteesolicitude> ltgs = util.getList(false);
                for (Tguaranteesolicitude tgs : ltgs) {
                    BigDecimal valorComercial = tgs.getValorcomercial() != null ? tgs.getValorcomercial() : BigDecimal.ZERO;
                    addLoanWarrantySolicitudes(pDetail, tgs.getCcuenta(), tgs.getNumerorenovacion(), valorComercial);
                }

            }
        }
    }

    /**
     * True only when the field exists and its text is not blank.
     */
    private boolean verifyRecordField(Record record, String fieldName) {
        Field field = record.findFieldByName(fieldName);
        return field != null && StringUtils.isNotBlank(field.getStringValue());
    }

    //COMPLEMENTA EL DETAIL CON LAS TABLAS INVOLUCRADAS
    protected void completeDetail(Detail pDetail,
                                  String pccuenta,
                                  String pmoneda,
                                  Record precaccount,
                                  Record precperson,
                                  Record precsubaccount) {
        // The new number becomes the account, previous account and interbank account of the paired
        // TCUENTA row, and the account of the person and subaccount rows; the branch and office
        // fields take the request origin for both the current and the opening values.
        precperson.findFieldByNameCreate("CCUENTA").setValue(pccuenta);
        precaccount.findFieldByNameCreate("CCUENTA").setValue(pccuenta);
        precaccount.findFieldByNameCreate("CMONEDA").setValue(pmoneda);
        precaccount.findFieldByNameCreate("CUENTAANTERIOR").setValue(pccuenta);
        precaccount.findFieldByNameCreate("CUENTAINTERBANCARIA").setValue(pccuenta);
        precaccount.findFieldByNameCreate("CSUCURSAL").setValue(pDetail.getOriginBranch());
        precaccount.findFieldByNameCreate("COFICINA").setValue(pDetail.getOriginOffice());
        precaccount.findFieldByNameCreate("CSUCURSAL_APERTURA").setValue(pDetail.getOriginBranch());
        precaccount.findFieldByNameCreate("COFICINA_APERTURA").setValue(pDetail.getOriginOffice());
        precaccount.findFieldByNameCreate("CTIPOBANCA").setValue(this.tipobanca);
        precaccount.findFieldByNameCreate("CTIPOSEGMENTO").setValue(this.tiposegmento);
        precsubaccount.findFieldByNameCreate("CCUENTA").setValue(pccuenta);
        precsubaccount.findFieldByNameCreate("CPERSONA_COMPANIA").setValue(pDetail.getCompany());
        precsubaccount.findFieldByNameCreate("SUBCUENTA").setValue(Constant.BD_SUBACCOUNT);
    }

    /*
     * (non-Javadoc)
     * @see com.torravio.processor.maintenance.MaintenanceCommand#executeReverse(com.torravio.dto.management.Detail)
     */
    @Override
    public Detail executeReverse(final Detail pDetail) throws Exception {
        // Nothing is undone on reversal; the detail is returned unchanged.
        return pDetail;
    }
}
