package com.torravio.balance.helper;

/**
 * Los datos de saldos de la transaccion del hilo en curso.
 */
public class TransactionBalance {

    /**
     * Each thread gets its own BalanceData, built on its first get.
     */
    private static final ThreadLocal<BalanceData> BALANCE_DATA = ThreadLocal.withInitial(BalanceData::new);

    public static BalanceData getBalanceData() {
        return BALANCE_DATA.get();
    }

    /**
     * Replaces it for the calling thread only. After setting null, get returns null instead of
     * building a new one.
     */
    public static void setBalanceData(BalanceData pBalanceData) {
        BALANCE_DATA.set(pBalanceData);
    }
}
