/*
 * Represents one selectable certificate slot: its code, id and name, an optional nested
 * YsCertificate, and the Selectable flag.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

public class YsCertificateItem implements Serializable,Selectable{

    /**
     * Null until setCertificate runs. This class's own certificateCode, certificateId and
     * certificateName are separate fields, so the outer values and the nested ones can differ.
     */
    private YsCertificate certificate;
    private String certificateCode;
    private int certificateId;
    private String certificateName;
    private int isSelected;

    public void setCertificateId(int certificateId){this.certificateId=certificateId;}
    public void setCertificateCode(String certificateCode){this.certificateCode=certificateCode;}
    public void setCertificateName(String certificateName){this.certificateName=certificateName;}
    public int getCertificateId(){return this.certificateId;}
    public String getCertificateCode(){return this.certificateCode;}
    public String getCertificateName(){return this.certificateName;}
    public YsCertificate getCertificate() {return certificate;}
    public void setCertificate(YsCertificate certificate) {
        this.certificate = certificate;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

}
