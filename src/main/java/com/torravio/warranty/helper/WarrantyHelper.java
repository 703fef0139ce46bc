/*
 * Reads the guarantee data used when a loan solicitude becomes warranty accounts.
 * getGuaranteesolicitudes runs a read-only query for the guarantee rows of one solicitude,
 * sequence and company that are stamped with the default expiry timestamp and have no account yet.
 * The other two methods look up a guarantee type or a property type by language and code at that
 * same timestamp.
 */
package com.torravio.warranty.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.person.Tguaranteetype;
import com.torravio.hb.persistence.person.TguaranteetypeKey;
import com.torravio.hb.persistence.person.natural.Tbenefictype;
import com.torravio.hb.persistence.person.natural.TbenefictypeKey;
import com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude;

import java.util.List;

public class WarrantyHelper {
	
	/**
	 * The ccuenta is null condition leaves out guarantees already linked to an account. The
	 * tg.pk.fhasta condition matches only rows whose expiry equals the bound default expiry
	 * timestamp.
	 */
	private final String HQL_SOLICITUD_GARANTIAS="from com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude tg where tg.pk.csolicitud= :pcsolicitud and tg.pk.fhasta= :pfhasta and tg.pk.secuencia= :psecuencia and tg.ccuenta is null and tg.pk.cpersona_compania= :pcompania";
	
	public List<Tguaranteesolicitude> getGuaranteesolicitudes(Long pcsolicitud,Integer psecuencia,Integer pcompania) throws Exception{
		UtilHB utilHB=new UtilHB();
		utilHB.setSentence(HQL_SOLICITUD_GARANTIAS);
		utilHB.setLong("pcsolicitud", pcsolicitud);
		utilHB.setInteger("psecuencia", psecuencia);
		utilHB.setInteger("pcompania", pcompania);
		// All five named parameters in the sentence must be bound before getList runs.
		utilHB.setTimestamp("pfhasta", ApplicationDates.getDefaultExpiryTimestamp());
		utilHB.setReadonly(true);
		
		return utilHB.getList(false);
	}
	
	/**
	 * Returns null when the lookup throws a TorravioException, so callers must handle a missing
	 * guarantee type.
	 */
	public Tguaranteetype getGuaranteetype(String pCidioma,String pCtipogarantia) throws Exception{
		Tguaranteetype tguaranteetype=null;
		try{
			// The key combines the language, the guarantee type code and the default expiry
			// timestamp, so only a row stamped with that timestamp is found.
			TguaranteetypeKey tguaranteetypeKey=new TguaranteetypeKey(pCidioma,pCtipogarantia,ApplicationDates.getDefaultExpiryTimestamp());
			tguaranteetype=(Tguaranteetype)Helper.getBean(Tguaranteetype.class,tguaranteetypeKey);
		}catch(TorravioException e){
			
		}
		return tguaranteetype;
	}
	
	/**
	 * Returns null when the lookup throws a TorravioException, so callers must handle a missing
	 * property type.
	 */
	public Tbenefictype getBenefictype(String pCidioma,Integer pCtipobien) throws Exception{
		Tbenefictype tbenefictype=null;
		try{
			// Same lookup pattern as getGuaranteetype, keyed by the numeric property type code.
			TbenefictypeKey tbenefictypeKey=new TbenefictypeKey(pCidioma,pCtipobien,ApplicationDates.getDefaultExpiryTimestamp());
			tbenefictype=(Tbenefictype)Helper.getBean(Tbenefictype.class,tbenefictypeKey);
		}catch(TorravioException e){
			
		}
		return tbenefictype;
	}

}
