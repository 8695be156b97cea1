// Stand-in for the NetEase UI kit's AitManager: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.ait;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a team chat's input text for @-mentions ("@name ") and resolves them to member accounts, so the message
 * can force a push to those members.
 */
public class AitManager implements TextWatcher {
    private final Context context;
    private final String tid;
    private final boolean robot;
    private AitTextChangeListener listener;
    private String text = "";

    public AitManager(Context context, String tid, boolean robot) {
        this.context = context;
        this.tid = tid;
        this.robot = robot;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** Inserts "@name " at {@code start} through the input box. */
    public void insertAitMember(String account, String name, int start) {
        if (listener != null) {
            String content = "@" + (TextUtils.isEmpty(name) ? account : name) + " ";
            listener.onTextAdd(content, start, content.length());
        }
    }

    /** Accounts of the team members mentioned in the current text. */
    public List<String> getAitTeamMember() {
        List<String> out = new ArrayList<>();
        if (tid == null || TextUtils.isEmpty(text) || !text.contains("@")) {
            return out;
        }
        for (TeamMember m : TeamDataCache.getInstance().getTeamMemberList(tid)) {
            String account = m.getAccount();
            String[] names = {m.getTeamNick(), NimUserInfoCache.getInstance().getUserName(account), account};
            for (String n : names) {
                if (!TextUtils.isEmpty(n) && (text.contains("@" + n + " ") || text.endsWith("@" + n))) {
                    if (!out.contains(account)) {
                        out.add(account);
                    }
                    break;
                }
            }
        }
        return out;
    }

    public String getAitRobot() {
        return null;
    }

    public void reset() {
        text = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s == null ? "" : s.toString();
    }
}
