/*
 * Finds guarantee accounts for the request company and refills the TCUENTAGARANTIAS table with one
 * record per account. Each record is enriched with the client's identity and with descriptions of
 * status, guarantee type and asset type. fillData first captures the table and company. getAcount
 * then builds the HQL from fixed text plus guarantee, person and account criteria, runs one page,
 * and reruns it one row larger to set the more-pages flag. fillTable clears the records and
 * rebuilds them from each result row.
 */
package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.AccountHelper;
import com.torravio.hb.persistence.acco.Taccountstatus;
import com.torravio.hb.persistence.person.Tguaranteetype;
import com.torravio.hb.persistence.person.Tperson;
import com.torravio.hb.persistence.person.natural.Tbenefictype;
import com.torravio.person.helper.PersonHelper;
import com.torravio.processor.query.QueryCommand;
import com.torravio.query.GetFieldsTable;
import com.torravio.query.QueryHelper;
import com.torravio.warranty.helper.WarrantyHelper;

import java.util.List;

/**
 * Consulta las cuentas de tipo garantia y las garantias de una Persona
 *
 */
public class QueryWarranties extends QueryCommand {

    private static final long serialVersionUID = 1L;

    /**
     * fillData sets both fields, and getAcount and fillTable read them, so fillData must run
     * first.
     */
    private Table twarranties;

    private Integer compania;

    /**
     * SQL para obtener las garantias
     */
    private static final String HQL_GARANTIA = "select tc.pk.ccuenta,tc.cpersona_cliente,tg.abierta,tc.cestatuscuenta,tg.ctipogarantia,"
            + "tg.ctipobien,tg.cmoneda,tg.valorcomercial "
            + "from com.torravio.hb.persistence.acco.Taccount tc, "
            + "com.torravio.hb.persistence.acco.loan.Tguaranteeaccount tg "
            + "where tg.pk.ccuenta= tc.pk.ccuenta "
            + "and tc.pk.fhasta= :pfhasta "
            + "and tg.pk.fhasta= :pfhasta "
            + "and tc.pk.cpersona_compania=:pcompania " + "and tg.pk.cpersona_compania=:pcompania ";

    /**
     * Opens an exists subquery without closing it. getAcount appends the person criteria and the
     * closing parenthesis, and does so only when those criteria are non-empty.
     */
    private static final String HQL_PERSONA = " and exists( "
            + " select tp.pk.cpersona from com.torravio.hb.persistence.person.Tperson tp "
            + " where tp.pk.fhasta = :pfhasta " + " and tc.cpersona_cliente=tp.pk.cpersona ";

    /**
     * Ordering by account gives both runs of the query in getAcount the same row sequence.
     */
    private static final String HQL_ORDER = " order by tc.pk.ccuenta ";

    /**
     * Funcion principal
     */

    @Override
    public Detail execute(Detail pDetail) throws Exception {

        this.fillData(pDetail);

        this.fillTable(pDetail);

        return pDetail;
    }

    /**
     * Rellena los datos de compania y la tabla donde se registrara el resultado
     */
    private void fillData(Detail pDetail) {

        this.twarranties = pDetail.findTableByName("TCUENTAGARANTIAS");
        this.compania = pDetail.getCompany();
    }

    /**
     * Obtiene las cuentas de los clientes que estan asociadas a las garantias
     */

    @SuppressWarnings({ "unchecked" })
    private List<Object[]> getAcount() throws Exception {
        // Criteria are appended in order: guarantee fields under tg (with VALORCOMERCIAL typed as
        // BigDecimal), then person fields inside the exists clause under tp, then account fields
        // under tc. Parameters are added in the same three groups.
        String hql = QueryWarranties.HQL_GARANTIA;

        List<Object[]> list = null;
        Integer page = this.twarranties.getPageNumber();
        final Integer recordperpage = this.twarranties.getRequestedRecords();
        final UtilHB utilHB = new UtilHB();
        final GetFieldsTable campo = new GetFieldsTable(this.twarranties);
        campo.setTipoBigdecimal("VALORCOMERCIAL");
        campo.completeCriteria("tg");
        hql += campo.getWhereAdicional();
        final GetFieldsTable criteriosTpersona = new GetFieldsTable("TPERSONA", this.twarranties);

        criteriosTpersona.completeCriteria("tp");

        final String filtroAdicional = criteriosTpersona.getWhereAdicional();

        // Without person criteria, the exists clause is left out entirely.
        if (filtroAdicional.length() != 0) {
            hql += QueryWarranties.HQL_PERSONA
                    + filtroAdicional + ") ";
        }

        GetFieldsTable criteriosTcuenta = new GetFieldsTable("TCUENTA", this.twarranties);

        criteriosTcuenta.completeCriteria("tc");

        hql += criteriosTcuenta.getWhereAdicional();

        hql += QueryWarranties.HQL_ORDER;

        // Company and expiry timestamp are bound once by name, which also covers the placeholder
        // inside the person subquery.
        utilHB.setSentence(hql);
        utilHB.setInteger("pcompania", this.compania);
        utilHB.setTimestamp("pfhasta", ApplicationDates.getDefaultExpiryTimestamp());
        // agrega los criterios
        QueryHelper.addRestriction(utilHB, campo.getLCriteria());
        QueryHelper.addRestriction(utilHB, criteriosTpersona.getLCriteria());
        QueryHelper.addRestriction(utilHB, criteriosTcuenta.getLCriteria());
        utilHB.setReadonly(true);
        utilHB.setRecordperpage(recordperpage);
        utilHB.setPage(page);

        list = utilHB.getList();

        // un registro adicional indica si existe una pagina siguiente
        utilHB.setRecordperpage(recordperpage + 1);

        // The rerun asks for one more row per page. For example, with 10 per page, getting 11 rows
        // sets the flag to '1', while getting 7 rows both times sets '0'. An empty first page
        // leaves the flag untouched.
        if (!list.isEmpty()) {
            final Integer recnextpage = utilHB.getList().size();
            if (recnextpage.intValue() > list.size()) {
                this.twarranties.setHasMorePages("1");
            } else {
                this.twarranties.setHasMorePages("0");
            }
        }

        return list;
    }

