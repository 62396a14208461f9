/*
 * Static helpers that write info, debug and error messages to the Android log under one shared
 * tag.
 */
package com.bratania.android.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

  private static final String TAG = "AppVer";

  public static void info(String msg) {
    Log.i(TAG, msg);
  }

  public static void debug(String msg) {
    Log.d(TAG, msg);
  }

  public static void error(String msg, Throwable e) {
    Log.e(TAG, msg, e);
  }
}
