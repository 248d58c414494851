/*
 * A selectable option for hospital care, holding a display name, an int availability flag and an
 * int selection flag. The three-argument constructor sets all of them. Through Selectable, shared
 * selection code can toggle isSelected without touching the availability value.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 看护病人-可陪护
 */
public class HospitalCareAvaIlable implements Serializable, Selectable {

	private String name;
	/**
	 * Its accessor names keep the lowercase "is" prefix exactly as the field spells it.
	 */
	private int ishospitalCareAvaIlable;
	private int isSelected;

    public HospitalCareAvaIlable() {}

	public HospitalCareAvaIlable(String name, int ishospitalCareAvaIlable, int isSelected) {
		this.name = name;
		this.ishospitalCareAvaIlable = ishospitalCareAvaIlable;
		this.isSelected = isSelected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIshospitalCareAvaIlable() {
		return ishospitalCareAvaIlable;
	}

	public void setIshospitalCareAvaIlable(int ishospitalCareAvaIlable) {
		this.ishospitalCareAvaIlable = ishospitalCareAvaIlable;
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
        return "HospitalCareAvaIlable{" +
                "name='" + name + '\'' +
                ", ishospitalCareAvaIlable=" + ishospitalCareAvaIlable +
                ", isSelected=" + isSelected +
                '}';
    }
}
