/*
 * Gives each subsystem constant its fixed two-character code string, returned by getCode.
 */
package com.torravio.fin.helper;

/**
 * Subsistemas y sus codigos.
 */
public enum SubsystemTypes {

    LOAN("06"), CREDITLINE("07"), COMEX("08"), WARRANTY("10");

    private final String code;

    SubsystemTypes(String pCode) {
        this.code = pCode;
    }

    public String getCode() {
        return code;
    }
}
