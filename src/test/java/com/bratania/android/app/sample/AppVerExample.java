/*
 * Demo test that calls start twice on the same app with Robolectric's log on stdout. The first
 * start finds no stored version and logs "v1 create". The second start runs after the versionCode
 * is raised to 4 and logs the v2 and v4 upgrades from 1.
 */
package com.bratania.android.app.sample;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.bratania.android.app.AppException;
import com.bratania.android.app.AppVerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Example, run by mvn test -Dtest=AppVerExample: an app's start calling AppVerManager under
 * Robolectric, first as a new install, then after the installer raises the versionCode to 4.
 */
@RunWith(RobolectricTestRunner.class)
public class AppVerExample {

  @Test
  public void run() throws AppException {
    // Sends Log output, Step's lines included, to the console.
    ShadowLog.stream = System.out;
    Context context = RuntimeEnvironment.getApplication();
    start(context);
    System.out.println("-- installer raises versionCode to 4");
    shadowOf(context.getPackageManager())
        .getInternalMutablePackageInfo(context.getPackageName()).versionCode = 4;
    start(context);
  }

  /** What the app does at start. */
  private static void start(Context context) throws AppException {
    // A fresh manager on each start; the stored version carries over between them.
    AppVerManager manager = new AppVerManager(context);
    manager.setVerPackageName("com.bratania.android.app.sample");
    manager.upgrade();
    System.out.println("Stored version: " + manager.getOldVer());
  }
}
