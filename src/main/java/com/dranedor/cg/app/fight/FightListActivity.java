/*
 * Opens the group-buy list screen. init sets the title fragment's text and adds a
 * FightListFragment to the container only when the container is empty. start builds the intent
 * from any context.
 */
package com.dranedor.cg.app.fight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/**
 * 拼团列表 — hosts FightListFragment (the paged group-buy goods; a tap opens FightDetailActivity).
 */
public class FightListActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_fight_list;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The cast assumes the layout declares a TitleFragment under this id; any other type
        // throws here.
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("拼团");
        // After a restore the manager has already put the list back.
        if (findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FightListFragment()).commit();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FightListActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or the system throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
