/*
 * Global flag, parsed as true, that DbInstanceCache uses for ORM log printing.
 */
package com.kw.ddys.api;

public final class Config {
    public static final boolean enabled = Boolean.parseBoolean("true");
}
