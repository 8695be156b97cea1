// Stand-in for the NetEase UI kit's TeamMessageFragment: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.team.model.Team;

/** A team chat; input is off while the logged-in account is not in the team. */
public class TeamMessageFragment extends MessageFragment {
    private Team team;

    public void setTeam(Team team) {
        this.team = team;
        if (inputPanel != null && team != null) {
            inputPanel.setEnabled(team.isMyTeam());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, parent, savedInstanceState);
        if (team != null) {
            inputPanel.setEnabled(team.isMyTeam());
        }
        return v;
    }

    public Team getTeam() {
        return team;
    }
}
