/*
 * Turns an approved loan solicitude into maintenance records that open one warranty account for
 * each guarantee that has no account yet. executeNormal reads the solicitude's first record and
 * acts only when its status is approved. It then loads the pending guarantees, creates four output
 * tables, reuses or creates the guarantee-solicitude table, and calls generateRecordWaranty once
 * per guarantee. That method adds one record to each of the five tables, all tagged with the same
 * running number. Any other status removes ACOLOCACIONES from the detail, and reversal returns the
 * detail unchanged.
 */
package com.torravio.warranty.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;
import com.torravio.hb.persistence.prod.Tpropertyguarantee;
import com.torravio.hb.persistence.prod.TpropertyguaranteeKey;
import com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.solicitude.common.SolicitudeStatusTypes;
import com.torravio.warranty.helper.WarrantyHelper;

import java.sql.Date;
import java.util.List;

public class CreateRecordswarranties extends MaintenanceCommand {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Status written into every new account record; it equals the code of
	 * AccountStatusTypesWarranty.ACTIVE.
	 */
	private static final String ESTATUS_WARRANTIES = "002";
	
	/**
	 * These tables are assigned in executeNormal and must be set before generateRecordWaranty adds
	 * records to them.
	 */
	private Table twarranty;
	private Table taccount;
	private Table tpersonaccount;
	private Table tsubaccount;
	private Table tsolicitudwarranty;
	
	
	@Override
	public Detail executeNormal(Detail pDetail) throws Exception {
		Long csolicitud = pDetail.findFieldByName("CSOLICITUD").getLongValue();
		Table tsolicitude = pDetail.findTableByName("TSOLICITUD");
		// Only the first TSOLICITUD record is read; an empty table makes next() throw
		// NoSuchElementException.
		Record record=tsolicitude.getRecords().iterator().next();
		String estatussolicitud = record.findFieldByName("CESTATUSSOLICITUD").getStringValue();
		int ccliente = record.findFieldByName("CPERSONA_CLIENTE").getIntegerValue();
		Integer ssolicitud = record.findFieldByName("SECUENCIA").getIntegerValue();
		String  moneda = record.findFieldByName("CMONEDA").getStringValue();
		
		String  nombre = record.findFieldByName("NOMBRECUENTA").getStringValue();
		
		// A null status value throws NullPointerException here.
		if (estatussolicitud.equals(SolicitudeStatusTypes.APPROVED.getStatus())) {
			tsolicitude.setReadonly(true);
			List<Tguaranteesolicitude> tguaranteesolicitudes = new WarrantyHelper().getGuaranteesolicitudes(csolicitud,ssolicitud,pDetail.getCompany());
			
			if(tguaranteesolicitudes!=null){
				tsolicitudwarranty = pDetail.findTableByName("TSOLICITUDGARANTIAS");
				this.twarranty = new Table("TCUENTAGARANTIAS","tcuentawarranty1");
				this.taccount = new Table("TCUENTA","tcuenta1");
				this.tpersonaccount = new Table("TCUENTASPERSONA","tcuentapersona1");
				this.tsubaccount = new Table("TSUBCUENTASID","tsubcuenta1");
				// An incoming TSOLICITUDGARANTIAS table is emptied and reused, so afterwards it
				// holds only the records generated below.
				if(tsolicitudwarranty==null)
					tsolicitudwarranty = new Table("TSOLICITUDGARANTIAS","tsolicitudgarantias1");
				else
					tsolicitudwarranty.clearRecords();
				
				// The tables are added even for an empty guarantee list, in which case they stay
				// empty.
				pDetail.addTable(this.taccount);
				pDetail.addTable(this.twarranty);
				pDetail.addTable(this.tpersonaccount);
				pDetail.addTable(this.tsubaccount);
				pDetail.addTable(this.tsolicitudwarranty);
				
				
				Field field=new Field("PERSONA");
				field.setValue(ccliente);
				pDetail.addField(field);
				// The company's accounting date becomes the opening date of every new account and
				// the execution date of every guarantee record.
				Taccountingdatebranch vFechaContable= FinancialHelper.getInstance().getAccountingdate(pDetail.getCompany(), 0);
				// Numbers run 0, 1, 2 and so on: the first guarantee's five records all get 0, the
				// second's all get 1, and so on.
				int numerorec =0;
				for (Tguaranteesolicitude tguaranteesolicitude:tguaranteesolicitudes) {
					generateRecordWaranty(tguaranteesolicitude, numerorec, vFechaContable.getFcontable(),ccliente, moneda,nombre);
					numerorec++;
				}
				 
			}
			return pDetail;
		}else{
			pDetail.removeTable("ACOLOCACIONES");
			return pDetail;
		}
		
	}

