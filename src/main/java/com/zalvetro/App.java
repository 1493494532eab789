package com.zalvetro;

import android.app.Application;

import com.zalvetro.utility.SharedPrefUtil;

/**
 * Gives SharedPrefUtil the application context it reads the signed-in user from.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any screen is created, so getUser and saveUser always find preferences set.
        SharedPrefUtil.init(this);
    }
}
