// Stand-in for the NetEase UI kit's HeadImageView: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;

/**
 * An avatar. A local image (a path or file:// URL) is shown as is; otherwise, since nothing is downloaded here, a
 * coloured circle with the first letter of the name stands in.
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        UserInfo u = NimUIKit.getUserInfoProvider() == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        String name = u != null && !TextUtils.isEmpty(u.getName()) ? u.getName() : account;
        show(u == null ? null : u.getAvatar(), name);
    }

    public void loadBuddyAvatar(IMMessage message) {
        if (message instanceof ChatRoomMessage && ((ChatRoomMessage) message).getChatRoomMessageExtension() != null) {
            ChatRoomMessage m = (ChatRoomMessage) message;
            String nick = m.getChatRoomMessageExtension().getSenderNick();
            show(m.getChatRoomMessageExtension().getSenderAvatar(), TextUtils.isEmpty(nick) ? m.getFromAccount() : nick);
        } else {
            loadBuddyAvatar(message.getFromAccount());
        }
    }

    public void loadTeamIconByTeam(Team team) {
        show(team == null ? null : team.getIcon(), team == null ? "群" : team.getName());
    }

    public void loadAvatar(String url, String name) {
        show(url, name);
    }

    public void resetImageView() {
        setImageDrawable(null);
    }

    private void show(String avatar, String name) {
        String path = avatar;
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        // Only an existing local file can become the picture here, so an http avatar URL always
        // ends in the letter circle, whereas the UI kit's own HeadImageView downloads and caches
        // remote avatars.
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 4;
            Bitmap b = BitmapFactory.decodeFile(path, o);
            if (b != null) {
                setImageBitmap(b);
                return;
            }
        }
        setImageDrawable(new LetterDrawable(name));
    }

    /** A circle in a colour picked from the name, with its first character. */
    static class LetterDrawable extends Drawable {
        private static final int[] COLORS = {0xFF5C9DF2, 0xFF4CC08A, 0xFFF2A25C, 0xFFE56A6A, 0xFF9B7FE0, 0xFF3FB8C6};
        private final String letter;
        private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        LetterDrawable(String name) {
            String n = name == null ? "" : name.trim();
            letter = n.isEmpty() ? "?" : n.substring(0, n.offsetByCodePoints(0, 1)).toUpperCase();
            circle.setColor(COLORS[Math.abs(n.hashCode() % COLORS.length)]);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, circle);
            text.setTextSize(r);
            canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() + r / 3, text);
        }

        @Override
        public void setAlpha(int alpha) {
            circle.setAlpha(alpha);
            text.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circle.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
