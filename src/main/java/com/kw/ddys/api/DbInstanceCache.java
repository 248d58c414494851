/*
 * Keeps one LiteOrm database per name, opened lazily with the application context from AppBridge
 * and reused afterwards. The static initializer builds the single instance and sets LiteOrm's log
 * printing from Config.enabled before any lookup.
 */
package com.kw.ddys.api;

import com.garravio.util.AppBridge;

import java.util.Map;

public final class DbInstanceCache {
    private static Map<String, com.litesuits.orm.LiteOrm> instances = new java.util.LinkedHashMap<>();
    public static DbInstanceCache instance;

    private DbInstanceCache() {
        instance = this;
    }

    static {
        new DbInstanceCache();
        com.litesuits.orm.log.OrmLog.isPrint = Config.enabled;
    }

    /* One database instance per name, created on first use. */
    public final synchronized com.litesuits.orm.LiteOrm getInstance(String db) {
        com.litesuits.orm.LiteOrm ins = instances.get(db);
        // A first-seen name opens and stores a new database; the lock stops two threads opening
        // the same name twice.
        if (ins == null) {
            ins = com.litesuits.orm.LiteOrm.newSingleInstance(AppBridge.getAppContext(), db);
            instances.put(db, ins);
        }
        return ins;
    }
}
