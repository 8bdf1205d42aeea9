/*
 * Stand-in for com.tencent.tauth.IUiListener (the QQ sign-in SDK, a service not rebuilt here). Own
 * code written from its callers (LoginActivity, BindOtherLoginActivity).
 */
package com.tencent.tauth;

/** Told how a QQ sign-in ended. */
public interface IUiListener {

    /** Signed in: response is an org.json.JSONObject with "access_token" and "openid". */
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
