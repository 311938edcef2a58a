/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): the launcher splash. It shows a plain view in the colour the app
 * gives, then calls onSplashStop through the main looper.
 */
package com.nebulacatxiaomi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class GameSplashActivity extends Activity {

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        Platform.post(this::onSplashStop);
    }
}
