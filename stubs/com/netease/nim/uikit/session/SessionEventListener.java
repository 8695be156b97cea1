// Stand-in for the NetEase UI kit's SessionEventListener: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Taps on the avatars of chat messages. */
public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);
}
