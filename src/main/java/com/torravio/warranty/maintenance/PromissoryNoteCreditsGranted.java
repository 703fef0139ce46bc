/*
 * Posts accounting entries for the current promissory-note documents of a loan account, then
 * stamps those documents as received into custody. executeNormal keeps the user and accounting
 * date. processPromissoryNote loads the documents and the account into fields and builds one
 * financial request per document. updateTdocumentAcount then saves every loaded document with that
 * user and date. The private helpers read accountLoan, so processPromissoryNote must load it
 * first; each document's item depends on its type and the account status, and only a positive
 * document value produces a transaction.
 */
package com.torravio.warranty.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Constant;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.dto.management.Detail;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tdocumentaccount;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

/**
 * Operación de mantenimiento que registra la recepcion del original de
 * un pagare.
 */
public class PromissoryNoteCreditsGranted extends MaintenanceCommand
{
    private static final long      serialVersionUID      = 1L;

    /**
     * Loan account loaded by processPromissoryNote; its subsystem, status, company, number and
     * currency drive item selection and the posted items.
     */
    private Taccount               accountLoan;

    private String                    user;
    private Date                    date;
    /**
     * Documents loaded by processPromissoryNote and reused by updateTdocumentAcount, so both must
     * run in that order on the same instance.
     */
    private List<Tdocumentaccount> tcuentadocumentos;

    /**
     * Returns current rows only, because fhasta is bound to the default expiry timestamp.
     */
    private static final String    HQL_DOC               = " FROM com.torravio.hb.persistence.acco.Tdocumentaccount td "
                                                            + " WHERE td.pk.ccuenta = :ccuenta AND td.pk.fhasta = :fhasta ";

    public Detail executeNormal(Detail pDetail) throws Exception
    {
        user = pDetail.getUser();
        date = pDetail.getAccountingDate();

        String event = pDetail.findFieldByName("EVENTO").getStringValue();
        // Stays zero unless the request already carries a movement sequence.
        Integer sequenceMovement = Constant.BD_ZERO_INTEGER;
        String account = pDetail.findFieldByName("CCUENTA").getStringValue();
        
        processPromissoryNote(pDetail.toFinancialRequest(), account, event,
                sequenceMovement);
    
        updateTdocumentAcount();
        
        return pDetail;
    }

    /**
     * Procesa el evento.
     * @param pFinancialRequest Request financiero base
     * @param pAccount La cuenta a afectar
     * @param pEvent El evento que se procesa.
     * @param pSequenceMovement Secuencia de la cuenta a afectar
     * @throws Exception
     *             Lanzado cuando ocurre un error
     */
    public void processPromissoryNote(FinancialRequest pFinancialRequest,
            String pAccount, String pEvent, Integer pSequenceMovement)
            throws Exception {
        UtilHB utilhb = new UtilHB(HQL_DOC);
        utilhb.setString("ccuenta", pAccount);
        utilhb.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        tcuentadocumentos = utilhb.getList(false);
        // Base copy taken before the loop; each document starts from a fresh clone of it, so the
        // transaction codes and items set for one document do not carry over to the next.
        FinancialRequest frequestp=pFinancialRequest.cloneMe();
        
        accountLoan = TransactionHelper.getTransactionData().getAccount(frequestp.getCompany(),
                pAccount);
        
        for (Tdocumentaccount reg : tcuentadocumentos) {
            pFinancialRequest=frequestp.cloneMe();
            pFinancialRequest.setAccountinNumber(pAccount);
            pFinancialRequest.setOrigintransactionsubsystem(pFinancialRequest.getSubsystem());
            pFinancialRequest.setOrigintransactioncode(pFinancialRequest.getTransaction());
            pFinancialRequest.setOrigintransactionversion(pFinancialRequest.getVersion());
            pFinancialRequest.setAccountingDate(pFinancialRequest.getAccountingDate());
            pFinancialRequest.setValuedate(pFinancialRequest.getAccountingDate());
            pFinancialRequest.setProcessdate(pFinancialRequest.getAccountingDate());
            // The origin fields keep the incoming subsystem, transaction and version, while the
            // subsystem switches to the loan account's, which is then used to look up the event.
            pFinancialRequest.setSubsystem(accountLoan.getCsubsistema());
            
            FinancialRequest  frequest=pFinancialRequest.cloneMe();
            
            // The clone always derives from the same base, so every document gets the base
            // sequence plus one; for example, 4 becomes 5 for all of them.
            if (frequest.getSequencemovement()!=null) {
                pSequenceMovement = frequest.getSequencemovement().intValue() + 1;
                pFinancialRequest.setSequencemovement(pSequenceMovement);
            }
            
            Integer rubro = getNumberEntry(reg);
            processFinancialPromissoryNote(pFinancialRequest, rubro, reg
                    .getValordocumento(), pEvent);
        }
    }

