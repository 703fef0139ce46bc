package com.torravio.common.dtoutils;

import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

import org.hibernate.ScrollableResults;

/**
 * Llena una tabla con las filas de un resultado: un registro por fila y cada columna con el
 * nombre dado, hasta el numero de registros pedido cuando la tabla lo tiene. Indica en la tabla
 * si quedan mas filas.
 */
public class ScrollToPage {

    /**
     * Reads one row past the page to learn whether more remain, then closes pResults. Record
     * numbers continue from the table's current count. Each row needs at least pColumns.length
     * columns.
     */
    public ScrollToPage(ScrollableResults pResults, Table pTable, String[] pColumns) {
        Integer requested = pTable.getRequestedRecords();
        int count = 0;
        boolean more = pResults.next();
        while (more && (requested == null || count < requested.intValue())) {
            Object[] row = pResults.get();
            Record record = new Record(pTable.getRecordCount());
            for (int i = 0; i < pColumns.length; i++) {
                record.addField(new Field(pColumns[i], row[i]));
            }
            pTable.addRecord(record);
            count++;
            more = pResults.next();
        }
        // With 10 requested and 12 rows there are 10 records and "1"; with exactly 10 rows, "0".
        pTable.setHasMorePages(more ? "1" : "0");
        pResults.close();
    }
}
