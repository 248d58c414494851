/*
 * Describes one certificate entry: a display name, an image URL, a string code, three int
 * identifier or state values, and the image height and width. The no-arg constructor leaves every
 * int at zero and every string null. The eight-argument constructor fills all fields in
 * declaration order. YsCertificateItem can hold one of these as its nested certificate, and
 * toString prints every field.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 员嫂资料上传界面上的资料列表项目
 */
public class YsCertificate implements Serializable{
    private String certificateName;
    private String certificateUrl;
    private String certificateCode;
    private int certificateRelaId;
    /**
     * An int state with no range check in its setter; it is zero when the no-arg constructor is
     * used.
     */
    private int confirmState;
    private int certificateId;
    /**
     * Height and width are separate ints that default to zero, so a caller computing width divided
     * by height must handle the unset case.
     */
    private int imgHeight;
    private int imgWidth;

    public YsCertificate() {
    }

    /**
     * Height comes before width here, matching field order. Swapping two int arguments compiles
     * silently: passing 640 then 480 stores imgHeight 640 and imgWidth 480.
     */
    public YsCertificate(String certificateName, String certificateUrl, String certificateCode, int certificateRelaId, int confirmState, int certificateId, int imgHeight, int imgWidth) {
        this.certificateName = certificateName;
        this.certificateUrl = certificateUrl;
        this.certificateCode = certificateCode;
        this.certificateRelaId = certificateRelaId;
        this.confirmState = confirmState;
        this.certificateId = certificateId;
        this.imgHeight = imgHeight;
        this.imgWidth = imgWidth;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getCertificateCode() {
        return certificateCode;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }

    public int getCertificateRelaId() {
        return certificateRelaId;
    }

    public void setCertificateRelaId(int certificateRelaId) {
        this.certificateRelaId = certificateRelaId;
    }

    public int getConfirmState() {
        return confirmState;
    }

    public void setConfirmState(int confirmState) {
        this.confirmState = confirmState;
    }

    public int getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(int certificateId) {
        this.certificateId = certificateId;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes and ints bare; a null URL prints as
        // certificateUrl='null'.
        return "YsCertificate{" +
                "certificateName='" + certificateName + '\'' +
                ", certificateUrl='" + certificateUrl + '\'' +
                ", certificateCode='" + certificateCode + '\'' +
                ", certificateRelaId=" + certificateRelaId +
                ", confirmState=" + confirmState +
                ", certificateId=" + certificateId +
                ", imgHeight=" + imgHeight +
                ", imgWidth=" + imgWidth + '}';
    }
}
