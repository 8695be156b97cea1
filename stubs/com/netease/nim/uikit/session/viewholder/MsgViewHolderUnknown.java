// Stand-in for the NetEase UI kit's MsgViewHolderUnknown: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** Any message without its own view holder: its text, or its kind in brackets ("[视频]"). */
public class MsgViewHolderUnknown extends MsgViewHolderText {

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        MsgTypeEnum type = message.getMsgType();
        return "[" + (TextUtils.isEmpty(type.getSendMessageTip()) ? "消息" : type.getSendMessageTip()) + "]";
    }
}
