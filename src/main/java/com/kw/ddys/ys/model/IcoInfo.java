/*
 * Data for one top label: a name, a code and an image URL, all Strings, with no selection state.
 * It can be built empty and filled by setters, or built whole by the three-argument constructor.
 * toString prints all three.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 顶部标签
 */
public class IcoInfo implements Serializable {

	private String icoName;
	private String icoCode;
	private String icoUrl;

	public IcoInfo() {}

	public IcoInfo(String icoName, String icoCode, String icoUrl) {
		this.icoName = icoName;
		this.icoCode = icoCode;
		this.icoUrl = icoUrl;
	}

	public void setIcoName(String icoName) {
		this.icoName = icoName;
	}

	public void setIcoCode(String icoCode) {
		this.icoCode = icoCode;
	}

	public void setIcoUrl(String icoUrl) {
		this.icoUrl = icoUrl;
	}

	public String getIcoName() {
		return icoName;
	}

	public String getIcoCode() {
		return icoCode;
	}

	public String getIcoUrl() {
		return icoUrl;
	}

    /**
     * The string values are quoted, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "IcoInfo{" +
                "icoName='" + icoName + '\'' +
                ", icoCode='" + icoCode + '\'' +
                ", icoUrl='" + icoUrl + '\'' +
                '}';
    }
}
