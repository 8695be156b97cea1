// Stand-in for the NetEase IM SDK's QueryDirectionEnum: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/** QUERY_OLD: messages before the anchor; QUERY_NEW: messages after it. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
