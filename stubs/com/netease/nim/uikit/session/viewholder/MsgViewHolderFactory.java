// Stand-in for the NetEase UI kit's MsgViewHolderFactory: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Which view holder shows a message: registered per attachment class (or a superclass), else a built-in one. */
public class MsgViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders =
            new LinkedHashMap<>();
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;

    public static synchronized void register(Class<? extends MsgAttachment> attach,
                                             Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static synchronized void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    public static synchronized Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        }
        if (type == MsgTypeEnum.tip) {
            return tipMsgViewHolder != null ? tipMsgViewHolder : MsgViewHolderTip.class;
        }
        if (type == MsgTypeEnum.notification) {
            return MsgViewHolderTip.class;
        }
        MsgAttachment a = message.getAttachment();
        if (a != null) {
            for (Class<?> c = a.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Class<? extends MsgViewHolderBase> h = viewHolders.get(c);
                if (h != null) {
                    return h;
                }
            }
        }
        // Only images get a built-in holder in this stub, so audio, video and location messages
        // with no registered holder fall through to MsgViewHolderUnknown, unlike the UI kit, whose
        // factory registers its own holders for those attachments.
        if (type == MsgTypeEnum.image) {
            return MsgViewHolderPicture.class;
        }
        return MsgViewHolderUnknown.class;
    }

    public static synchronized List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> out = new ArrayList<>();
        out.add(MsgViewHolderText.class);
        out.add(MsgViewHolderTip.class);
        out.add(MsgViewHolderPicture.class);
        out.add(MsgViewHolderUnknown.class);
        if (tipMsgViewHolder != null && !out.contains(tipMsgViewHolder)) {
            out.add(tipMsgViewHolder);
        }
        for (Class<? extends MsgViewHolderBase> h : viewHolders.values()) {
            if (!out.contains(h)) {
                out.add(h);
            }
        }
        return out;
    }
}
