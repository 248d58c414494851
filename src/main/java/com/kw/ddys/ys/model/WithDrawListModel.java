/*
 * Wraps one page of withdrawal records in its result list, which stays null unless filled.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of withdrawals.
 */
public class WithDrawListModel implements Serializable {
    private List<WithDrawModel> result;

    public List<WithDrawModel> getResult() {
        return result;
    }
}
