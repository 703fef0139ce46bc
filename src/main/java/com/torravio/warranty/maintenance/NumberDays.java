/*
 * Sets the next renewal date of each guarantee row to its appraisal date plus the day count of its
 * inspection frequency. For example, a frequency whose numerodias is 90 gives a date 90 days after
 * FAVALUO. Reversal returns the detail unchanged.
 */
package com.torravio.warranty.maintenance;

import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.helper.Dates;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.sql.Date;
import java.util.Calendar;

public class NumberDays extends MaintenanceCommand {
    @Override
    public Detail executeNormal(final Detail pdetail) throws Exception {
        Table tabla = pdetail.findTableByName("TCUENTAGARANTIAS");
        if (tabla!=null){
            for(Record rec:tabla.getRecords()){
                Date favaluo=(Date) BeanManager.convertObject(rec.findFieldByNameCreate("FAVALUO").getValue(), Date.class);
                Integer frecuencia=rec.findFieldByNameCreate("CFRECUENCIA_INSPECCION").getIntegerValue();
                // The code in CFRECUENCIA_INSPECCION selects the frequency definition whose day
                // count is added below.
                Tfrecuencyid frecid=(Tfrecuencyid)Helper.getBean(Tfrecuencyid.class, frecuencia);
                Dates fproximar=new Dates(favaluo);
                fproximar.addField(Calendar.DAY_OF_YEAR, frecid.getNumerodias());
                rec.findFieldByNameCreate("FPROXIMARENOVACION").setValue(fproximar.getDate());
            }
        }
        return pdetail;
    }

    @Override
    public Detail executeReverse(final Detail pdetail) throws Exception {
        return pdetail;
    }
}
