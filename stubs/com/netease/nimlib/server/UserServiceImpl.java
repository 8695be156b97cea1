// Stand-in for the NetEase IM SDK's UserService implementation: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

class UserServiceImpl implements UserService {
    private final NimServer server = NimServer.get();

    @Override
    public NimUserInfo getUserInfo(String account) {
        return server.getUserInfo(account);
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        return server.getUserInfoList(accounts);
    }

    @Override
    public List<NimUserInfo> getAllUserInfo() {
        return server.getAllUserInfo();
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(final List<String> accounts) {
        return server.request(new NimServer.Op<List<NimUserInfo>>() {
            @Override
            public List<NimUserInfo> run() {
                return server.getUserInfoList(accounts);
            }
        });
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        return server.updateMyUserInfo(fields);
    }
}
