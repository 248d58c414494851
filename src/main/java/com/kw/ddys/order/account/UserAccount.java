/*
 * ORM-mapped USER_ACCOUNT row that UserSession stores in and restores from "user.db". Strings
 * default to "" and numbers to zero, so a newly created account has an empty token and is skipped
 * by restoreAccount until a token is set.
 */
package com.kw.ddys.order.account;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("USER_ACCOUNT")
public class UserAccount {
	/**
	 * BY_MYSELF means the ORM does not generate this key, so setId must be called before saving.
	 * This id is what UserSession.getUserId hands to every user-bound request.
	 */
	@PrimaryKey(AssignType.BY_MYSELF)
	private long id;
	/**
	 * An empty token marks a logged-out account: logout writes "" here, and restoreAccount only
	 * loads rows whose token is not "".
	 */
	private String token = "";
	private int level = 0;
	private float score = 0;
	private boolean isAuth = false;
	private String phone = "";
	private String nickName = "";
	private String image = "";

	public final long getId() {
		return id;
	}

	public final void setScore(float score) {
		this.score = score;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setAuth(boolean auth) {
		isAuth = auth;
	}

	public final String getToken() {
		return token;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final int getLevel() {
		return level;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final boolean isAuth() {
		return isAuth;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getNickName() {
		return nickName;
	}

	public final String getImage() {
		return image;
	}

	public final float getScore() {
		return score;
	}
}