    /**
     * Llena la tabla con los valores obtenidos
     */
    private void fillTable(Detail pDetail) throws Exception {

        // The query runs before the records are cleared, because getAcount reads its criteria and
        // paging from this same table.
        List<Object[]> listaWarranties = this.getAcount();

        this.twarranties.clearRecords();

        for (Object[] warranties : listaWarranties) {
            Record rec = new Record();

            rec.findFieldByNameCreate("CCUENTA").setValue(warranties[0]);

            // A row whose client person is not found is skipped and adds no record.
            int cperson = ((Integer) BeanManager.convertObject(warranties[1], Integer.class)).intValue();

            final Tperson tperson = new PersonHelper().getPerson(cperson);
            // INFORMACION DE LA PERSONA
            if (tperson == null) {
                continue;
            }

            String txtpersona = "TPERSONA+";
            rec.findFieldByNameCreate(txtpersona + "CTIPOIDENTIFICACION").setValue(
                    tperson.getCtipoidentificacion());
            rec.findFieldByNameCreate(txtpersona + "IDENTIFICACION")
                    .setValue(tperson.getIdentificacion());
            rec.findFieldByNameCreate(txtpersona + "NOMBRELEGAL").setValue(tperson.getNombrelegal());
            rec.findFieldByNameCreate(txtpersona + "CPERSONA_CLIENTE").setValue(Integer.valueOf(cperson));

            rec.findFieldByNameCreate("ABIERTA").setValue(warranties[2]);

            String estatus = (String) BeanManager.convertObject(warranties[3], String.class);
            // Status, guarantee type and asset type are each written with a description only when
            // present: a non-empty code for the first two, a non-null code for the third. Lookups
            // use the request language, and status also uses the subsystem.
            if ( (estatus != null) && (estatus.length() > 0) ) {

                rec.findFieldByNameCreate("TCUENTA+CESTATUSCUENTA").setValue(estatus);

                Taccountstatus taccountstatus = new AccountHelper().getAccountstatus(pDetail
                        .getLanguage(), pDetail.getSubsystem(), estatus);

                rec.findFieldByNameCreate("TESTATUSCUENTA+DESCRIPCION").setValue(
                        taccountstatus.getDescripcion());
            }

            String ctipoGart = (String) BeanManager.convertObject(warranties[4], String.class);
            if ( (ctipoGart != null) && (ctipoGart.length() > 0) ) {

                rec.findFieldByNameCreate("CTIPOGARANTIA").setValue(ctipoGart);

                Tguaranteetype tguaranteetype = new WarrantyHelper().getGuaranteetype(pDetail.getLanguage(),
                        ctipoGart);
                rec.findFieldByNameCreate("TTIPOSGARANTIA+DESCRIPCION").setValue(
                        tguaranteetype.getDescripcion());
            }

            Integer ctipoBien = (Integer) BeanManager.convertObject(warranties[5], Integer.class);
            if (ctipoBien != null) {

                rec.findFieldByNameCreate("CTIPOBIEN").setValue(ctipoBien);

                Tbenefictype tbenefictype = new WarrantyHelper().getBenefictype(pDetail.getLanguage(),
                        ctipoBien);
                rec.findFieldByNameCreate("TTIPOSBIEN+DESCRIPCION").setValue(tbenefictype.getDescripcion());
            }

            // Currency and commercial value are copied as the query returns them, without
            // conversion.
            rec.findFieldByNameCreate("CMONEDA").setValue(warranties[6]);
            rec.findFieldByNameCreate("VALORCOMERCIAL").setValue(warranties[7]);

            this.twarranties.addRecord(rec);
        }

    } // fillTable

} // class
