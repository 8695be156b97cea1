// Stand-in for the NetEase UI kit's MsgViewHolderPicture: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;

/** An image message: a thumbnail of the local file, or "[图片]" when it is not on this device. */
public class MsgViewHolderPicture extends MsgViewHolderBase {
    protected ImageView thumbnail;
    protected TextView placeholder;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        float d = parent.getContext().getResources().getDisplayMetrics().density;
        FrameLayout box = new FrameLayout(parent.getContext());
        thumbnail = new ImageView(parent.getContext());
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setMaxWidth((int) (140 * d));
        thumbnail.setMaxHeight((int) (140 * d));
        placeholder = new TextView(parent.getContext());
        placeholder.setText("[图片]");
        box.addView(thumbnail);
        box.addView(placeholder);
        return box;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        Bitmap b = null;
        if (message.getAttachment() instanceof FileAttachment) {
            FileAttachment a = (FileAttachment) message.getAttachment();
            String path = a.getPath();
            if ((path == null || !new File(path).isFile()) && a.getUrl() != null && a.getUrl().startsWith("file://")) {
                path = a.getUrl().substring("file://".length());
            }
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = 4;
                b = BitmapFactory.decodeFile(path, o);
            }
        }
        // A missing local file leaves only the "[图片]" text in this stub, which never fetches
        // anything, unlike the UI kit's picture holder, which loads the thumbnail and downloads
        // the attachment when it is not on the device.
        thumbnail.setImageBitmap(b);
        thumbnail.setVisibility(b == null ? View.GONE : View.VISIBLE);
        placeholder.setVisibility(b == null ? View.VISIBLE : View.GONE);
    }
}
