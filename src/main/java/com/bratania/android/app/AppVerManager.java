/*
 * Runs per-version setup code when the installed package's versionCode differs from the number
 * recorded in a private preferences file. upgrade() compares the two: with no recorded number it
 * loads the class for the new version and calls create; otherwise it calls upgrade on each
 * version's class after the recorded one, up to the new one. Classes are found by name under
 * verPackageName. Once the steps finish, the reached version is stored for the next launch.
 */
package com.bratania.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bratania.android.utils.LogUtil;

/**
 * 应用版本管理器
 * <p>
 * 管理应用的版本更新，当安装或者升级应用程序时进行处理。
 * <p>
 * 安装或者升级时以应用包的versionCode版本号为准，加载对应版本包下的AppVer类进行创建与更新。
 * 所有的安装或升级需要都需要传递到本类中。
 * 
 * 
 */
public class AppVerManager {

  /**
   * 本地存储文件名称
   */
  private static final String STORAGE_FILE_NAME = "appver";

  /**
   * 存储本地存放数字版本的K
   */
  private static final String KEY_VER = "ver";

  /**
   * Android上下文
   */
  private Context context;

  /**
   * 存放版本包名
   */
  private String verPackageName;

  public AppVerManager(Context ctx) {
    this.context = ctx;
  }

  /**
   * 执行升级
   * 
   * @throws AppException
   *           升级时发生的异常
   */
  public void upgrade() throws AppException {
    int oldVer = getOldVer();
    int newVer = getNewVer();
    // -1 here means the package lookup failed; stopping keeps -1 from ever being stored.
    if (newVer == -1) {
      throw new AppException("Can't upgrade, the newVer is -1");
    }

    // -1 is the getInt default, so this is the first run or the preferences were cleared.
    if (oldVer == -1) {
      LogUtil.info("Old app ver is -1, create App for new ver " + newVer);
      createApp(newVer);
    } else {
      LogUtil.info("Upgrade app from ver " + oldVer + " to " + newVer);
      upgradeApp(oldVer, newVer);
    }
  }

  /**
   * 创建App
   * 
   * @param ver
   *          要创建的版本号
   * @throws AppException
   */
  private void createApp(int ver) throws AppException {
    // 获取完整类名称
    String className = verPackageName + ".v" + ver + ".AppVer";

    BaseAppVer baseAppVer = null;
    try {
      // A version with no class, such as "pkg.v3.AppVer" missing, needs no work and is skipped.
      Class clz = Class.forName(className);
      baseAppVer = (BaseAppVer) clz.newInstance();
      baseAppVer.create(context);
    } catch (ClassNotFoundException e) {
      LogUtil.debug("Can't find app ver class for " + className + " skip");
    } catch (IllegalAccessException e) {
      LogUtil.debug("Can't access app ver class for " + className + " skip");
    } catch (InstantiationException e) {
      LogUtil.debug("Can't instance app ver class for " + className + " skip");
    }

    // Stored even when no class was found, so later launches take the upgrade path.
    updateVer(ver);
  }

  /**
   * 升级App
   * 
   * @param oldVer
   *          旧版本
   * @param newVer
   *          新版本
   * @throws AppException
   */
  private void upgradeApp(int oldVer, int newVer) throws AppException {
    // Example: stored 3 and package 6 run the classes for v4, v5 and v6 in order, each given 3 and
    // 6 rather than its own step. Equal versions leave the loop empty and rewrite the same value.
    int startVer = oldVer + 1;

    for (int ver = startVer; ver <= newVer; ver++) {
      // 获取完整类名称
      String className = verPackageName + ".v" + ver + ".AppVer";

      BaseAppVer baseAppVer = null;
      try {
        Class clz = Class.forName(className);
        baseAppVer = (BaseAppVer) clz.newInstance();
        // An AppException here leaves the loop before updateVer, so the old version stays stored
        // and every step runs again next launch.
        baseAppVer.upgrade(context, oldVer, newVer);
      } catch (ClassNotFoundException e) {
        LogUtil.debug("Can't find app ver class for " + className + " skip");
      } catch (IllegalAccessException e) {
        LogUtil.debug("Can't access app ver class for " + className + " skip");
      } catch (InstantiationException e) {
        LogUtil.debug("Can't instance app ver class for " + className + " skip");
      }
    }

    updateVer(newVer);
  }

  /**
   * 获取本地记录的 旧App版本
   * 
   * @return 返回版本号，没有获取则返回-1
   */
  public int getOldVer() {
    SharedPreferences preferences = context.getSharedPreferences(STORAGE_FILE_NAME,
        Context.MODE_PRIVATE);
    return preferences.getInt(KEY_VER, -1);
  }

  /**
   * 获取应用程序新的版本号
   * 
   * @return 返回版本号，没有获取到则返回-1
   */
  public int getNewVer() {
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      LogUtil.error("Get new ver fault", e);
      return -1;
    }
  }

  /**
   * 更新版本号
   * 
   * @param newVer
   *          新版本号
   */
  public void updateVer(int newVer) {
    SharedPreferences preferences = context.getSharedPreferences(STORAGE_FILE_NAME,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(KEY_VER, newVer);
    // commit writes synchronously and reports success; the result is only logged.
    boolean result = editor.commit();
    LogUtil.info("Update app version to " + newVer + " " + result);
  }

  public String getVerPackageName() {
    return verPackageName;
  }

  /**
   * Must be set before upgrade, since every class name is built from it.
   */
  public void setVerPackageName(String verPackageName) {
    this.verPackageName = verPackageName;
  }
}
