/*
 * Groups certificate items into two lists, PROFESSIONAL and PERSONAL, whose upper-case field names
 * are kept as they stand. Either list stays null until its setter runs, and the getters return the
 * stored list itself.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

public class YsCertificateInfo implements Serializable{
    private List<YsCertificateItem> PROFESSIONAL;
    private List<YsCertificateItem> PERSONAL;

    public List<YsCertificateItem> getPROFESSIONAL() {
        return PROFESSIONAL;
    }

    public void setPROFESSIONAL(List<YsCertificateItem> PROFESSIONAL) {
        this.PROFESSIONAL = PROFESSIONAL;
    }

    public List<YsCertificateItem> getPERSONAL() {
        return PERSONAL;
    }

    public void setPERSONAL(List<YsCertificateItem> PERSONAL) {
        this.PERSONAL = PERSONAL;
    }
}
