/*
 * Checked exception with a message, raised when a version step or an upgrade fails.
 */
package com.bratania.android.app;

/**
 * 应用版本管理异常
 */
public class AppException extends Exception {

  public AppException(String message) {
    super(message);
  }
}
