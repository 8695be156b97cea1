// Stand-in for the NetEase IM SDK's TeamTypeEnum: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal(0), Advanced(1);

    private final int value;

    TeamTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TeamTypeEnum typeOfValue(int value) {
        return value == Advanced.value ? Advanced : Normal;
    }
}
