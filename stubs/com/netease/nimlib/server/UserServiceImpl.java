// Stand-in for the NetEase IM SDK's UserService implementation: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

class UserServiceImpl implements UserService {
    private final NimServer s = NimServer.get();

    @Override
    public NimUserInfo getUserInfo(String account) {
        return s.getUserInfo(account);
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        return s.getUserInfoList(accounts);
    }

    @Override
    public List<NimUserInfo> getAllUserInfo() {
        return s.getAllUserInfo();
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(final List<String> accounts) {
        return s.request(new NimServer.Op<List<NimUserInfo>>() {
            @Override
            public List<NimUserInfo> run() {
                return s.getUserInfoList(accounts);
            }
        });
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        return s.updateMyUserInfo(fields);
    }
}
