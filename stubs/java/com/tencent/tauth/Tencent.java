/*
 * Stand-in for com.tencent.tauth.Tencent (the QQ sign-in SDK, a service not rebuilt here). Own code
 * written from its callers (LoginActivity, BindOtherLoginActivity): only the members they call.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ sign-in without QQ: {@link #login} reports onCancel() at once, unless a test has handed an
 * access token with {@link #setTestAccessToken(String)}; then that one login reports onComplete()
 * with {"access_token": token, "openid": "openid_" + token}. The token is used up by that login.
 */
public class Tencent {

    private static String testAccessToken;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** For tests: the next login succeeds with this access token (null: it is cancelled again). */
    public static synchronized void setTestAccessToken(String accessToken) {
        testAccessToken = accessToken;
    }

    private static synchronized String takeTestAccessToken() {
        String token = testAccessToken;
        testAccessToken = null;
        return token;
    }

    /** Reports the outcome to listener before it returns (see the class comment). */
    public void login(Activity activity, String scope, IUiListener listener) {
        String token = takeTestAccessToken();
        if (token == null) {
            listener.onCancel();
            return;
        }
        Map<String, String> response = new HashMap<>();
        response.put("access_token", token);
        response.put("openid", "openid_" + token);
        listener.onComplete(new JSONObject(response));
    }

    /**
     * Hands a sign-in activity result to the listener. This stand-in reports in login() itself and
     * starts no activity, so there is never a result to hand: it returns false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
