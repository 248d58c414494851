/*
 * Holds the current account in static fields and persists it in "user.db" through DBHelp.
 * restoreAccount loads the first stored account with a non-empty token. saveAccount stores a new
 * account, and logout blanks the token and saves it back, so a later restore skips that account.
 * While loggedIn is false, the getters return fixed defaults (0, false or "") instead of touching
 * account. getPhone is the exception: it reads the database directly.
 */
package com.kw.ddys.api.client;

import com.kw.ddys.data.DBHelp;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.kw.ddys.order.account.UserAccount;

import java.util.List;

public final class UserSession {
	public static UserSession INSTANCE;
	private static UserAccount account;
	/**
	 * loggedIn becomes true only together with setting account, in saveAccount or a successful
	 * restoreAccount. logout clears it but keeps the account reference.
	 */
	private static boolean loggedIn;
	private static String DB_NAME;

	static {
		INSTANCE = new UserSession();
		DB_NAME = "user.db";
	}

	private UserSession() {
	}

	public static long getUserId() {
		// This 0 is the user id that ApiService puts into every user-bound request while logged
		// out.
		return loggedIn ? account.getId() : 0;
	}

	public static boolean isAuth() {
		return loggedIn ? account.isAuth() : false;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static String getPhone() {
		// The phone is read from the database rather than from account, so it is available after
		// logout. It is null, not "", when there are no rows or the query fails.
		String phone = null;
		try {
			List<UserAccount> matches = DBHelp.INSTANCE.instance(DB_NAME).query(new QueryBuilder<>(UserAccount.class));

			// phone of the last stored account, if any
			UserAccount last = matches.isEmpty() ? null : matches.get(matches.size() - 1);
			phone = last != null ? last.getPhone() : null;
		} catch (Exception e) {
		}
		return phone;
	}

	public static String getToken() {
		return loggedIn ? account.getToken() : "";
	}

	public static String getNickName() {
		return loggedIn ? account.getNickName() : "";
	}

	public static String getImage() {
		return loggedIn ? account.getImage() : "";
	}

	public static int getLevel() {
		return loggedIn ? account.getLevel() : 0;
	}

	public static float getScore() {
		return loggedIn ? account.getScore() : 0;
	}

	/**
	 * Returns null on success and the caught exception otherwise, instead of throwing. An empty
	 * result is turned into a NullPointerException so that "no stored account" also yields a
	 * non-null error.
	 */
	public static Exception restoreAccount() {
		Exception error;
		try {
			List<UserAccount> matches = DBHelp.INSTANCE.instance(DB_NAME).query(new QueryBuilder<>(UserAccount.class).whereNoEquals("token", ""));

			UserAccount match = kotlin.collections.CollectionsKt.firstOrNull(matches);
			if (match == null) {
				throw new NullPointerException();
			}
			account = match;
			loggedIn = true;
			error = null;
		} catch (Exception e) {
			error = e;
			timber.log.Timber.d(e, "ignoreException");
		}
		return error;
	}

	public static void saveAccount(UserAccount account) {
		UserSession.account = account;
		// account is replaced before the save. If save throws, the new object is held in memory
		// while loggedIn keeps its old value.
		DBHelp.INSTANCE.instance(DB_NAME).save(account);
		loggedIn = true;
	}

	/**
	 * Needs account to have been set by saveAccount or restoreAccount. The blank token written
	 * here is what restoreAccount's whereNoEquals filter later excludes.
	 */
	public static void logout() {
		account.setToken("");
		DBHelp.INSTANCE.instance(DB_NAME).save(account);
		loggedIn = false;
	}
}
