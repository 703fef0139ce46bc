package com.torravio.common.exception;

import java.text.MessageFormat;

/**
 * Error de negocio con codigo. El mensaje se completa con los parametros en {0}, {1}...
 */
public class TorravioException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String code;

    public TorravioException(String pCode, String pMessage, Object[] pParams) {
        // Number parameters get locale grouping, so 1234 shows as "1,234". A single quote in
        // pMessage is dropped and quotes the text after it. Null pParams leaves "{0}" as written.
        super(MessageFormat.format(pMessage, pParams));
        this.code = pCode;
    }

    public String getCode() {
        return code;
    }
}
