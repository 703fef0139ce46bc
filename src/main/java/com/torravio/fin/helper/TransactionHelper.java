package com.torravio.fin.helper;

/**
 * Los datos de la transaccion financiera del hilo en curso.
 */
public class TransactionHelper {

    /**
     * One value per thread; the first get without a prior set creates an empty instance.
     */
    private static final ThreadLocal<TransactionData> TRANSACTION_DATA = ThreadLocal.withInitial(TransactionData::new);

    public static TransactionData getTransactionData() {
        return TRANSACTION_DATA.get();
    }

    public static void setTransactionData(TransactionData pTransactionData) {
        TRANSACTION_DATA.set(pTransactionData);
    }
}
