/*
 * For each TCUENTAGARANTIAS row with a non-empty CCUENTA, writes the warranty account's allowable
 * amount into PARAMETRO1 and VALORESTRUCTURA. When conversion applies, it also writes the amount
 * converted between the two account currencies into PARAMETRO2 and VALORSITIO. The converted
 * amount uses the currency of the account in the detail's own CCUENTA field, so that field must
 * exist. buyRate and sellRate are instance state that fillExchangeRates sets for each row before
 * setBalance reads them.
 */
package com.torravio.warranty.query;

import com.torravio.balance.helper.BalanceData;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.helper.Constant;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.ExchangeRates;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.FinancialParameters;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.processor.query.QueryCommand;
import com.torravio.warranty.acco.AccountBalances;

import java.math.BigDecimal;

public class GetBalanceWarranty extends QueryCommand {
	/**
	 * Rates start at one, so the multiply and divide leave an amount unchanged until
	 * fillExchangeRates sets them.
	 */
	private BigDecimal buyRate = Constant.BD_ONE;
	private BigDecimal sellRate = Constant.BD_ONE;
	private Integer company;
	private String ccuentacta;

	public Detail execute(Detail pDetail) throws Exception {
		Table twarranty = pDetail.findTableByName("TCUENTAGARANTIAS");
		ccuentacta = pDetail.findFieldByName("CCUENTA").getStringValue();
		company = pDetail.getCompany();
		for (Record record : twarranty.getRecords()) {
			String cuenta = record.findFieldByName("CCUENTA").getStringValue();
			if (cuenta != null && !cuenta.equals("")) {
				setBalance(record, cuenta);
			}
		}
		return pDetail;
	}

	protected void setBalance(Record pRecord, String pCuenta) throws Exception {
		Taccount taccount = new GeneralHelper().getTaccount(pCuenta, company);
		TransactionBalance.setBalanceData(new BalanceData());
		AccountBalances balances = new AccountBalances(taccount);
		BigDecimal amountAllowable = balances.getAllowable();
		// With no allowable amount, none of the four output fields is touched for this row.
		if (amountAllowable == null)
			return;

		// Tries the qualified field name first, then the alias lookup. It writes nothing when
		// neither lookup finds the field.
		Field fParam1 = pRecord.findFieldByName("TCONSULTAREPORTEPARAMETROS+PARAMETRO1");
		if (fParam1 == null)
			fParam1 = pRecord.findFieldByAlias("TCONSULTAREPORTEPARAMETROS", "PARAMETRO1");
		if (fParam1 != null)
			fParam1.setValue(amountAllowable);

		pRecord.findFieldByNameCreate("VALORESTRUCTURA").setValue(amountAllowable);

		String cmonedacta = getMoneda(ccuentacta, company);
		String cmonedagta = getMoneda(pCuenta, company);
		// Conversion happens only for a positive amount whose two account currencies are both
		// known. Otherwise VALORSITIO gets the raw amount and PARAMETRO2 is left as is.
		if (amountAllowable.compareTo(Constant.BD_ZERO) > 0 && cmonedacta != null && cmonedagta != null) {
			Tcurrencyid tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(cmonedacta);
			fillExchangeRates(amountAllowable, cmonedacta, cmonedagta);
			// Example: 1000 × buy 1.10 ÷ sell 1.00, in a currency with 2 decimals, gives 1100.00,
			// rounded half up.
			amountAllowable = amountAllowable.multiply(this.buyRate).divide(this.sellRate, tcurrencyid.getNumerodecimales()
					.intValue(), BigDecimal.ROUND_HALF_UP);

			Field fParam2 = pRecord.findFieldByName("TCONSULTAREPORTEPARAMETROS+PARAMETRO2");
			if (fParam2 == null)
				fParam2 = pRecord.findFieldByAlias("TCONSULTAREPORTEPARAMETROS", "PARAMETRO2");
			if (fParam2 != null)
				fParam2.setValue(amountAllowable);
			pRecord.findFieldByNameCreate("VALORSITIO").setValue(amountAllowable);
			return;
		}

		pRecord.findFieldByNameCreate("VALORSITIO").setValue(amountAllowable);

	}

	/**
	 * Returns null when no account is found for the number and company.
	 */
	protected String getMoneda(String pCuenta, Integer pcompany) throws Exception {
		Taccount taccount = new GeneralHelper().getTaccount(pCuenta, pcompany);
		return (taccount != null ? taccount.getCmoneda() : null);
	}

	private void fillExchangeRates(BigDecimal pValue, String pcurrencycta, String pcurrencygta) throws Exception {
		if ((pcurrencycta.compareTo(pcurrencygta)) == 0) {
			// Same currency: no conversion, so rates from a previous record must not carry over
			buyRate = Constant.BD_ONE;
			sellRate = Constant.BD_ONE;
			return;
		}
		// The value "D" and the configured exchangetype are passed to ExchangeRates as given.
		String originDestiny = "D";
		String exchangetype = FinancialParameters.getConfig().getString("exchangetype");
		ExchangeRates exchangeRates = new ExchangeRates(pValue, pcurrencycta, pcurrencygta, originDestiny, exchangetype, company);
		buyRate = exchangeRates.getBuyQuote();
		sellRate = exchangeRates.getSellQuote();
	}

}
