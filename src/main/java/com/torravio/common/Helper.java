/*
 * Builds one Hibernate SessionFactory lazily from a fixed list of annotated entity classes. It
 * hands out the current-context session, which the bean lookup, save and native SQL helpers all
 * use.
 */
package com.torravio.common;

import java.io.Serializable;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Acceso a la base de datos: la sesion de Hibernate de la transaccion en curso. La conexion se
 * configura en hibernate.properties; una propiedad de sistema del mismo nombre la reemplaza.
 */
public class Helper {

    /**
     * Every entity queried or loaded through a session must be listed here; a class left out of
     * this array is unknown to the factory, so its HQL and get calls fail.
     */
    private static final Class<?>[] ENTITIES = {
            com.torravio.hb.persistence.acco.Taccount.class,
            com.torravio.hb.persistence.acco.Taccountstatus.class,
            com.torravio.hb.persistence.acco.Tdocumentaccount.class,
            com.torravio.hb.persistence.acco.loan.Tguaranteeaccount.class,
            com.torravio.hb.persistence.acco.loan.Tguaranteeloanaccount.class,
            com.torravio.hb.persistence.acco.loan.Tloanaccount.class,
            com.torravio.hb.persistence.acco.loan.Tcreditlineaccount.class,
            com.torravio.hb.persistence.acco.trade.Tforeigntradeaccount.class,
            com.torravio.hb.persistence.fin.Tbalance.class,
            com.torravio.hb.persistence.fin.Tvaluedatebalance.class,
            com.torravio.hb.persistence.gara.Tdocumentdeliveryguarantee.class,
            com.torravio.hb.persistence.gene.Tfrecuencyid.class,
            com.torravio.hb.persistence.gene.Tcurrencyid.class,
            com.torravio.hb.persistence.loc.Taccountingdatebranch.class,
            com.torravio.hb.persistence.person.Tperson.class,
            com.torravio.hb.persistence.person.Tguaranteetype.class,
            com.torravio.hb.persistence.person.natural.Tbenefictype.class,
            com.torravio.hb.persistence.prod.Tpropertyguarantee.class,
            com.torravio.hb.persistence.soli.loan.Tguaranteesolicitude.class,
            com.torravio.hb.persistence.trans.Titemdefinition.class,
            com.torravio.hb.persistence.trans.Tsubsystemtransactionevent.class };

    /**
     * Shared by all threads and assigned once, under the lock of the synchronized getter.
     */
    private static SessionFactory sessionFactory;

    /**
     * Synchronized so that concurrent first calls build only one factory; later calls still take
     * the lock but return the cached instance.
     */
    private static synchronized SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            Configuration configuration = new Configuration();
            for (Class<?> entity : ENTITIES) {
                configuration.addAnnotatedClass(entity);
            }
            sessionFactory = configuration.buildSessionFactory();
        }
        return sessionFactory;
    }

    /**
     * La sesion de la transaccion en curso del hilo.
     */
    public static Session getSession() {
        // getCurrentSession returns the session bound by Hibernate's current-session context, so
        // callers must run inside whatever transaction scope that context requires.
        return getSessionFactory().getCurrentSession();
    }

    /**
     * El registro de la clave dada, o null si no existe.
     */
    public static Object getBean(Class<?> pClass, Object pKey) {
        // The key is cast to Serializable, so a key object that is not Serializable fails with
        // ClassCastException before any lookup.
        return getSession().get(pClass, (Serializable) pKey);
    }

    public static void saveOrUpdate(Object pBean) {
        getSession().saveOrUpdate(pBean);
    }

    public static SQLQuery createSQLQuery(String pSql) {
        return getSession().createSQLQuery(pSql);
    }
}
