package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 订单-环节: one step of an order (placed, confirmed, service started or ended, date adjusted).
 */
public class Tache implements Serializable {
    private String tacheName;
    private String tacheDate;
    private String tacheComment;

    public String getTacheName() {
        return tacheName;
    }

    public String getTacheDate() {
        return tacheDate;
    }

    public String getTacheComment() {
        return tacheComment;
    }
}
