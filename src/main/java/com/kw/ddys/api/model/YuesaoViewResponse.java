/*
 * Full profile view returned for both YuesaoViewRequest and SkillerYuyingViewRequest. The top
 * level holds an album_work array, an is_collect int, and College, Credit and Profile sections.
 * Every nested class implements Serializable, because Java serialization of the response walks the
 * whole tree. Note that collection_count is a String in Credit but an int in Profile.
 */
package com.kw.ddys.api.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class YuesaoViewResponse extends BaseResponse {
    public String[] album_work;
    public College college;
    public Credit credit;
    private int is_collect;
    public Profile profile;

    /**
     * Element type of Credit's certificate array, holding only a title.
     */
    public static final class Certificate implements Serializable {
        private String title;
    }

    public static final class College implements Serializable {
        private String headphoto;
        private String[] honour;
        private String name;
    }

    public static final class Credit implements Serializable {
        private Certificate[] certificate;
        private String collection_count;
        private String duration;
        private String satisfaction;
    }

    /**
     * Core profile data: birthday, nickname, a Joda-Money price, a list of labels and int codes
     * for level, province, service and credit.
     */
    public static final class Profile implements Serializable {
        private Date birthday;
        private int collection_count;
        private float comment_score;
        private int credit;
        private String headphoto;
        private String image;
        private String introduce;
        private List<String> label;
        private int level;
        private String nickname;
        private org.joda.money.Money price;
        private int province;
        private int service;
    }
}
