/*
 * Inactivates guarantee accounts once every loan they are linked to is cancelled. process stores
 * the two status codes in fields, then uses the guarantee-loan links to find all current accounts
 * that share a guarantee in status estatus with the given account. It continues only when each of
 * those accounts has status cancelled. execute then loads the guarantee accounts. For each one,
 * executeFinancial posts a before transaction, sets the account to INACTIVE and saves it, and
 * posts an after transaction. Each transaction is skipped when the guarantee's appraisal value is
 * missing or not above zero.
 */
package com.torravio.warranty.validate;

import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.loan.Tguaranteeaccount;
import com.torravio.hb.persistence.acco.loan.TguaranteeaccountKey;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.warranty.acco.AccountStatusTypesWarranty;

import java.util.List;

public class UpdateWarrantyStatus {

	/**
	 * Selects current records of every account linked to a guarantee account that is itself linked
	 * to :ccuenta and has status :cestatuscuenta. Because :ccuenta is linked to such a guarantee,
	 * :ccuenta appears in the result as well.
	 */
	private static final String HQL_ESTATUS_CUENTAS = " FROM com.torravio.hb.persistence.acco.Taccount tc2 "//
			+ " WHERE tc2.pk.ccuenta IN "//
			+ "  (SELECT tcg2.pk.ccuenta "//
			+ "  FROM com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount tcg2 "//
			+ "  WHERE tcg2.ccuenta_garantia IN "//
			+ "    (SELECT tcg1.ccuenta_garantia "//
			+ "    FROM com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount tcg1, "//
			+ "      com.torravio.hb.persistence.acco.Taccount tc1 "//
			+ "    WHERE tcg1.pk.ccuenta     = :ccuenta "//
			+ "    AND tcg1.pk.fhasta        = :fhasta "//
			+ "    AND tc1.pk.fhasta         = :fhasta "//
			+ "    AND tc1.pk.ccuenta        = tcg1.ccuenta_garantia "//
			+ "    AND tc1.cestatuscuenta = :cestatuscuenta "//
			+ "    ) "//
			+ "  AND tcg2.pk.fhasta = :fhasta "//
			+ "  ) "//
			+ " AND tc2.pk.fhasta = :fhasta ";

	/**
	 * Selects the guarantee accounts themselves: current rows with cpersona_compania 2 that are
	 * linked to :ccuenta and have status :cestatuscuenta.
	 */
	private static final String HQL_GARANTIAS = " FROM com.torravio.hb.persistence.acco.Taccount tc2 "//
			+ " WHERE tc2.pk.ccuenta IN "//
			+ "  (SELECT tcg1.ccuenta_garantia "//
			+ "  FROM com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount tcg1, "//
			+ "    com.torravio.hb.persistence.acco.Taccount tc1 "//
			+ "  WHERE tcg1.pk.ccuenta         = :ccuenta "//
			+ "  AND tcg1.pk.fhasta            = :fhasta "//
			+ "  AND tc1.pk.fhasta             = :fhasta "//
			+ "  AND tc1.pk.ccuenta            = tcg1.ccuenta_garantia "//
			+ "  AND tc1.pk.cpersona_compania  = 2 "//
			+ "  AND tcg1.pk.cpersona_compania = 2 "//
			+ "  AND tc1.cestatuscuenta     = :cestatuscuenta "//
			+ "  ) "//
			+ " AND tc2.pk.fhasta            = :fhasta "//
			+ " AND tc2.pk.cpersona_compania = 2";

	/**
	 * Both fields are set on each process call and read later by verifyStatusAccount and execute,
	 * so each call on an instance replaces the codes of the previous one.
	 */
	private String estatus;
	private String cancelled;

	public void process(FinancialRequest pfinancialRequest, Taccount account,
			String estatus, String cancelled) throws Exception {
		this.estatus = estatus;
		this.cancelled = cancelled;
		boolean changeStatus = false;
		List<Taccount> accounts;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_ESTATUS_CUENTAS);
		utilHB.setString("ccuenta", account.getPk().getCcuenta());
		utilHB.setString("cestatuscuenta", this.estatus);
		utilHB.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		accounts = utilHB.getList(false);
		
