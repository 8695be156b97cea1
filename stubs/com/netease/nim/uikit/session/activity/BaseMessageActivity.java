// Stand-in for the NetEase UI kit's BaseMessageActivity: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;

/** A plain chat screen: a title line over a {@link MessageFragment}. Extras: "account", "customization", "anchor". */
public abstract class BaseMessageActivity extends FragmentActivity {
    protected String sessionId;
    protected SessionCustomization customization;
    protected MessageFragment messageFragment;
    protected TextView titleView;

    protected abstract MessageFragment fragment();

    protected abstract String titleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("account");
        Object c = getIntent().getSerializableExtra("customization");
        customization = c instanceof SessionCustomization ? (SessionCustomization) c : null;

        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        root.addView(titleView);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        messageFragment = fragment();
        messageFragment.setContainerId(container.getId());
        getSupportFragmentManager().beginTransaction().add(container.getId(), messageFragment).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.setText(titleText());
    }

    protected Bundle fragmentArguments() {
        return getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
    }

    public MessageFragment getMessageFragment() {
        return messageFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
