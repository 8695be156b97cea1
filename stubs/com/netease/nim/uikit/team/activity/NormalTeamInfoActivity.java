// Stand-in for the NetEase UI kit's NormalTeamInfoActivity: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/** Info of a normal (discussion) team: name, members, and a button to leave it. Extra: "EXTRA_ID" (team id). */
public class NormalTeamInfoActivity extends Activity {
    private static final String EXTRA_ID = "EXTRA_ID";
    private String teamId;
    private TextView nameView;
    private LinearLayout memberList;

    public static void start(Context context, String tid) {
        Intent intent = new Intent(context, NormalTeamInfoActivity.class);
        intent.putExtra(EXTRA_ID, tid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamId = getIntent().getStringExtra(EXTRA_ID);
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * d);
        root.setPadding(pad, pad, pad, pad);
        nameView = new TextView(this);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(nameView);
        TextView label = new TextView(this);
        label.setText("群成员");
        label.setPadding(0, pad, 0, pad / 2);
        root.addView(label);
        memberList = new LinearLayout(this);
        memberList.setOrientation(LinearLayout.VERTICAL);
        root.addView(memberList);
        Button quit = new Button(this);
        quit.setText("退出群聊");
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitTeam();
            }
        });
        root.addView(quit);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        load();
    }

    private void load() {
        TeamDataCache.getInstance().fetchTeamById(teamId, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team team) {
                if (!success || team == null) {
                    Toast.makeText(NormalTeamInfoActivity.this, "获取群组信息失败!", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                nameView.setText(TeamDataCache.getInstance().getTeamName(teamId) + "(" + team.getMemberCount() + "人)");
            }
        });
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> members) {
                memberList.removeAllViews();
                for (TeamMember m : members) {
                    TextView t = new TextView(NormalTeamInfoActivity.this);
                    t.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, m.getAccount()));
                    t.setPadding(0, 8, 0, 8);
                    memberList.addView(t);
                }
            }
        });
    }

    private void quitTeam() {
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(NormalTeamInfoActivity.this, "已退出该群", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(NormalTeamInfoActivity.this, "退出失败:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(NormalTeamInfoActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
