/*
 * Fills the account criteria of a warranty query request from the client's current warranty
 * accounts. execute reads the client number from the TCUENTA criterion and loads that client's
 * account numbers with a read-only HQL query. It changes the request only when no TCUENTAGARANTIAS
 * account was given. In that case it writes one value into the CCUENTA criteria of
 * TCUENTAGARANTIAS, TCUENTA, TCUENTASPERSONA and sometimes TSUBCUENTASID. That value is an IN
 * list, the last account, or "1".
 */
package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Detail;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.processor.query.QueryCommand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarrantyAccountQuery extends QueryCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the client's account numbers in the warranty subsystem that have this status and
	 * operating condition and whose fhasta equals the given expiry timestamp. The rows are sorted
	 * by account number, so the last element is the one that sorts last.
	 */
	private static final String HQL_GARANTIA = "SELECT t.pk.ccuenta "
			+ "FROM com.torravio.hb.persistence.acco.Taccount t "
			+ "WHERE t.cpersona_cliente = :cpersona "
			+ "AND t.csubsistema = :csubsistema "
			+ "AND t.cestatuscuenta = '002' "
			+ "AND t.ccondicionoperativa = 'NOR' "
			+ "and t.pk.fhasta =:expire "//
			+ "ORDER BY t.pk.ccuenta";

	@Override
	public Detail execute(Detail pDetail) throws Exception {

		Integer cpersona = (Integer) BeanManager.convertObject(
				pDetail.findTableByName("TCUENTA")
						.findCriterionByName("CPERSONA_CLIENTE").getValue(),
				Integer.class);

		// When the request already names a warranty account, the query still runs, but the
		// criteria are left as they are and pDetail is returned unchanged.
		String cuenta = (String) pDetail.findTableByName("TCUENTAGARANTIAS")
				.findCriterionByName("CCUENTA").getValue();
		String ingreso = (String) pDetail.findFieldByName("INGRESO").getValue();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cpersona", cpersona);
		parameters.put("csubsistema", SubsystemTypes.WARRANTY.getCode());
		parameters.put("expire", ApplicationDates.getDefaultExpiryTimestamp());

		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_GARANTIA);
		utilHB.setParametersValue(parameters);
		utilHB.setReadonly(true);

		List<String> garantia = utilHB.getList(false);

		if (cuenta == null) {
			String sentencia;
			// There are three outcomes. With accounts and no INGRESO, an IN list goes to three
			// criteria. With accounts and INGRESO present, the last account goes to four criteria.
			// With no accounts, "1" goes to the same four.
			if (!garantia.isEmpty()) {
				// Arma la condicion IN con todas las cuentas de garantia
				sentencia = "IN(";

				// Each account except the last is followed by a comma, and the last one closes the
				// list. So ["A1","A2"] yields IN('A1','A2'), and a single account yields IN('A1').
				for (String gar : garantia) {
					if (gar.compareTo(garantia.get(garantia.size() - 1)) != 0) {
						sentencia += "'" + gar + "',";
					} else {
						sentencia += "'" + gar + "')";
					}
				}

				if (ingreso == null) {
					// Se ingresar cuenta de garantias
					pDetail.findTableByName("TCUENTAGARANTIAS")
							.findCriterionByName("CCUENTA").setValue(sentencia);

					pDetail.findTableByName("TCUENTA")
							.findCriterionByName("CCUENTA").setValue(sentencia);

					// Se asigna una cuenta para la relacion cliente-cuenta de
					// garantia
					pDetail.findTableByName("TCUENTASPERSONA")
							.findCriterionByName("CCUENTA").setValue(sentencia);
				} else {
					// Se ingresar cuenta de garantias
					pDetail.findTableByName("TCUENTAGARANTIAS")
							.findCriterionByName("CCUENTA")
							.setValue(garantia.get(garantia.size() - 1));

					pDetail.findTableByName("TCUENTA")
							.findCriterionByName("CCUENTA")
							.setValue(garantia.get(garantia.size() - 1));

					// Se asigna una cuenta para la relacion cliente-cuenta de
					// garantia
					pDetail.findTableByName("TCUENTASPERSONA")
							.findCriterionByName("CCUENTA")
							.setValue(garantia.get(garantia.size() - 1));

					// Solo un avaluo
					pDetail.findTableByName("TSUBCUENTASID")
							.findCriterionByName("CCUENTA")
							.setValue(garantia.get(garantia.size() - 1));

				}

			} else {
				// Se ingresar cuenta de garantias
				pDetail.findTableByName("TCUENTAGARANTIAS")
						.findCriterionByName("CCUENTA").setValue("1");

				pDetail.findTableByName("TCUENTA")
						.findCriterionByName("CCUENTA").setValue("1");

				// Se asigna una cuenta para la relacion cliente-cuenta de
				// garantia
				pDetail.findTableByName("TCUENTASPERSONA")
						.findCriterionByName("CCUENTA").setValue("1");

				// Solo un avaluo
				pDetail.findTableByName("TSUBCUENTASID")
						.findCriterionByName("CCUENTA").setValue("1");
			}
		}

		return pDetail;
	}

}
