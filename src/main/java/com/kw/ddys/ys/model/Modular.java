/*
 * Describes one home-page section: an int id, two codes, a display value, a URL, a page code and
 * its list of ModularMenu entries. The seven-argument constructor sets every field. toString nests
 * each menu's own toString, so logging a Modular logs its whole menu list.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页板块
 */
public class Modular implements Serializable {

	private int modularId;
	/**
	 * Compared as a String, so callers match it with equals and not ==.
	 */
	private String modularCode;
	private String modularEcode;
	private String modularValue;
	private String modularUrl;
	private String pageCode;

	/**
	 * The constructor and setter store the caller's list reference as is. Later changes to that
	 * list show through getMenuList, and a null list stays null.
	 */
	private List<ModularMenu> menuList;

    public Modular() {}

	public Modular(int modularId, String modularCode, String modularEcode, String modularValue, String modularUrl, String pageCode, List<ModularMenu> menuList) {
		this.modularId = modularId;
		this.modularCode = modularCode;
		this.modularEcode = modularEcode;
		this.modularValue = modularValue;
		this.modularUrl = modularUrl;
		this.pageCode = pageCode;
		this.menuList = menuList;
	}

	public int getModularId() {
		return modularId;
	}

	public void setModularId(int modularId) {
		this.modularId = modularId;
	}

	public String getModularCode() {
		return modularCode;
	}

	public void setModularCode(String modularCode) {
		this.modularCode = modularCode;
	}

	public String getModularEcode() {
		return modularEcode;
	}

	public void setModularEcode(String modularEcode) {
		this.modularEcode = modularEcode;
	}

	public String getModularValue() {
		return modularValue;
	}

	public void setModularValue(String modularValue) {
		this.modularValue = modularValue;
	}

	public String getModularUrl() {
		return modularUrl;
	}

	public void setModularUrl(String modularUrl) {
		this.modularUrl = modularUrl;
	}

	public String getPageCode() {
		return pageCode;
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

	public List<ModularMenu> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<ModularMenu> menuList) {
		this.menuList = menuList;
	}

	/**
	 * menuList is appended through List.toString, so the output grows with the number of menus and
	 * a null list prints as null.
	 */
	@Override
	public String toString() {
		return "Modular{" +
				"modularId=" + modularId +
				", modularCode='" + modularCode + '\'' +
				", modularEcode='" + modularEcode + '\'' +
				", modularValue='" + modularValue + '\'' +
				", modularUrl='" + modularUrl + '\'' +
				", pageCode='" + pageCode + '\'' +
				", menuList=" + menuList +
				'}';
	}
}
