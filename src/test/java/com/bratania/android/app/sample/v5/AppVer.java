/*
 * Version 5 step that throws AppException from both hooks, so tests can check that a failed create
 * or upgrade leaves the stored version unchanged.
 */
package com.bratania.android.app.sample.v5;

import android.content.Context;

import com.bratania.android.app.AppException;
import com.bratania.android.app.BaseAppVer;

/** A step that fails, on create and on upgrade. */
public class AppVer extends BaseAppVer {

  @Override
  protected void onCreate(Context ctx) throws AppException {
    throw new AppException("v5 create failed");
  }

  @Override
  protected void onUpgrade(Context ctx, int olderVer, int newVer) throws AppException {
    throw new AppException("v5 upgrade failed");
  }
}
