// Stand-in for the NetEase IM SDK's friend VerifyType: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.friend.constant;

/** How a friend is added: at once, or after the other side agrees. */
public enum VerifyType {
    DIRECT_ADD((byte) 1), VERIFY_REQUEST((byte) 2);

    private final byte value;

    VerifyType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
