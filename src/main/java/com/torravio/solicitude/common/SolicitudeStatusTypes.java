package com.torravio.solicitude.common;

/**
 * Estados de una solicitud de credito.
 */
public enum SolicitudeStatusTypes {

    /**
     * getStatus gives the stored code: APPROVED gives "APR".
     */
    APPROVED("APR");

    private final String status;

    SolicitudeStatusTypes(String pStatus) {
        this.status = pStatus;
    }

    public String getStatus() {
        return status;
    }
}
