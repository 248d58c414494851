/*
 * Holds a video link and its description as a settable bean. The explicit no-argument constructor
 * lets callers and serializers create an empty instance and fill it through the setters.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 阿姨视频信息: the video part of YuesaoDetailInfo.
 */
public class YuesaoVideoInfo implements Serializable {
    private String videoUrl;
    private String videoDescription;

    public YuesaoVideoInfo() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }
}
