/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): the app's Application base.
 */
package com.nebulacatxiaomi;

import android.app.Application;

public class GameApplication extends Application {
}
