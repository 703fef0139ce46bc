package com.torravio.processor.query;

import com.torravio.dto.management.Detail;

import java.io.Serializable;

/**
 * Comando de consulta: completa la solicitud con los datos consultados.
 */
public abstract class QueryCommand implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The returned request is the one handed to the next command.
     */
    public abstract Detail execute(Detail pDetail) throws Exception;
}
