package com.torravio.fin.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;

import java.math.BigDecimal;

import org.hibernate.SQLQuery;

/**
 * Cotizaciones para convertir un valor de una moneda a otra. El valor en la moneda origen por la
 * cotizacion de compra de esa moneda, dividido para la cotizacion de venta de la moneda destino,
 * da el valor en la moneda destino.
 */
public class ExchangeRates {

    /**
     * Only the current quote, whose FHASTA is the default expiry. More than one such row makes
     * uniqueResult throw.
     */
    private static final String SQL_QUOTE = "SELECT COMPRA, VENTA FROM TCOTIZACIONES"
            + " WHERE CPERSONA_COMPANIA = :compania AND CMONEDA = :cmoneda AND CTIPOCAMBIO = :ctipocambio"
            + " AND FHASTA = :fhasta";

    private final BigDecimal buyQuote;

    private final BigDecimal sellQuote;

    /**
     * @param pCurrency1 moneda destino
     * @param pCurrency2 moneda origen del valor
     */
    public ExchangeRates(BigDecimal pValue, String pCurrency1, String pCurrency2, String pOriginDestiny,
            String pExchangeType, Integer pCompany) throws Exception {
        // The buy rate of the origin currency and the sell rate of the destination. For example,
        // 100 with buy 2 and sell 4 gives 100 × 2 / 4 = 50.
        this.buyQuote = (BigDecimal) getQuote(pCurrency2, pExchangeType, pCompany)[0];
        this.sellQuote = (BigDecimal) getQuote(pCurrency1, pExchangeType, pCompany)[1];
    }

    /**
     * Compra y venta vigentes de la moneda.
     */
    private Object[] getQuote(String pCurrency, String pExchangeType, Integer pCompany) throws Exception {
        SQLQuery query = Helper.createSQLQuery(SQL_QUOTE);
        query.setParameter("compania", pCompany);
        query.setParameter("cmoneda", pCurrency);
        query.setParameter("ctipocambio", pExchangeType);
        query.setParameter("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
        // Column 0 is COMPRA and column 1 is VENTA, in the order of the select.
        Object[] quote = (Object[]) query.uniqueResult();
        if (quote == null) {
            // A missing quote for either currency stops construction with FIN001.
            throw new TorravioException("FIN001", "NO EXISTE COTIZACION {0} DE LA MONEDA {1}",
                    new Object[] { pExchangeType, pCurrency });
        }
        return quote;
    }

    public BigDecimal getBuyQuote() {
        return buyQuote;
    }

    public BigDecimal getSellQuote() {
        return sellQuote;
    }
}
