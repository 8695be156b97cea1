// Stand-in for the NetEase IM SDK's Friend: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.Map;

/** One friend of the logged-in account, with the alias given to them. */
public class Friend implements Serializable {
    private final String account;
    private final String alias;
    private final Map<String, Object> extension;

    public Friend(String account, String alias, Map<String, Object> extension) {
        this.account = account;
        this.alias = alias;
        this.extension = extension;
    }

    public String getAccount() {
        return account;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
