/*
 * Stand-in for com.tencent.tauth.UiError (the QQ sign-in SDK, a service not rebuilt here). Own code
 * written from its callers (LoginActivity, BindOtherLoginActivity only receive it).
 */
package com.tencent.tauth;

/** Why a QQ sign-in failed. */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
