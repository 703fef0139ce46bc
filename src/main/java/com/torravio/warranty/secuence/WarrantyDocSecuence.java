/*
 * Numbers the delivered guarantee documents in a maintenance request. executeNormal does nothing
 * when TGARANTIADOCUMENTOSENTREGADOS is absent and leaves records that already hold
 * SDOCUMENTOGARANTIA. It numbers the rest consecutively after the maximum that getMaxSequence
 * reads for the CCUENTA of the first blank record. executeReverse returns the request unchanged.
 */
package com.torravio.warranty.secuence;

import com.torravio.common.BeanManager;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.HashMap;
import java.util.Map;

public class WarrantyDocSecuence extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;
	private static final String HQLDOCUMENTOGARANTIA = "SELECT max(t.pk.sdocumentogarantia) "
			+ "FROM com.torravio.hb.persistence.gara.Tdocumentdeliveryguarantee t "
			+ "WHERE t.pk.ccuenta = :ccuenta";

	/** Generate the SDOCUMENTOGARANTIA pk for the table TGARANTIADOCUMENTOSENTREGADOS */
	public Detail executeNormal(Detail pDetail) throws Exception {

		Table tabla = pDetail.findTableByName("TGARANTIADOCUMENTOSENTREGADOS");

		if (tabla == null)
			return pDetail;

		Record[] record;
		Integer numero = 0;

		record = tabla.getRecords().toArray(
				new Record[tabla.getRecords().size()]);

		for (Record rec : record) {
			// A record keeps its existing number unless the field is null or its string value is
			// empty.
			if (rec.findFieldByName("SDOCUMENTOGARANTIA").getValue() != null
					&& rec.findFieldByName("SDOCUMENTOGARANTIA")
							.getStringValue().compareTo("") != 0)
				continue;

			Field ccuenta = rec.findFieldByName("CCUENTA");

			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("ccuenta", BeanManager.convertObject(
					ccuenta.getValue(), String.class));

			// Si numero == 0 buscamos el mayor secuencial de la tabla
			if (numero == 0)
				numero = getMaxSequence(parameters);

			// The maximum is read once per call, while numero is still 0. With a stored maximum of
			// 7, three blank records become 8, 9 and 10, even if their CCUENTA values differ.
			numero++;

			rec.findFieldByName("SDOCUMENTOGARANTIA").setValue(numero);

		}

		return pDetail;
	}

	/**
	 * reverse
	 */
	public Detail executeReverse(Detail pDetail) throws Exception {

		return pDetail;
	}

	/**
	 * Runs the read-only max query for one account. It falls back to Constant.BD_ZERO_INTEGER when
	 * the account has no rows, so the caller counts on from that constant.
	 */
	private Integer getMaxSequence(Map<String, Object> parameters)
			throws Exception {
		Integer returnvalue = Constant.BD_ZERO_INTEGER;
		Object secuencia;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQLDOCUMENTOGARANTIA);
		utilHB.setParametersValue(parameters);
		utilHB.setReadonly(true);
		secuencia = utilHB.getObject();
		if (secuencia != null)
			returnvalue = (Integer) secuencia;

		return returnvalue;

	}

}
