/*
 * Lists warranty documents whose expiry date falls in a requested range, together with the account
 * name, the document type description and the account holder's phone. The results are paged into
 * the request's TGARANTIADOCUMENTOSENTREGADOS table. execute reads the FDESDE and FHASTA text
 * fields, converts them to SQL dates and binds them as the range. It binds the default expiry date
 * as :fhasta, which every joined table's FHASTA must equal. It then scrolls the results into the
 * table, or closes the cursor when the request has no such table.
 */
package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.dtoutils.ScrollToPage;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import java.sql.Date;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;

public class ExpiredWarrantyQuery extends QueryCommand
{

	    /**
	     * BETWEEN includes both end dates. Because the joins are outer, a document row is kept
	     * even when its account, type or phone is missing, and those columns come back null. A
	     * client with several phone rows where STELEFONO is 1 yields one result row per phone.
	     */
	    public static final String SQL_EXPIREDWARRANTY ="SELECT a.CCUENTA,b.NOMBRECUENTA,a.CTIPODOCUMENTOGARANTIA,c.DESCRIPCION,a.FCADUCIDAD,d.NUMEROTELEFONO FROM TGARANTIADOCUMENTOSENTREGADOS a  LEFT OUTER JOIN TCUENTA b ON a.CCUENTA = b.CCUENTA AND b.FHASTA = :fhasta LEFT OUTER JOIN TTIPOSDOCUMENTOGARANTIA c ON a.CTIPODOCUMENTOGARANTIA = c.CTIPODOCUMENTOGARANTIA AND c.FHASTA = :fhasta LEFT OUTER JOIN TPERSONATELEFONOS d ON b.CPERSONA_CLIENTE = d.CPERSONA AND d.FHASTA = :fhasta AND d.STELEFONO = 1 WHERE a.FCADUCIDAD BETWEEN :fecha1 AND :fecha2 AND a.FHASTA = :fhasta ";
	    
	    public Detail execute(Detail detail) throws Exception {
	      
		  SQLQuery sql =null;
	      
	      String fecha1 = detail.findFieldByNameCreate("FDESDE").getStringValue();
	      String fecha2 = detail.findFieldByNameCreate("FHASTA").getStringValue();

	      Date date1 = (Date) BeanManager.convertObject(fecha1, Date.class);
	      Date date2 = (Date) BeanManager.convertObject(fecha2, Date.class);
          
          sql = Helper.createSQLQuery(SQL_EXPIREDWARRANTY);

          // Six names listed in the same order as the six selected columns.
          String[] columns = {"CCUENTA", "TCUENTA+NOMBRECUENTA", "CTIPODOCUMENTOGARANTIA","TTIPOSDOCUMENTOGARANTIA+DESCRIPCION","FCADUCIDAD","CCODIGOUBICACION"};
	    
	      sql.setDate("fecha1", date1);
	      sql.setDate("fecha2", date2);
	      sql.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryDate());
	      
	      ScrollableResults sr = sql.scroll();
	      Table table = detail.findTableByName("TGARANTIADOCUMENTOSENTREGADOS");

	      if (table != null)
	      {
	    	  // Old rows are removed first, so the table holds only this query's results.
	    	  table.clearRecords();
	    	  new ScrollToPage(sr, table, columns);
	      }
	      else
	      {
	    	  sr.close();
	      }
      
	    return detail;
	    
}

}
