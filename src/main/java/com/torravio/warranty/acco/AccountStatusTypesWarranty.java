/*
 * Maps each warranty account status to its three-digit code, which getStatus returns; ACTIVE's
 * code matches the status CreateRecordswarranties writes.
 */
package com.torravio.warranty.acco;

/**
 * Tipos de estado para los tipos  de cuentas
 */
public enum AccountStatusTypesWarranty
{
    ENTERED("001"), ACTIVE("002"), INACTIVE("003"), LEGALIZED("004"), RAISED("005"), ASSOCIATED("006"), ANULLED("007");
    
    private String status;
    
    AccountStatusTypesWarranty(String pStatus)
    {
        this.status=pStatus;
    }
    
    public String getStatus() throws Exception
    {
        return status;
    }
}
