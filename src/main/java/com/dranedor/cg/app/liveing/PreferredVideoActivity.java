/*
 * Shows the preferred-video grid screen: it titles the layout's title fragment and adds the grid
 * fragment unless a restored one already sits in the container. start can be called with any
 * Context.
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
 * 优选视频 — hosts PreferredListFragment (the paged two-column grid of videos).
 */
public class PreferredVideoActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_preferred_video;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Looked up from the layout, so this depends on activity_preferred_video declaring
        // title_fragment.
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("优选视频");
        // After a restore the manager has already put the grid back.
        if (findFragmentById(R.id.container) == null) {
            // The grid fragment is attached asynchronously after commit, not before init returns.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PreferredListFragment()).commit();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PreferredVideoActivity.class);
        // Starting from a service or application context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
