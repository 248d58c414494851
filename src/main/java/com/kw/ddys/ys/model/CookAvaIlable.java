/*
 * A selectable option naming whether a cooking service is offered. It stores a display name, an
 * int cooking flag and an int selection flag. It implements Selectable so shared selection code
 * can toggle isSelected.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 月嫂-可做餐
 */
public class CookAvaIlable implements Serializable, Selectable {

	private String name;
	/**
	 * Kept separate from isSelected, so the option's own cooking value and whether the user picked
	 * it change independently.
	 */
	private int isCookingAvaIlable;
	private int isSelected;

	public CookAvaIlable() {}

	public CookAvaIlable(String name, int isCookingAvaIlable, int isSelected) {
		this.name = name;
		this.isCookingAvaIlable = isCookingAvaIlable;
		this.isSelected = isSelected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsCookingAvaIlable() {
		return isCookingAvaIlable;
	}

	public void setIsCookingAvaIlable(int isCookingAvaIlable) {
		this.isCookingAvaIlable = isCookingAvaIlable;
	}

	@Override
	public int getIsSelected() {
		return isSelected;
	}

	@Override
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public String toString() {
		return "CookAvaIlable{" +
				"name='" + name + '\'' +
				", isCookingAvaIlable=" + isCookingAvaIlable +
				", isSelected=" + isSelected +
				'}';
	}
}
