/*
 * Feeds a GridView from a list of image items, each either a network image loaded by URL through
 * Glide or an in-memory bitmap. getView picks the source for each cell from the item's isNetImage
 * flag. The file and file-name fields are stored on the item but are not read by this adapter.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;

import java.io.File;
import java.util.List;

public class NetGridViewImageAdapter extends BaseAdapter {

    private List<ImageInnerItem> mImgs = null;

    private Context mContext;

    public NetGridViewImageAdapter(Context context, List<ImageInnerItem> imgs) {
        super();
        mContext = context;
        mImgs = imgs;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the number of grid cells.
        return mImgs.size();
    }

    @Override
    public Object getItem(int i) {
        return mImgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_inner_gridview_img, null);
        ImageView imageView = inflate.findViewById(R.id.inner_imge);

        // Network items show the placeholder until Glide has loaded the URL. Local items show
        // their bitmap directly, and a null bitmap leaves the cell empty.
        if (mImgs.get(i).isNetImage()) {
            Glide.with(mContext).load(mImgs.get(i).getInnerNetImageUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(imageView);
        } else {
            imageView.setImageBitmap(mImgs.get(i).getInnerBitmap());
        }

        return inflate;
    }


    /**
     *  Gridview内部图片内容
     */
    public static class ImageInnerItem {
        private File file; // 图片的文件
        private String netImageFileName; // 网络图片名称
        /**
         * Selects which source getView reads: true uses innerNetImageUrl, false uses innerBitmap.
         */
        private boolean isNetImage; // 图片是否为网络图片


        private Bitmap innerBitmap; // 内部图片

        private String innerNetImageUrl; // 内部网络图片 url

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public String getNetImageFileName() {
            return netImageFileName;
        }

        public void setNetImageFileName(String netImageFileName) {
            this.netImageFileName = netImageFileName;
        }

        public boolean isNetImage() {
            return isNetImage;
        }

        public void setNetImage(boolean netImage) {
            isNetImage = netImage;
        }

        public Bitmap getInnerBitmap() {
            return innerBitmap;
        }

        public void setInnerBitmap(Bitmap innerBitmap) {
            this.innerBitmap = innerBitmap;
        }

        public String getInnerNetImageUrl() {
            return innerNetImageUrl;
        }

        public void setInnerNetImageUrl(String innerNetImageUrl) {
            this.innerNetImageUrl = innerNetImageUrl;
        }
    }
}
