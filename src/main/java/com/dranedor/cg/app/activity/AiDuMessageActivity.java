package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dranedor.cg.app.base.AppManager;
import com.dranedor.cg.app.base.BaseActivity;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;

/**
 * Base of the app's chat screens (NewP2PMessageActivity, NewTeamMessageActivity). Extras:
 * "account" (the session id: peer account or IM team id), "customization", optional "anchor".
 * The subclass's layout holds a container whose id the subclass gives its fragment
 * (setContainerId); this screen puts the UI kit's MessageFragment from {@link #fragment()} there,
 * passes activity results on to it (so the input-panel actions get theirs) and lets it take the
 * back key first (to close the action panel).
 * <p>
 * Unlike other screens, befInit runs after the layout is set and bound (the chat screens set their
 * title there), right before the fragment is added.
 */
public abstract class AiDuMessageActivity extends BaseActivity {

    /** The chat: the peer's account (P2P) or the IM team id. */
    protected String sessionId;
    protected SessionCustomization customization;
    protected MessageFragment messageFragment;

    /** The chat fragment, with its arguments and container id set. */
    protected abstract MessageFragment fragment();

    @Override
    protected void beforeSetContentView(Bundle savedInstanceState) {
        // BaseActivity's set-up without its befInit call, which comes later (see init), and without setStatusBar.
        mContext = this;
        mIntent = getIntent();
        AppManager.getAppManager().addActivity(this);
        sessionId = getIntent().getStringExtra("account");
        Object c = getIntent().getSerializableExtra("customization");
        customization = c instanceof SessionCustomization ? (SessionCustomization) c : null;
        if (sessionId == null || sessionId.isEmpty()) {
            finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        befInit();
        if (!isFinishing()) {
            addMessageFragment();
        }
    }

    @Override
    protected void initWidget() {
    }

    public MessageFragment getMessageFragment() {
        return messageFragment;
    }

    private void addMessageFragment() {
        messageFragment = fragment();
        int containerId = messageFragment.getContainerId();
        View container = containerId == 0 ? null : findViewById(containerId);
        if (!(container instanceof ViewGroup)) {
            // No container in the layout: one is added at the end of the layout's root.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View first = content.getChildCount() > 0 ? content.getChildAt(0) : null;
            ViewGroup root = first instanceof ViewGroup ? (ViewGroup) first : content;
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            root.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container = frame;
            messageFragment.setContainerId(frame.getId());
        }
        fillRemainingHeight(container);
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), messageFragment)
                .commitNow();
    }

    /** In a vertical LinearLayout a wrap_content container gets all the height left over. */
    private static void fillRemainingHeight(View container) {
        if (!(container.getParent() instanceof LinearLayout)) {
            return;
        }
        LinearLayout parent = (LinearLayout) container.getParent();
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (parent.getOrientation() == LinearLayout.VERTICAL && lp instanceof LinearLayout.LayoutParams
                && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) lp;
            p.height = 0;
            p.weight = 1;
            container.setLayoutParams(p);
        }
    }

    /** The screen shows one chat: opening another chat while this one is on top starts a fresh screen. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String account = intent.getStringExtra("account");
        if (account != null && !account.equals(sessionId)) {
            Intent again = new Intent(intent);
            again.setFlags(intent.getFlags() & ~(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            startActivity(again);
            finish();
        }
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
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
