package com.valvatro.catjumpping;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
