package com.torravio.processor.maintenance;

import com.torravio.dto.management.Detail;

import java.io.Serializable;

/**
 * Comando de mantenimiento: se ejecuta en sentido normal o en reverso sobre la solicitud.
 */
public abstract class MaintenanceCommand implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * RequestProcessor passes the returned request, not the argument, to the next command.
     */
    public abstract Detail executeNormal(Detail pDetail) throws Exception;

    public abstract Detail executeReverse(Detail pDetail) throws Exception;
}
