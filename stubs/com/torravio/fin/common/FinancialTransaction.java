/*
 * STAND-IN for the bank's posting engine (com.torravio.fin.common.FinancialTransaction), which is
 * not part of this module. It posts nothing and changes no balance: it only records each request
 * it is given, so that the start can print the postings and the tests can read them.
 */
package com.torravio.fin.common;

import com.torravio.balance.helper.BalanceData;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.fin.helper.TransactionData;

import java.util.ArrayList;
import java.util.List;

public class FinancialTransaction {

    private static final ThreadLocal<List<FinancialRequest>> POSTINGS = ThreadLocal.withInitial(ArrayList::new);

    public FinancialTransaction(FinancialRequest pRequest) {
        POSTINGS.get().add(pRequest.cloneMe());
    }

    public FinancialTransaction(FinancialRequest pRequest, TransactionData pTransactionData, BalanceData pBalanceData) {
        this(pRequest);
    }

    /**
     * The requests recorded on this thread, in the order they were posted.
     */
    public static List<FinancialRequest> getPostings() {
        return POSTINGS.get();
    }
}
