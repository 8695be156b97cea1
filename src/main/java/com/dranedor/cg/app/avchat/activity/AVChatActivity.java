package com.dranedor.cg.app.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.avchat.AVChatProfile;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Audio / video call screen. Plain stand-in: the call engine (NetEase AVChat, a device audio/video
 * service) is not rebuilt here, so the screen only shows the peer, the kind of call and whether it
 * is outgoing or incoming, with a hang-up button that ends the screen. While it is open
 * AVChatProfile reports a call in progress.
 */
public class AVChatActivity extends Activity {

    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_SOURCE = "source";

    /** Starts an outgoing call to {@code account}; callType is an AVChatType value. */
    public static void launch(Context context, String account, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_SOURCE, source);
        start(context, intent);
    }

    /** Shows an incoming call. */
    public static void launch(Context context, AVChatData data, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, data.getAccount());
        intent.putExtra(KEY_CALL_TYPE, data.getChatType() == null ? AVChatType.AUDIO.getValue() : data.getChatType().getValue());
        intent.putExtra(KEY_IN_CALLING, true);
        intent.putExtra(KEY_SOURCE, source);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        boolean video = getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue()) == AVChatType.VIDEO.getValue();
        boolean incoming = getIntent().getBooleanExtra(KEY_IN_CALLING, false);
        AVChatProfile.getInstance().setAVChatting(true);

        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFF2B2B2B);
        root.setPadding(0, (int) (80 * density), 0, (int) (60 * density));

        HeadImageView avatar = new HeadImageView(this);
        avatar.loadBuddyAvatar(account);
        root.addView(avatar, new LinearLayout.LayoutParams((int) (90 * density), (int) (90 * density)));

        TextView name = new TextView(this);
        name.setText(UserInfoHelper.getUserDisplayName(account));
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        name.setPadding(0, (int) (16 * density), 0, (int) (8 * density));
        root.addView(name);

        TextView state = new TextView(this);
        String kind = video ? "视频通话" : "语音通话";
        state.setText(incoming ? "邀请你" + kind : "正在等待对方接受" + kind + "…");
        state.setTextColor(0xFFCCCCCC);
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        root.addView(state);

        View space = new View(this);
        root.addView(space, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFE53935);
        bg.setCornerRadius(30 * density);
        hangUp.setBackground(bg);
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(hangUp, new LinearLayout.LayoutParams((int) (160 * density), (int) (60 * density)));

        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        AVChatProfile.getInstance().setAVChatting(false);
        super.onDestroy();
    }
}
