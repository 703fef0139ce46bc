/*
 * Maps TFRECUENCIASID rows, one per integer frequency code, giving the number of days that
 * frequency spans.
 */
package com.torravio.hb.persistence.gene;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Frecuencia y su numero de dias (TFRECUENCIASID).
 */
@Entity
@Table(name = "TFRECUENCIASID")
public class Tfrecuencyid {

    @Id
    private Integer cfrecuencia;

    private Integer numerodias;

    public Integer getNumerodias() {
        return numerodias;
    }
}
