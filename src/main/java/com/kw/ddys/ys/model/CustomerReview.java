package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 客户评价: an element of YuesaoWorkingInfo.custReviewList (the profile screens only carry it).
 */
public class CustomerReview implements Serializable {
}
