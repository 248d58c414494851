package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 客户评价: one comment a customer left on the matron (qryReceiveComment; also YuesaoWorkingInfo.custReviewList).
 */
public class CustomerReview implements Serializable {
    private String customerName;
    private String commentContent;
    private String commentLevel;
    private String createDate;

    public String getCustomerName() {
        return customerName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentLevel() {
        return commentLevel;
    }

    public String getCreateDate() {
        return createDate;
    }
}
