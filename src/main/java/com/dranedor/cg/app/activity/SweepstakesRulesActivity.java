/*
 * Shows the lucky-draw rules from a static layout and sets the title fragment's text, with start
 * as the way to open it.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/**
 * 抽奖规则: the rules text of the lucky draw, opened from LuckDrawActivity.
 */
public class SweepstakesRulesActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SweepstakesRulesActivity.class);
        // A context that is not an Activity, such as the application context, has no task to
        // launch into, so FLAG_ACTIVITY_NEW_TASK is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sweepstakes_rules;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ((TitleFragment) findFragmentById(R.id.title_fragment)).setTitle("抽奖规则");
    }
}
