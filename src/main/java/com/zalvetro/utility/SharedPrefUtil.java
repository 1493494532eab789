package com.zalvetro.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalvetro.model.UserItem;

/**
 * Keeps the signed-in user as JSON in SharedPreferences. Sign-in is not part of this code: it calls
 * saveUser, and every screen reads the user back with getUser.
 */
public class SharedPrefUtil {

    private static final String KEY_USER = "user";
    private static SharedPreferences preferences;

    /**
     * Must run before saveUser or getUser; App calls it in onCreate.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("zalvetro", Context.MODE_PRIVATE);
    }

    public static void saveUser(UserItem userItem) {
        // apply writes to disk in the background, but getUser sees the new value at once.
        preferences.edit().putString(KEY_USER, new Gson().toJson(userItem)).apply();
    }

    public static UserItem getUser() {
        // With nothing saved the string is null and Gson returns null, so callers get no user.
        return new Gson().fromJson(preferences.getString(KEY_USER, null), UserItem.class);
    }
}
