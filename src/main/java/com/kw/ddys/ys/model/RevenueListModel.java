/*
 * Wraps one page of income records in its result list, which stays null unless filled.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of income records.
 */
public class RevenueListModel implements Serializable {
    private List<RevenueModel> result;

    public List<RevenueModel> getResult() {
        return result;
    }
}
