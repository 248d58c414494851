/*
 * A selectable expertise option holding an id, display name and code, all as Strings, plus an int
 * selection flag. The four-argument constructor sets every field. It implements Selectable so
 * shared selection code can mark it chosen through getIsSelected and setIsSelected.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 育婴师-擅长
 */
public class Expertise implements Serializable, Selectable {

	/**
	 * The id is a String here, unlike the int ids in other models, so comparisons must use equals.
	 */
	private String expertiseId;
	private String expertiseName;
	private String expertiseCode;
	private int isSelected;

    public Expertise() {}

	public Expertise(String expertiseId, String expertiseName, String expertiseCode, int isSelected) {
		this.expertiseId = expertiseId;
		this.expertiseName = expertiseName;
		this.expertiseCode = expertiseCode;
		this.isSelected = isSelected;
	}

	public String getExpertiseId() {
		return expertiseId;
	}

	public void setExpertiseId(String expertiseId) {
		this.expertiseId = expertiseId;
	}

	public String getExpertiseName() {
		return expertiseName;
	}

	public void setExpertiseName(String expertiseName) {
		this.expertiseName = expertiseName;
	}

	public String getExpertiseCode() {
		return expertiseCode;
	}

	public void setExpertiseCode(String expertiseCode) {
		this.expertiseCode = expertiseCode;
	}

	@Override
	public int getIsSelected() {
		return isSelected;
	}

	@Override
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

    /**
     * Prints all four fields, so two options that print the same hold equal values.
     */
    @Override
    public String toString() {
        return "Expertise{" +
                "expertiseId='" + expertiseId + '\'' +
                ", expertiseName='" + expertiseName + '\'' +
                ", expertiseCode='" + expertiseCode + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
