package com.kw.ddys.json;

import com.google.gson.l;
import com.google.gson.q;
import com.google.gson.s;

import java.math.RoundingMode;

// Writes the amount cut to whole units; a missing amount is written as 0.
final class MoneySerializer implements s {
    public MoneySerializer() {
    }

    @Override
    public final l a(Object o) {
        org.joda.money.g_2 money = (org.joda.money.g_2) o;
        return (money == null)
                ? new q(0.0)
                : new q(money.a.b.setScale(0, RoundingMode.DOWN).doubleValue());
    }
}
