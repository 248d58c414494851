package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * One advert of AdResult.list; nothing reads its fields.
 */
public class AdInfo implements Serializable {
}
