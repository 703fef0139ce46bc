/*
 * Finds persons whose client type is 'AVA' in either of two information tables and pages them into
 * the request's TPERSONA table. The native SQL is built from fixed text plus optional LIKE filters
 * taken from that table's criteria. The default expiry date is bound, the page window is set, and
 * the scroll is handed to ScrollToPage with three column names.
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

public class QueryAppraiserPersons extends QueryCommand {

    /**
     * The column aliases match the names execute passes to ScrollToPage. UNION drops person
     * numbers that appear in both subqueries.
     */
    private final String SQL_DISTINCTFIELDS =
                    "SELECT tp.identificacion IDENTIFICACION, tp.nombrelegal NOMBRELEGAL, tp.cpersona CPERSONA"
                    + "     FROM Tpersona tp"
                    + "    WHERE tp.cpersona in"
                    + "    (SELECT tnat.cpersona"
                    + "       FROM tnaturalinformacionadicional tnat"
                    + "      WHERE tnat.ctipocliente = 'AVA'"
                    + "            and tnat.fhasta   = :expiredate"
                    + "      UNION"
                    + "     SELECT tjur.cpersona"
                    + "       FROM tjuridicoinformacionbasica tjur"
                    + "      WHERE tjur.ctipocliente = 'AVA'"
                    + "            and tjur.fhasta   = :expiredate"
                    + "    )"
                    + "   and tp.fhasta = :expiredate ";

    @Override
    public Detail execute(Detail pDetail) throws Exception {

           Table structurefield=pDetail.findTableByName("TPERSONA");
           if (structurefield!=null){
               ScrollableResults rs=getStructureField(structurefield);
                String columns[] = {"IDENTIFICACION","NOMBRELEGAL","CPERSONA"};
               new ScrollToPage(rs, structurefield, columns);
           }

        return pDetail;
    }

    /**
     * A LIKE filter is appended for each non-null argument. getStructureField binds the parameter
     * under the same null check, so both places must change together. Values are bound as given,
     * so any wildcard must already be in the criterion.
     */
    private String addCondition(String id,String nom){

        String sql_final=SQL_DISTINCTFIELDS;
        if (id!=null){
            sql_final=sql_final+ " and tp.IDENTIFICACION like :identificacion ";
        }
        if (nom!=null){
            sql_final=sql_final+ " and tp.NOMBRELEGAL like :nombrelegal ";
        }


        return sql_final;

    }

    private ScrollableResults getStructureField(Table structurefield) throws Exception {

        String id=null;
        String nLegal=null;
        id=(String)structurefield.findCriterionByName("IDENTIFICACION").getValue();
        nLegal=(String)structurefield.findCriterionByName("NOMBRELEGAL").getValue();
         SQLQuery sql=Helper.getSession().createSQLQuery(addCondition(id, nLegal));
        sql.setDate("expiredate",ApplicationDates.getDefaultExpiryDate());
        if (id!=null){
            sql.setString("identificacion", id);
        }
        if (nLegal!=null){
            sql.setString("nombrelegal", nLegal);
        }
        ScrollableResults rs = null;
        sql.setReadOnly(true);

   // Page 1 starts at row zero. Later pages skip (page − 1) × requested rows; for example, page 3
   // with 10 rows skips 20.
   if (structurefield.getPageNumber().intValue()>1){
         sql.setFirstResult(((structurefield.getPageNumber().intValue()-1)*(structurefield.getRequestedRecords()).intValue()));
      }
      // One row more than requested is fetched, for example 11 for a page of 10.
      sql.setMaxResults(structurefield.getRequestedRecords().intValue()+1);
      rs=sql.scroll();
      return rs;
    }



 }
