/*
 * Describes one certificate or honour entry: name, relation id, code, numeric id, confirmation
 * state, image URL and image height and width. The five-argument constructor fills only the name,
 * relation id, URL and the two sizes. Code, certificateId and confirmState therefore stay null or
 * 0 until their setters run. toString reports only the constructor's fields.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 技能证书|个人荣誉|荣誉证书
 */
public class Certificate implements Serializable{

	private String certificateName;

	/**
	 * Kept as a String, while certificateId below is an int, so the two ids are not
	 * interchangeable.
	 */
	private String certificateRelaId;

	private String certificateCode;

	private int certificateId;

	private String confirmState;

	private String certificateUrl;

	/**
	 * Pixel sizes are plain ints, and 0 is what an object from the no-argument constructor holds.
	 */
	private int imgHeight;

	private int imgWidth;

	public String getConfirmState() {
		return confirmState;
	}

	public void setConfirmState(String confirmState) {
		this.confirmState = confirmState;
	}

	public String getCertificateCode() {
		return certificateCode;
	}

	public void setCertificateCode(String certificateCode) {
		this.certificateCode = certificateCode;
	}

	public int getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(int certificateId) {
		this.certificateId = certificateId;
	}

	public Certificate() {}

	/**
	 * Leaves certificateCode, certificateId and confirmState at their defaults, so callers that
	 * need them must also call the setters.
	 */
	public Certificate(String certificateName, String certificateRelaId, String certificateUrl, int imgHeight, int imgWidth) {
		this.certificateName = certificateName;
		this.certificateRelaId = certificateRelaId;
		this.certificateUrl = certificateUrl;
		this.imgHeight = imgHeight;
		this.imgWidth = imgWidth;
	}

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public String getCertificateRelaId() {
		return certificateRelaId;
	}

	public void setCertificateRelaId(String certificateRelaId) {
		this.certificateRelaId = certificateRelaId;
	}

	public String getCertificateUrl() {
		return certificateUrl;
	}

	public void setCertificateUrl(String certificateUrl) {
		this.certificateUrl = certificateUrl;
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

	/**
	 * Omits certificateCode, certificateId and confirmState, so two objects that differ only there
	 * print the same.
	 */
	@Override
	public String toString() {
		return "Certificate{" +
				"certificateName='" + certificateName + '\'' +
				", certificateRelaId='" + certificateRelaId + '\'' +
				", certificateUrl='" + certificateUrl + '\'' +
				", imgHeight=" + imgHeight +
				", imgWidth=" + imgWidth +
				'}';
	}
}