		// An empty result means no guarantee of the account has status estatus, so nothing is
		// changed or posted.
		if(!accounts.isEmpty())
		{
			changeStatus = this.verifyStatusAccount(accounts);
			
			if(changeStatus){
				this.execute(pfinancialRequest, account);
			}
		}

	}

	
	/**
	 * Returns false at the first account whose status differs from cancelled. Statuses [cancelled,
	 * cancelled] give true; [cancelled, other] gives false.
	 */
	private boolean verifyStatusAccount(List<Taccount> accounts) {

		for (Taccount acc : accounts) {
			if (acc.getCestatuscuenta().compareTo(this.cancelled) != 0) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Queries the guarantee accounts, not the loan accounts checked above, and runs the financial
	 * steps once for each of them.
	 */
	private void execute(FinancialRequest pfinancialRequest, Taccount account)
			throws Exception {

		List<Taccount> accounts;
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_GARANTIAS);
		utilHB.setString("ccuenta", account.getPk().getCcuenta());
		utilHB.setString("cestatuscuenta", this.estatus);
		utilHB.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		accounts = utilHB.getList(false);
		
		if (!accounts.isEmpty()) {
			for (Taccount ac : accounts) {
				this.executeFinancial(pfinancialRequest, ac);
			}
		}
	}

	/**
	 * The order matters. The prev item is built while the account still has its old status.
	 * changeStatusWarranty then sets INACTIVE, so the post item records INACTIVE as its account
	 * status.
	 */
	private void executeFinancial(FinancialRequest pfinancialRequest,
			Taccount taccount) throws Exception {

		// Key of the current guarantee record, built from the account number, the default expiry
		// timestamp, the fixed value 1 and the account's company.
		TguaranteeaccountKey guaranteeKey = new TguaranteeaccountKey(
				taccount.getPk().getCcuenta(),
				ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, 1, taccount.getPk()
						.getCpersona_compania());

		Tguaranteeaccount guarantee = (Tguaranteeaccount) Helper.getSession()
				.get(Tguaranteeaccount.class, guaranteeKey);

		/** Antes */
		this.executeFinancialPrev(pfinancialRequest, taccount, guarantee);

		/** Modifico el estatus de la Cuenta */
		this.changeStatusWarranty(taccount);

		/** Despues */
		this.executeFinancialPost(pfinancialRequest, taccount, guarantee);
	}

	private void executeFinancialPrev(FinancialRequest pfinancialRequest,
			Taccount taccount, Tguaranteeaccount guarantee) throws Exception {

		Tsubsystemtransactionevent tevent = FinancialHelper
				.getInstance()
				.getTsubsystemtransactionevent(
						SubsystemTypes.WARRANTY.getCode(),
						"INACTIVATE_WARRANTY_PREV",
						taccount.getPk().getCpersona_compania());

		this.generateFinancial(pfinancialRequest, taccount, tevent, guarantee);

	}

	private void executeFinancialPost(FinancialRequest pfinancialRequest,
			Taccount taccount, Tguaranteeaccount guarantee) throws Exception {

		Tsubsystemtransactionevent tevent = FinancialHelper
				.getInstance()
				.getTsubsystemtransactionevent(
						SubsystemTypes.WARRANTY.getCode(),
						"INACTIVATE_WARRANTY_POST",
						taccount.getPk().getCpersona_compania());

		this.generateFinancial(pfinancialRequest, taccount, tevent, guarantee);

	}

	private void generateFinancial(FinancialRequest pfinancialRequest,
			Taccount taccount, Tsubsystemtransactionevent tevent,
			Tguaranteeaccount guarantee) throws Exception {
		// The incoming subsystem, transaction and version are recorded as origin values before the
		// event's values replace them. The value and process dates are both set to the accounting
		// date.
		FinancialRequest request = pfinancialRequest.cloneMe();
		request.setAccountinNumber(taccount.getPk().getCcuenta());
		request.setOrigintransactionsubsystem(request.getSubsystem());
		request.setOrigintransactioncode(request.getTransaction());
		request.setOrigintransactionversion(request.getVersion());
		request.setSubsystem(tevent.getCsubsistema_transaccion());
		request.setTransaction(tevent.getCtransaccion());
		request.setVersion(tevent.getVersiontransaccion());
		request.setAccountingDate(request.getAccountingDate());
		request.setValuedate(request.getAccountingDate());
		request.setProcessdate(request.getAccountingDate());
		// Items are cleared so that only the item added below goes with this request, and the
		// FinancialTransaction is constructed only when addItem adds that item.
		request.cleanItems();
		if (this.addItem(tevent, request, taccount, guarantee))
			new FinancialTransaction(request, TransactionHelper
					.getTransactionData(), TransactionBalance.getBalanceData());
	}

	/**
	 * Changes the account object in memory and saves it. The same object is then passed to the
	 * post step, so that step sees INACTIVE.
	 */
	private void changeStatusWarranty(Taccount taccount) throws Exception {

		taccount.setCestatuscuenta(AccountStatusTypesWarranty.INACTIVE
				.getStatus());
		Helper.saveOrUpdate(taccount);

	}

	private boolean addItem(Tsubsystemtransactionevent tevent,
			FinancialRequest pFinancialRequest, Taccount taccount,
			Tguaranteeaccount guarantee) throws Exception {

		ItemRequest item;
		boolean items = false;

		// An appraisal value that is null or not above Constant.BD_ZERO adds no item. Otherwise
		// one item for the appraisal amount is added, carrying the account's current status,
		// guarantee type and property type.
		if (guarantee.getValoravaluo() != null
				&& guarantee.getValoravaluo().compareTo(Constant.BD_ZERO) > 0) {
			item = new ItemRequest(tevent.getRubro(), taccount.getPk()
					.getCpersona_compania(), taccount.getPk().getCcuenta(),
					Constant.BD_ZERO_INTEGER, guarantee.getValoravaluo(),
					taccount.getCmoneda());

			// Agregar valor de la cuenta
			item.setAccountstatus(taccount.getCestatuscuenta());

			// Agregar valor del tipo de garantia
			item.setWarrantytype(guarantee.getCtipogarantia());

			// Agregar valor del tipo de bien
			item.setPropertytype(guarantee.getCtipobien());

			pFinancialRequest.addItem(item);
			items = true;
		}

		return items;
	}

}
