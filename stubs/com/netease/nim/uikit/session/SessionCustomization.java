// Stand-in for the NetEase UI kit's SessionCustomization: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

/** What a chat screen offers: the input panel's action buttons, title-bar buttons and background. */
public class SessionCustomization implements Serializable {
    /** Layout shown above the message list (0: none). */
    public int headerLayoutId;
    public String backgroundUri;
    /** Background colour of the message list (0: default). */
    public int backgroundColor;
    public boolean withSticker;
    /** Buttons of the input panel's "+" area, in order. */
    public ArrayList<BaseAction> actions;
    /** Buttons of the title bar. */
    public ArrayList<OptionsButton> buttons;

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Text standing for a custom message in the conversation list, or null for the default. */
    public String getMessageDigest(IMMessage message) {
        return null;
    }

    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