    /**
     * Runs after posting; when no documents were loaded, nothing is saved.
     */
    private void updateTdocumentAcount() throws Exception {
        if (tcuentadocumentos != null) {
            for (Tdocumentaccount reg : tcuentadocumentos) {
                reg.setCusuario_ingresocustodio(user);
                reg.setFingresocustodio(date);
                Helper.saveOrUpdate(reg);
            }
        }
    }
    
    private Integer getNumberEntry(Tdocumentaccount tdocumentaccount) throws Exception {
        // Accounts in status 006 use items 5 and 7, and any other status uses BD_ONE_INTEGER and
        // 3; for example, a PGI document on a 006 account gives item 7.
        if (!accountLoan.getCestatuscuenta().equals("006")) {
            return getNumberEntry(tdocumentaccount.getPk().getCtipodocumentoproducto(), Constant.BD_ONE_INTEGER, 3);
        }
        return getNumberEntry(tdocumentaccount.getPk().getCtipodocumentoproducto(), 5, 7);
    }

    /**
     * PAG selects the first item, PGI the second, and any other type gives BD_ZERO_INTEGER.
     */
    private Integer getNumberEntry(String pCtipoDocumentoProducto, Integer pRubroOne, Integer pRubroTwo) {
        return pCtipoDocumentoProducto.compareTo("PAG") == 0 ? pRubroOne : pCtipoDocumentoProducto.compareTo("PGI") == 0 ? pRubroTwo : Constant.BD_ZERO_INTEGER;
    }
    
    private void processFinancialPromissoryNote(FinancialRequest pFinancialRequest, Integer pRubro, BigDecimal pAmount,
                                       String pEvent) throws Exception {

        // The event is looked up by the loan account's subsystem, the event code and the company;
        // an event that is not configured stops the whole operation with LN0495.
        Tsubsystemtransactionevent event = FinancialHelper.getInstance()
                .getTsubsystemtransactionevent(pFinancialRequest.getSubsystem(),
                        pEvent, pFinancialRequest.getCompany());
        if (event != null) {
            pFinancialRequest.setTransaction(event.getCtransaccion());
            pFinancialRequest.setVersion(event.getVersiontransaccion());
            // Items are cleared so that only the pair added below is posted under this event's
            // transaction.
            pFinancialRequest.cleanItems();
            Transaction transaction = new Transaction(event.getPk().getCsubsistema(),
                    event.getCtransaccion(), event.getVersiontransaccion());
            Titemdefinition titemdefinition = transaction.getTitemdefinition(pRubro);
            // The transaction is built only when items were added, that is, only for a positive
            // amount.
            if (addItem(pFinancialRequest, titemdefinition, pAmount)) {
                new FinancialTransaction(pFinancialRequest);
            }
        } else {
            throw new TorravioException("LN0495", "EL EVENTO {0} NO ESTA PARAMETRIZADO", new Object[] { pEvent });
        }
    }

    private boolean addItem(FinancialRequest pFinancialRequest, Titemdefinition titemdefinition, BigDecimal pAmount) throws Exception {
        boolean fin = false;
        // A null, zero or negative amount adds no items and returns false. Otherwise two items
        // with the same amount, account, subaccount and currency are added: the definition's
        // paired item under the request company, and its own item under the account's company. For
        // example, 150 adds two items of 150.
        if (pAmount != null && pAmount.compareTo(Constant.BD_ZERO) > 0) {
            ItemRequest itemcred = new ItemRequest(titemdefinition.getRubro_par(),
                                                        pFinancialRequest.getCompany(),
                                                        accountLoan.getPk().getCcuenta(),
                                                        Constant.BD_SUBACCOUNT,
                                                        pAmount,
                                                        accountLoan.getCmoneda());
            pFinancialRequest.addItem(itemcred);

            ItemRequest itemdeb = new ItemRequest(titemdefinition.getPk().getRubro(),
                                                    accountLoan.getPk().getCpersona_compania(),
                                                    accountLoan.getPk().getCcuenta(),
                                                    Constant.BD_SUBACCOUNT,
                                                    pAmount,
                                                    accountLoan.getCmoneda());
            pFinancialRequest.addItem(itemdeb);
            fin = true;
        }
        return fin;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.torravio.processor.maintenance.MaintenanceCommand#executeReverse(com.torravio.dto.management.Detail)
     */
    public Detail executeReverse(Detail pDetail) throws Exception {
        // Reversal posts nothing and leaves the documents as they are.
        return pDetail;
    }
}
