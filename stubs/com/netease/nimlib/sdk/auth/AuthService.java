// Stand-in for the NetEase IM SDK's AuthService: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/** Login and logout of the IM client. */
public interface AuthService {
    /** Succeeds for a non-empty account and token (and the token the account was registered with, if any). */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
