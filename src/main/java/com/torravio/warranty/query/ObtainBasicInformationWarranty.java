/*
 * Fetches the first page of guarantees linked to the operation account given in NUMCTA. Each row
 * gives the guarantee account, good and guarantee types with descriptions, commercial value,
 * appraisal date, currency, holder's legal name and guaranteed value. execute first calls
 * obtainParametersDetail, which clears the target table and stores the account number. It then
 * calls fillData, which sets page 1 with 10 rows and passes the cursor from obtainInfWarranty to
 * ScrollToPage. accountNumber and tabla are instance state written by the earlier steps and read
 * by the later ones.
 */
package com.torravio.warranty.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.dtoutils.ScrollToPage;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;

public class ObtainBasicInformationWarranty extends QueryCommand {
    private String accountNumber;
    private Table tabla;
    /**
     * Each scalar subquery must yield at most one current row, or the database rejects the query.
     * The eleven selected columns follow the order of columns in fillData.
     */
    private static final String SQL_WARRANTY = "select tcgo.ccuenta,tcgo.ccuenta_garantia,tcg.ctipobien,(select descripcion from ttiposbien ttb where ttb.ctipobien=tcg.ctipobien and ttb.fhasta= :fhasta)descripcion_bien,tcg.ctipogarantia,(select descripcion from ttiposgarantia ttg where ttg.ctipogarantia=tcg.ctipogarantia and ttg.fhasta= :fhasta)descripcion_garantia,tcg.valorcomercial,tcg.favaluo,tcg.cmoneda,(select nombrelegal from tpersona tp where tp.cpersona in (select cpersona_cliente from tcuenta tc where tc.ccuenta=tcgo.ccuenta_garantia and tc.fhasta= :fhasta) and tp.fhasta= :fhasta)nombre_legal,tcgo.valorgarantizado from tcuentagarantiasoperacion tcgo,tcuentagarantias tcg where tcgo.ccuenta=:ccuenta and tcgo.fhasta= :fhasta and tcg.ccuenta=tcgo.ccuenta_garantia and tcg.fhasta= :fhasta";
    
    public Detail execute(Detail detail) throws Exception {
	     obtainParametersDetail(detail);
	     fillData(detail);
	     return detail;
	}
    
    public void  obtainParametersDetail(Detail detail) throws Exception{
        tabla=detail.findTableByAlias("E-CONSULTABASICAGARANTIAS");
        tabla.clearRecords();
         accountNumber=detail.findFieldByName("NUMCTA").getStringValue();

        
    }
    /**
     * Page 1 skips no rows, while page 3 with 10 rows per page starts at row 20. Either way the
     * query asks for one row beyond the page size, 11 here, on a read-only cursor.
     */
    public ScrollableResults obtainInfWarranty(Integer pPage, Integer pRequestRecords) throws Exception {
    	    SQLQuery sql = Helper.getSession().createSQLQuery(SQL_WARRANTY);
	        sql.setString("ccuenta", accountNumber);
	        sql.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
	        
	        ScrollableResults rs = null;
	        sql.setReadOnly(true);
	        
	       // Pages 0 and 1 both start from the first row.
	       if (pPage > 1) {
	            sql.setFirstResult((pPage - 1) * pRequestRecords);
	        }
	       sql.setMaxResults(pRequestRecords + 1);
	       rs = sql.scroll();
	    
	    return rs;

	}
    private void fillData(Detail pDetail) throws Exception
	{	
        // The page number and size are fixed at 1 and 10 here, whatever the request asked for.
        tabla=pDetail.findTableByAlias("E-CONSULTABASICAGARANTIAS");
        tabla.setPageNumber(1);
		tabla.setRequestedRecords(10);
		ScrollableResults scrs = null;
		if (tabla != null) {
			scrs = obtainInfWarranty(tabla.getPageNumber(), tabla.getRequestedRecords());
			// Eleven names in the same order as the eleven selected columns.
			String[] columns = {"CCUENTA", "CCUENTA_GARANTIA", "CTIPOBIEN","DESCTIPOBIEN","CTIPOGARANTIA","DESCTIPOGARANTIA","VALORCOMERCIAL","FECHA_AVALUO","CMONEDA","NOMBRE_LEGAL","VALOR_GARANTIZADO"};
			new ScrollToPage(scrs, tabla, columns);
			
		}
	}
}
