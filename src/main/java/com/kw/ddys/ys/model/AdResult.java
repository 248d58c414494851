/*
 * Serializable holder whose public list field carries the AdInfo entries of one ad result.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告
 */
public class AdResult implements Serializable {

	public List<AdInfo> list;

}
