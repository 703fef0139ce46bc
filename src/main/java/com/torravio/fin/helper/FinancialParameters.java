/*
 * Loads financial.properties on first call and returns that same configuration object on every
 * later call.
 */
package com.torravio.fin.helper;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Parametros financieros, leidos de financial.properties.
 */
public class FinancialParameters {

    private static PropertiesConfiguration config;

    /**
     * The class lock stops two threads from both loading the file; if loading throws, config stays
     * null and the next call tries again.
     */
    public static synchronized PropertiesConfiguration getConfig() throws ConfigurationException {
        if (config == null) {
            config = new PropertiesConfiguration("financial.properties");
        }
        return config;
    }
}
