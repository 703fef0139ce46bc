/*
 * Pairs each balance type with the category code AccountBalances filters on.
 */
package com.torravio.warranty.acco;

/**
 * Enumeracion de tipos de balance
 */
public enum BalanceTypes
{
    ALLOWABLE("ADMSLB"), GUARANTEED("GRTZDO");
    
    private String category;
    
    BalanceTypes(String pCategory)
    {
        category=pCategory;
    }
    
    public String getCategory() throws Exception
    {
        return category;
    }
    
    public static BalanceTypes getBalanceTypes(String pCategory) throws Exception
    {
        BalanceTypes btype=null;
        // Checks every constant and keeps the last match, so an unknown code returns null; a null
        // code makes compareTo throw.
        for (BalanceTypes obj:BalanceTypes.values())
        {
           if (obj.category.compareTo(pCategory)==0)
               btype=obj;
        }
        
        return btype;
    }
 }
