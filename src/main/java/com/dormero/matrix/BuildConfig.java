package com.dormero.matrix;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
