package com.daltero;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
