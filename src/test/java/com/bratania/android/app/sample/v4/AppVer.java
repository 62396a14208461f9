/*
 * Version 4 step; it inherits Step's logging and logs as "v4".
 */
package com.bratania.android.app.sample.v4;

import com.bratania.android.app.sample.Step;

public class AppVer extends Step {
}
