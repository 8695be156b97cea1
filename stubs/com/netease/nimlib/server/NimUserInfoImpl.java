// Stand-in for the NetEase IM SDK's user profile object: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

class NimUserInfoImpl implements NimUserInfo {
    String account;
    String name;
    String avatar;
    String signature;
    GenderEnum gender = GenderEnum.UNKNOWN;
    String email;
    String birthday;
    String mobile;
    String extension;
    Map<String, Object> extensionMap;

    NimUserInfoImpl(String account) {
        this.account = account;
    }

    NimUserInfoImpl copy() {
        NimUserInfoImpl u = new NimUserInfoImpl(account);
        u.name = name;
        u.avatar = avatar;
        u.signature = signature;
        u.gender = gender;
        u.email = email;
        u.birthday = birthday;
        u.mobile = mobile;
        u.extension = extension;
        u.extensionMap = extensionMap;
        return u;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public GenderEnum getGenderEnum() {
        return gender;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }

    @Override
    public String toString() {
        return "NimUserInfo{" + account + " '" + name + "'}";
    }
}
