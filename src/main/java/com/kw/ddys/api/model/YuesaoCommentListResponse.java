/*
 * One page of comments plus a Score, which holds an average and a ScoreDetail of six float
 * ratings. Score and ScoreDetail implement Serializable, so Java serialization can reach them
 * through the response. data starts as an empty list.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.List;

public final class YuesaoCommentListResponse extends PagedResponse {
    private final List<Object> data = CollectionsKt.emptyList();
    public Score score;

    public static final class Score implements Serializable {
        private float score_avg;
        private ScoreDetail score_detail;
    }

    public static final class ScoreDetail implements Serializable {
        private float advice;
        private float communication;
        private float diet;
        private float education;
        private float nurse;
        private float patience;
    }
}
