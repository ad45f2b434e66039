package com.EvleLin.tyquay;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
