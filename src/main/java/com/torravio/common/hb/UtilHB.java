package com.torravio.common.hb;

import com.torravio.common.Helper;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.query.Query;

/**
 * Ejecuta una sentencia HQL con sus parametros en la sesion de la transaccion en curso.
 */
public class UtilHB {

    private String sentence;

    /**
     * Keyed by name, so setting a name twice keeps the last value. Every parameter set must appear
     * in the sentence.
     */
    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

    private boolean readonly;

    private Integer recordperpage;

    private int firstresult;

    public UtilHB() {
    }

    public UtilHB(String pSentence) {
        this.sentence = pSentence;
    }

    public void setSentence(String pSentence) {
        this.sentence = pSentence;
    }

    public void setString(String pName, String pValue) {
        parameters.put(pName, pValue);
    }

    public void setInteger(String pName, Integer pValue) {
        parameters.put(pName, pValue);
    }

    public void setLong(String pName, Long pValue) {
        parameters.put(pName, pValue);
    }

    public void setTimestamp(String pName, Timestamp pValue) {
        parameters.put(pName, pValue);
    }

    public void setDate(String pName, Date pValue) {
        parameters.put(pName, pValue);
    }

    /**
     * Agrega los parametros dados a los ya fijados.
     */
    public void setParametersValue(Map<String, Object> pParameters) {
        parameters.putAll(pParameters);
    }

    public void setReadonly(boolean pReadonly) {
        this.readonly = pReadonly;
    }

    public void setRecordperpage(Integer pRecordperpage) {
        this.recordperpage = pRecordperpage;
    }

    /**
     * La pagina guarda su primera fila segun los registros por pagina fijados en este momento.
     */
    public void setPage(Integer pPage) {
        // recordperpage must be set before this call. Page 3 with 20 per page starts at row 40,
        // and a null page means the first.
        this.firstresult = ((pPage == null ? 1 : pPage.intValue()) - 1) * recordperpage.intValue();
    }

    /**
     * La pagina pedida del resultado (la primera si no se fijo pagina).
     */
    public <T> List<T> getList() throws Exception {
        return getList(true);
    }

    /**
     * El resultado, paginado solo cuando pPaged y se fijo el numero de registros por pagina.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(boolean pPaged) throws Exception {
        Query<T> query = createQuery();
        // Without recordperpage every row is returned, even when paging is asked for.
        if (pPaged && recordperpage != null) {
            query.setFirstResult(firstresult);
            query.setMaxResults(recordperpage.intValue());
        }
        return query.list();
    }

    /**
     * El unico resultado, o null cuando no hay ninguno.
     */
    public Object getObject() throws Exception {
        // Throws if the query yields more than one row.
        return createQuery().uniqueResult();
    }

    @SuppressWarnings("rawtypes")
    private Query createQuery() {
        // The sentence must be set before any get call.
        Query query = Helper.getSession().createQuery(sentence);
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            query.setParameter(parameter.getKey(), parameter.getValue());
        }
        // Entities loaded read-only are not dirty-checked, so changes to them are never written.
        query.setReadOnly(readonly);
        return query;
    }
}
