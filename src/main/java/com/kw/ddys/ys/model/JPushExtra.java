/*
 * Public string fields carrying push extras: action type and id, a URL, a title, and version code
 * and name.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

public class JPushExtra implements Serializable {

    /**
     * 推送中的附加参数
     */
    public String actionType;
    public String actionId;
    public String urlStr;
    public String title;
    public String versionCode;
    public String versionName;

}
