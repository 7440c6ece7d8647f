/*
 * Stand-in (stubs/) for the Baidu Frontia SDK, not rebuilt here: the Application base class the app extends. It
 * adds nothing to android.app.Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
