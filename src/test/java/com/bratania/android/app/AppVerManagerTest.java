/*
 * Robolectric tests of AppVerManager using the sample step classes. Each test points a manager at
 * the sample package and sets the installed versionCode through the shadow package manager. It
 * then runs upgrade and checks the logged steps and the stored version. The stored version carries
 * across managers in one test, so the unknown-package manager still reads 1.
 */
package com.bratania.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;

import com.bratania.android.app.sample.Step;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppVerManagerTest {

  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Points the manager at the package whose vN step classes the tests expect to run.
   */
  private AppVerManager manager(Context ctx) {
    AppVerManager manager = new AppVerManager(ctx);
    manager.setVerPackageName("com.bratania.android.app.sample");
    return manager;
  }

  /**
   * Changes the versionCode Robolectric reports for this app, which getNewVer is expected to
   * return.
   */
  private void install(int versionCode) {
    shadowOf(context.getPackageManager())
        .getInternalMutablePackageInfo(context.getPackageName()).versionCode = versionCode;
  }

  /**
   * Step messages in log order, e.g. "v2 upgrade 1->4".
   */
  private static List<String> steps() {
    return ShadowLog.getLogsForTag(Step.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
  }

  @Test
  public void firstInstallRunsCreateAndStoresVersion() throws AppException {
    AppVerManager manager = manager(context);
    assertEquals(1, manager.getNewVer());
    assertEquals(-1, manager.getOldVer());
    manager.upgrade();
    assertEquals(List.of("v1 create"), steps());
    assertEquals(1, manager.getOldVer());
  }

  @Test
  public void upgradeRunsLaterStepsInOrderSkippingMissingOnes() throws AppException {
    AppVerManager manager = manager(context);
    // Stored version 1 with installed 4: only v2 and v4 are expected to log, each given the whole
    // span 1->4.
    manager.updateVer(1);
    install(4);
    manager.upgrade();
    assertEquals(List.of("v2 upgrade 1->4", "v4 upgrade 1->4"), steps());
    assertEquals(4, manager.getOldVer());
  }

  @Test
  public void failuresLeaveStoredVersion() {
    AppVerManager manager = manager(context);
    // v5 always throws, so a first install at 5 and an upgrade to 5 must both fail and keep the
    // stored version.
    install(5);
    assertThrows(AppException.class, manager::upgrade);
    assertEquals(-1, manager.getOldVer());

    manager.updateVer(1);
    assertThrows(AppException.class, manager::upgrade);
    assertEquals(1, manager.getOldVer());

    AppVerManager unknown = manager(new ContextWrapper(context) {
      @Override
      public String getPackageName() {
        return "com.bratania.android.app.unknown";
      }
    });
    // A package the package manager doesn't know reports -1.
    assertEquals(-1, unknown.getNewVer());
    assertThrows(AppException.class, unknown::upgrade);
    assertEquals(1, unknown.getOldVer());
  }
}
