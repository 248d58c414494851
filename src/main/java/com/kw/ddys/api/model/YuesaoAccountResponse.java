package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class YuesaoAccountResponse extends PagedResponse {
    /**
     * data_sumary defaults to an empty string rather than null. Not final: a final field with a
     * constant value would be read as that constant, never as the parsed total.
     */
    public String data_sumary = "";
    public final List<AccountItem> data = CollectionsKt.emptyList();

    /**
     * AccountItem ids are Strings, while YuesaoAccountViewRequest takes a long item id.
     */
    public static final class AccountItem implements Serializable {
        public org.joda.money.Money actual_money;
        public Date create_at;
        public String id;
        private String owner_name;
        public String type;
    }
}
