/*
 * Sent as VideoCommentList for one video_course_id, with paging fields from PagedRequest.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "VideoCommentList")
public final class VideoCommentListRequest extends PagedRequest {
    private long video_course_id;

    protected VideoCommentListRequest() {
        super(null);
    }
}
