package com.bratania.android.app;

import android.content.Context;

/**
 * 应用程序升级基类
 * <p>
 * 用于应用程序升级和创建时处理
 * 
 * 
 */
public abstract class BaseAppVer {

  /**
   * 创建时执行
   * 
   * @param ctx
   *          Android上下文
   */
  public void create(Context ctx) throws AppException {
    // Called only when no version is stored. Subclasses are created through newInstance, so they
    // need an accessible no-argument constructor.
    onCreate(ctx);
  }

  /**
   * 实现创建子类的创建处理方法
   * 
   * @param ctx
   *          Android上下文
   */
  protected abstract void onCreate(Context ctx) throws AppException;

  /**
   * 升级时执行
   * 
   * @param ctx
   *          Android上下文
   * @param oldVer
   *          旧版本
   * @param newVer
   *          新版本
   */
  public void upgrade(Context ctx, int oldVer, int newVer) throws AppException {
    // Every step class in the range gets this call with the same whole-range oldVer and newVer.
    onUpgrade(ctx, oldVer, newVer);
  }

  /**
   * 实现升级子类的升级处理方法
   * 
   * @param ctx
   *          Android上下文
   * @param olderVer
   *          旧版本
   * @param newVer
   *          新版本
   */
  protected abstract void onUpgrade(Context ctx, int olderVer, int newVer) throws AppException;
}
