/*
 * Reads City rows from the "location.db" database through DBHelp, first checking whether
 * LocationDbInstaller has installed it. When the database is not installed, both lookups start
 * installation and return an empty result at once instead of waiting. getCities selects rows whose
 * belong_code equals the given parent code, and getCityName looks up a single city_code. Any
 * exception becomes an empty list or an empty string.
 */
package com.kw.ddys.api.client;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.garravio.util.AppBridge;
import com.garravio.util.LocationDbInstaller;
import com.kw.ddys.data.DBHelp;
import com.kw.ddys.order.account.City;

import java.util.List;
import java.util.NoSuchElementException;

public final class CityRepository {
	public static CityRepository INSTANCE;
	private static String DB_NAME;

	static {
		INSTANCE = new CityRepository();
		DB_NAME = "location.db";
	}

	private CityRepository() {
	}

	public static List<City> getCities(int parentId) {
		return getCities(parentId, null);
	}

	/**
	 * callback may be null. It runs only after an installation that this call started; when the
	 * database is already installed it is never invoked.
	 */
	public static List<City> getCities(int parentId, Function0<Unit> callback) {
		List<City> cities = CollectionsKt.emptyList();
		try {
			if (!LocationDbInstaller.isInstalled(AppBridge.AppContext())) {//未初始化
				LocationDbInstaller.installWithCallback(AppBridge.AppContext(), () -> {
					if (callback != null) {
						callback.invoke();
					}
					return Unit.INSTANCE;
				});
				// The caller gets an empty list now and can query again once the callback fires.
				return CollectionsKt.emptyList();
			} else {
				cities = DBHelp.INSTANCE.instance(DB_NAME)
					.query(new QueryBuilder<>(City.class).whereEquals("belong_code", Integer.valueOf(parentId)));
			}
		} catch (Exception e) {
			// errors fall back to the empty list
		}
		return cities;
	}

	public static String getCityName(int cityCode) {
		String name;
		try {
			if (!LocationDbInstaller.isInstalled(AppBridge.AppContext())) {//未初始化
				// Unlike getCities, installation starts here with no callback, so the caller gets
				// "" and no signal for when a retry would succeed.
				LocationDbInstaller.install(AppBridge.AppContext());
				return "";
			} else {
				List<City> result = DBHelp.INSTANCE.instance(DB_NAME)
					.query(new QueryBuilder<>(City.class).whereEquals("city_code", Integer.valueOf(cityCode)));
				if (result.isEmpty()) {
					// An unknown code throws only to reach the catch below, so the result becomes
					// "".
					throw new NoSuchElementException("List is empty.");
				}
				// If several rows share the code, the first returned row wins.
				name = result.get(0).getCityName();
			}
		} catch (Exception e) {
			name = "";
		}
		return name;
	}
}
