// Stand-in for the NetEase IM SDK's MessageBuilder: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.server.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import android.graphics.BitmapFactory;

import java.io.File;

/** Creates outgoing messages from the logged-in account to a session (peer account or team id). */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl m = IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return createImageMessage(sessionId, sessionType, file, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        ImageAttachment a = new ImageAttachment();
        a.setPath(file.getAbsolutePath());
        a.setDisplayName(displayName);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        a.setWidth(Math.max(o.outWidth, 0));
        a.setHeight(Math.max(o.outHeight, 0));
        return withAttachment(sessionId, sessionType, MsgTypeEnum.image, a, "[图片]");
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        AudioAttachment a = new AudioAttachment();
        a.setPath(file.getAbsolutePath());
        a.setDuration(duration);
        return withAttachment(sessionId, sessionType, MsgTypeEnum.audio, a, "[语音]");
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        VideoAttachment a = new VideoAttachment();
        a.setPath(file.getAbsolutePath());
        a.setDuration(duration);
        a.setWidth(width);
        a.setHeight(height);
        a.setDisplayName(displayName);
        return withAttachment(sessionId, sessionType, MsgTypeEnum.video, a, "[视频]");
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        FileAttachment a = new FileAttachment();
        a.setPath(file.getAbsolutePath());
        a.setDisplayName(displayName);
        return withAttachment(sessionId, sessionType, MsgTypeEnum.file, a, "[文件]");
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        LocationAttachment a = new LocationAttachment();
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setAddress(address);
        return withAttachment(sessionId, sessionType, MsgTypeEnum.location, a, "[位置]");
    }

    /** A tip shown in the middle of the chat; set its text with setContent. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.tip);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, content, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        IMMessageImpl m = IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        if (config != null) {
            m.setConfig(config);
        }
        return m;
    }

    /** A message that only marks a point in time, used as the anchor of MsgService.queryMessageListEx. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl m = IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.undef);
        m.anchorOnly(time);
        return m;
    }

    /** A copy of {@code message}'s content addressed to another session. */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        IMMessageImpl m = IMMessageImpl.outgoing(sessionId, sessionType, message.getMsgType());
        m.setContent(message.getContent());
        m.setAttachment(message.getAttachment());
        m.setRemoteExtension(message.getRemoteExtension());
        return m;
    }

    private static IMMessage withAttachment(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type,
                                            MsgAttachment a, String content) {
        IMMessageImpl m = IMMessageImpl.outgoing(sessionId, sessionType, type);
        m.setAttachment(a);
        m.setContent(content);
        return m;
    }
}
