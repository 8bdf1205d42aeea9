/*
 * Stand-in for com.tencent.tauth.UiError (the QQ sign-in SDK, a service not rebuilt here). Own code
 * written from its callers (LoginActivity, BindOtherLoginActivity only receive it).
 */
package com.tencent.tauth;

/** Why a QQ sign-in failed; the stand-in Tencent.login never fails, so none is ever made. */
public class UiError {
}
