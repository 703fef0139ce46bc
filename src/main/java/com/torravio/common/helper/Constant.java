/*
 * Shared numeric constants in BigDecimal and Integer form, including the main subaccount number,
 * zero.
 */
package com.torravio.common.helper;

import java.math.BigDecimal;

public class Constant {

    public static final BigDecimal BD_ZERO = BigDecimal.ZERO;

    public static final BigDecimal BD_ONE = BigDecimal.ONE;

    public static final Integer BD_ZERO_INTEGER = 0;

    public static final Integer BD_ONE_INTEGER = 1;

    /**
     * Subcuenta principal de una cuenta.
     */
    public static final Integer BD_SUBACCOUNT = 0;
}
