package com.torravio.query;

import com.torravio.common.hb.UtilHB;
import com.torravio.dto.management.Field;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryHelper {

    /**
     * Fija en la consulta los parametros de las condiciones de un GetFieldsTable.
     */
    public static void addRestriction(UtilHB pUtilHB, List<Field> pCriteria) {
        // Parameters are bound by name, so order does not matter. A repeated name keeps the last
        // value.
        Map<String, Object> parameters = new HashMap<String, Object>();
        for (Field criterion : pCriteria) {
            parameters.put(criterion.getName(), criterion.getValue());
        }
        pUtilHB.setParametersValue(parameters);
    }
}