	/**
	 * The company comes from the guarantee's key, while the client, currency, name and accounting
	 * date come from the solicitude. The five records are added in this order: guarantee
	 * solicitude, account, guarantee, person account, subaccount.
	 */
	protected void generateRecordWaranty(Tguaranteesolicitude tguaranteesolicitude, int pnumerorec, Date pfContable,int pcliente,  String pmoneda,String pnombre) {
		int compania = tguaranteesolicitude.getPk().getCpersona_compania();
		//generando registro para tsolicitud garantias
		Record record = new Record();
		record.setNumber(pnumerorec);
		record.findFieldByNameCreate("CSOLICITUD").setValue(tguaranteesolicitude.getPk().getCsolicitud());
		record.findFieldByNameCreate("SECUENCIA").setValue(tguaranteesolicitude.getPk().getSecuencia());
		record.findFieldByNameCreate("CPERSONA_COMPANIA").setValue(tguaranteesolicitude.getPk().getCpersona_compania());
		record.findFieldByNameCreate("SSOLICITUDGARANTIA").setValue(tguaranteesolicitude.getPk().getSsolicitudgarantia());
		record.findFieldByNameCreate("CMONEDA").setValue(pmoneda);
		record.findFieldByNameCreate("FHASTA").setValue(tguaranteesolicitude.getPk().getFhasta());
		// Copies the guarantee row's key fields and version control into the TSOLICITUDGARANTIAS
		// record.
		record.findFieldByNameCreate("VERSIONCONTROL").setValue(tguaranteesolicitude.getVersioncontrol());
		
		tsolicitudwarranty.addRecord(record);
		//generando registro para cabecera
		record = new Record();
		record.setNumber(pnumerorec);
		record.findFieldByNameCreate("CSUBSISTEMA").setValue(SubsystemTypes.WARRANTY.getCode());
		record.findFieldByNameCreate("TCUENTAID+CTIPOCUENTA").setValue("CPR");
		record.findFieldByNameCreate("FAPERTURA").setValue(pfContable);
		record.findFieldByNameCreate("CESTATUSCUENTA").setValue(ESTATUS_WARRANTIES);
		record.findFieldByNameCreate("CCONDICIONOPERATIVA").setValue("NOR");
		record.findFieldByNameCreate("CPERSONA_CLIENTE").setValue(pcliente);
		record.findFieldByNameCreate("CGRUPOPRODUCTO").setValue("01");
		record.findFieldByNameCreate("CPRODUCTO").setValue("001");
		record.findFieldByNameCreate("CMONEDA").setValue(pmoneda);
		record.findFieldByNameCreate("NOMBRECUENTA").setValue(pnombre);
		record.findFieldByNameCreate("CSOLICITUD").setValue(tguaranteesolicitude.getPk().getCsolicitud());
		// Gives the account record a blank account number, expiry and version, plus the
		// guarantee's company.
		setRecordCommon(record,pnumerorec,compania);
		taccount.addRecord(record);
		//generando registro para garantias
		record = new Record();
		record.setNumber(pnumerorec);
		record.findFieldByNameCreate("CTIPOGARANTIA").setValue(tguaranteesolicitude.getCtipogarantia());
		record.findFieldByNameCreate("CTIPOBIEN").setValue(tguaranteesolicitude.getCtipobien());

		//Ojo codigo de clasificacion 

		TpropertyguaranteeKey pk = new TpropertyguaranteeKey(tguaranteesolicitude.getCtipogarantia(), tguaranteesolicitude.getCtipobien(), ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		// The classification is looked up from the property-guarantee settings for this guarantee
		// type and property type at the default expiry timestamp; when the lookup yields null,
		// "001" is used instead.
		Tpropertyguarantee tpropertyguarantee=(Tpropertyguarantee)Helper.getBean(Tpropertyguarantee.class,pk);
		
		
		record.findFieldByNameCreate("CCLASIFICACIONGARANTIA").setValue(tpropertyguarantee != null?tpropertyguarantee.getCclasificaciongarantia():"001");

		
		record.findFieldByNameCreate("CMONEDA").setValue(tguaranteesolicitude.getCmoneda());
		record.findFieldByNameCreate("ABIERTA").setValue(tguaranteesolicitude.getAbierta());
		record.findFieldByNameCreate("VALORCOMERCIAL").setValue(tguaranteesolicitude.getValorcomercial());
		record.findFieldByNameCreate("CGRADOGARANTIA").setValue("1");
		record.findFieldByNameCreate("FEJECUCION").setValue(pfContable);
		
		record.findFieldByNameCreate("CMONEDA").setValue(pmoneda);
		record.findFieldByNameCreate("DETALLE").setValue(tguaranteesolicitude.getDetalle());
		record.findFieldByNameCreate("COMENTARIO").setValue(tguaranteesolicitude.getComentario());
		setRecordCommon(record,pnumerorec,compania);
		twarranty.addRecord(record);
		
		//Generando el registro para cuenta persona
		
		record = new Record();
		// This record gets its number only through setRecordCommon.
		record.findFieldByNameCreate("CPERSONA").setValue(pcliente);
		record.findFieldByNameCreate("CRELACIONPRODUCTO").setValue("PRC");
		setRecordCommon(record,pnumerorec,compania);
		tpersonaccount.addRecord(record);
		
		//generando el registro para subcuenta
		
		record=new Record();
		record.setNumber(pnumerorec);
		// The subaccount record carries only the number, an empty SUBCUENTA and the company;
		// setRecordCommon is not applied to it.
		record.findFieldByNameCreate("SUBCUENTA").setValue("");
		record.findFieldByNameCreate("CPERSONA_COMPANIA").setValue(compania);
		tsubaccount.addRecord(record);

	}
	
	/**
	 * Sets the record number, fills in the company, and adds empty CCUENTA, FHASTA and
	 * VERSIONCONTROL fields. It is shared by the account, guarantee and person-account records.
	 */
	protected void setRecordCommon(Record precord,int pnumerorec,int pcompania){
		precord.setNumber(pnumerorec);
		precord.findFieldByNameCreate("CCUENTA").setValue("");
		precord.findFieldByNameCreate("CPERSONA_COMPANIA").setValue(pcompania);
		precord.findFieldByNameCreate("FHASTA").setValue("");
		precord.findFieldByNameCreate("VERSIONCONTROL").setValue("");
	}

	/**
	 * Reversal creates or removes nothing.
	 */
	@Override
	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}

}
