/*
 * Numbers the guarantee rows of a solicitude maintenance request. executeNormal gives each
 * TSOLICITUDGARANTIAS record whose SSOLICITUDGARANTIA is null or empty the next consecutive
 * number. Counting starts after the highest stored sequence for the CSOLICITUD of the first such
 * record. executeReverse returns the request unchanged.
 */
package com.torravio.warranty.secuence;

import com.torravio.common.BeanManager;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Calcula el valor de las Sequence por tabla para Solicitud
 */
public class SolicitudeWarrantySecuence extends MaintenanceCommand {

	/**
	 * Reads the highest stored guarantee sequence for one solicitude; the result is null when that
	 * solicitude has no rows.
	 */
	public static final String HQL_SGARANTIA = "SELECT max(t.pk.ssolicitudgarantia) "
			+ "FROM com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude t "
			+ "WHERE t.pk.csolicitud = :csolicitud";

	/**
	 * This is instance state: once a non-null maximum has been adopted, later maxima queried by
	 * the same instance are not taken, and numbering for those calls starts from 1.
	 */
	private boolean sequenceNotRead = true;

	/** Generate the SSOLICITUDGARANTIA pk for the table TSOLICITUDGARANTIAS */
	public Detail executeNormal(Detail pDetail) throws Exception {

		Table tabla = pDetail.findTableByName("TSOLICITUDGARANTIAS");
		Record[] record;
		Integer numero = 0;

		record = tabla.getRecords().toArray(
				new Record[tabla.getRecords().size()]);
		for (Record rec : record) {
			if (rec.findFieldByName("SSOLICITUDGARANTIA").getValue() == null || rec
					.findFieldByName("SSOLICITUDGARANTIA").getStringValue()
					.compareTo("") == 0) {
				Field csolicitud = rec.findFieldByName("CSOLICITUD");

				Map<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("csolicitud", BeanManager.convertObject(
						csolicitud.getValue(), Long.class));

				// Si numero == 0 buscamos el mayor secuencial de la tabla
				if (numero == 0) {
					// Reached only while numero is still 0, which is at the first blank record of
					// a call. Later records are numbered from the running counter even if their
					// CSOLICITUD differs.
					UtilHB utilHB = new UtilHB();
					utilHB.setSentence(HQL_SGARANTIA);
					utilHB.setParametersValue(parameters);
					utilHB.setReadonly(true);
					Object secuencia = utilHB.getObject();
					if (secuencia != null && sequenceNotRead) {
						numero = (Integer) secuencia;
						sequenceNotRead = false;
					}
				}

				// With a stored maximum of 3 and two blank records, they receive 4 and 5; with no
				// stored rows, they receive 1 and 2.
				numero++;

				rec.findFieldByName("SSOLICITUDGARANTIA").setValue(numero);
			}
		}

		return pDetail;
	}

	/**
	 * reverse
	 */
	public Detail executeReverse(Detail pDetail) throws Exception {

		return pDetail;
	}

}
