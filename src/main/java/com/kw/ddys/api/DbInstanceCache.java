package com.kw.ddys.api;

import c.a.l;

import com.garravio.util.AppBridge;

import java.util.Map;

public final class DbInstanceCache {
    private static Map<String, com.b.a.a_2> instances = l.a();
    public static DbInstanceCache instance;

    private DbInstanceCache() {
        instance = this;
    }

    static {
        // The constructor stores itself in instance, so that field is non-null once the class has
        // loaded.
        new DbInstanceCache();
        com.b.a.b.a_2.a = Config.enabled;
    }

    /* One database instance per name, created on first use. */
    public final synchronized com.b.a.a_2 getInstance(String db) {
        Map<String, com.b.a.a_2> map = instances;
        com.b.a.a_2 ins = map.get(db);
        // The method is synchronized, so two callers asking for the same name never both create an
        // instance.
        if (ins == null) {
            ins = com.b.a.a_2.a(AppBridge.getAppContext(), db);
            map.put(db, ins);
        }
        return ins;
    }
}
