/*
 * Describes one selectable option for the number of babies cared for, with its display text and
 * code. It implements Selectable, so generic selection code can read and flip the isSelected flag
 * without knowing the concrete type.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 育婴师/月嫂/保姆 照顾婴儿数量
 */
public class BabyNumBean implements Serializable, Selectable {

	private String babyNum;
	private String babyNumCode;
	/**
	 * The explicit 0 matches the int default, so both constructors except the three-argument one
	 * start unselected.
	 */
	private int isSelected = 0;

    public BabyNumBean() {}

	public BabyNumBean(String babyNum, String babyNumCode, int isSelected) {
		this.babyNum = babyNum;
		this.babyNumCode = babyNumCode;
		this.isSelected = isSelected;
	}

	public String getBabyNum() {
		return babyNum;
	}

	public void setBabyNum(String babyNum) {
		this.babyNum = babyNum;
	}

	public String getBabyNumCode() {
		return babyNumCode;
	}

	public void setBabyNumCode(String babyNumCode) {
		this.babyNumCode = babyNumCode;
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
     * Unlike the other beans here, isSelected is printed inside quotes.
     */
    @Override
    public String toString() {
        return "BabyNumBean{" +
                "babyNum='" + babyNum + '\'' +
                ", babyNumCode='" + babyNumCode + '\'' +
                ", isSelected='" + isSelected + '\'' +
                '}';
    }
}
