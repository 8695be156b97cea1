// Stand-in for the NetEase UI kit's TeamMessageActivity: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/** Chat of the team whose IM id is in the "account" extra. */
public class TeamMessageActivity extends BaseMessageActivity {

    public static void start(Context context, String tid, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra("account", tid);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected MessageFragment fragment() {
        Bundle args = fragmentArguments();
        args.putSerializable("type", SessionTypeEnum.Team);
        TeamMessageFragment f = new TeamMessageFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeamDataCache.getInstance().fetchTeamById(sessionId, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team result) {
                if (success && result != null && !isFinishing()) {
                    ((TeamMessageFragment) messageFragment).setTeam(result);
                    titleView.setText(titleText());
                }
            }
        });
    }

    @Override
    protected String titleText() {
        Team t = TeamDataCache.getInstance().getTeamById(sessionId);
        return t == null ? sessionId : TeamDataCache.getInstance().getTeamName(sessionId) + "(" + t.getMemberCount() + ")";
    }
}
