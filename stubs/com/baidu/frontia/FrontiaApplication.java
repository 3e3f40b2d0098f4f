/* Stand-in for the Baidu Frontia SDK's Application base class. The app's App extends it and calls
 * only Application's own members, so it adds nothing. */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
