/*
 * Shows the live-room list screen: it sets the title on the layout's title fragment and places the
 * list fragment into the container only once. start opens it from any Context.
 */
package com.dranedor.cg.app.liveing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/**
 * 直播在线 — hosts LiveingListFragment (the paged, searchable list of live rooms).
 */
public class LiveingListActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_liveing_list;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The title fragment is declared in the layout, so it already exists when init runs.
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("直播在线");
        // After a restore the manager has already put the list back.
        if (findFragmentById(R.id.container) == null) {
            // commit is asynchronous, so the list fragment is attached after init returns.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new LiveingListFragment()).commit();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveingListActivity.class);
        // A Context that is not an Activity has no task to join, and Android requires NEW_TASK to
        // start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
