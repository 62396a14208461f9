/*
 * Base for the sample steps: subclasses inherit logging of create and upgrade calls, named by the
 * last segment of their package.
 */
package com.bratania.android.app.sample;

import android.content.Context;
import android.util.Log;

import com.bratania.android.app.BaseAppVer;

/**
 * A caller's step class for the tests and the example: logs what runs under {@link #TAG}, named by
 * its own package (v1, v2, ...).
 */
public abstract class Step extends BaseAppVer {

  /**
   * Tests and the example read step logs by this tag.
   */
  public static final String TAG = "Step";

  private String name() {
    String pkg = getClass().getPackage().getName();
    // E.g. package com.bratania.android.app.sample.v2 gives "v2".
    return pkg.substring(pkg.lastIndexOf('.') + 1);
  }

  @Override
  protected void onCreate(Context ctx) {
    Log.i(TAG, name() + " create");
  }

  @Override
  protected void onUpgrade(Context ctx, int olderVer, int newVer) {
    Log.i(TAG, name() + " upgrade " + olderVer + "->" + newVer);
  }
}
