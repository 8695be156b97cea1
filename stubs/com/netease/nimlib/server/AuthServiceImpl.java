// Stand-in for the NetEase IM SDK's AuthService implementation: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

class AuthServiceImpl implements AuthService {
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return NimServer.get().login(info);
    }

    @Override
    public void logout() {
        NimServer.get().logout();
    }
}
