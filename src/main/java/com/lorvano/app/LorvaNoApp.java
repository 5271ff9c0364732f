/*
 * At process start, this points ApiProvider at the configured API origin and, when a non-empty
 * "jwt" value is stored, sets it as the auth token.
 */
package com.lorvano.app;

import android.app.Application;

import com.lorvano.app.api.ApiProvider;

public final class LorvaNoApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        ApiProvider.setOrigin(getString(R.string.api_origin));
        // Restore the saved session token, if any
        String jwt = getSharedPreferences("lorvano_app", 0).getString("jwt", null);
        if (jwt == null || jwt.length() == 0) {
            return;
        }
        ApiProvider.setAuthToken(jwt);
    }
}
