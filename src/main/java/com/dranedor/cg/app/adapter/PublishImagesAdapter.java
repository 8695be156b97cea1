/*
 * Keeps a list of picked image paths, with the ADD_BTN marker string as a trailing add tile, and
 * shows at most three slots. Binding shows the add icon for the marker and a Glide-loaded image
 * with a delete badge for every other entry. Clicks are handed to a ClickItemListener, which must
 * be set before the first tap. deleteItem and appendData edit the list in place, putting the
 * marker back or trimming from the end so the total stays at three.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dranedor.cg.app.R;

import java.util.List;

public class PublishImagesAdapter extends RecyclerView.Adapter<PublishImagesAdapter.ImageHolder>
{
    private static final String TAG = PublishImagesAdapter.class.getSimpleName();

    public final static int TYPE_IMAGE = 10;

    //  点击item进行添加  尾部添加布局
    public final static int TYPE_ADD = 20;

    //显示视频的 暂时不用
    public final static int TYPE_VIDEO = 30;

    // 添加按钮的占位标记
    public final static String ADD_BTN = "addIcon";

    //列表最大保存的item条目数
    private final static int maxItems = 3;

    private Context mContext;

    /**
     * The caller's own list, with the marker appended by the constructor; getData returns this
     * same object.
     */
    private List<String> mData;

    public interface ClickItemListener
    {
        void  clickadd();

        void clickImage(int position);

        void clickDelete(int postion);
    }

    private ClickItemListener clickItemListener;

    private LayoutInflater mInflater;

    public PublishImagesAdapter(Context context, List<String> data)
    {
        mContext = context;
        // This changes the caller's list. The marker goes after the last element: [] becomes
        // [ADD], [a] becomes [a, ADD], and [a, b] becomes [a, b, ADD].
        data.add(data.size(), ADD_BTN);
        mData = data;
        mInflater = LayoutInflater.from(context);

    }


    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return new ImageHolder(
                mInflater.inflate(R.layout.item_publish_images, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position)
    {
        //添加按钮显示图标，其他位置加载图片
        if (getItemViewType(position) == TYPE_ADD)
        {
            holder.imageView.setImageResource(R.mipmap.fabu_sgouji);
            holder.imageDeleteView.setVisibility(View.GONE);
        }
        else
        {
            holder.imageDeleteView.setVisibility(View.VISIBLE);

            // asBitmap decodes the path into a Bitmap, and the overridden setResource puts it on
            // the view before the base target's own handling.
            Glide.with(mContext).load(mData.get(position)).asBitmap().into(new BitmapImageViewTarget(holder.imageView)
            {
                @Override
                protected void setResource(Bitmap resource)
                {
                    holder.imageView.setImageBitmap(resource);
                    super.setResource(resource);
                }
            });

        }

        // The listeners keep the position from bind time; deleteItem, appendData and setNewData
        // call notifyDataSetChanged, so rows are rebound with fresh positions after those changes.
        holder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int type = getItemViewType(position);
                switch (type)
                {
                    case TYPE_ADD:
                        clickItemListener.clickadd();
                        break;
                    case TYPE_IMAGE:
                        //查看大图
                        clickItemListener.clickImage(position);
                        break;
                }
            }
        });

        //删除图片
        holder.imageDeleteView.setClickable(true);

        holder.imageDeleteView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickItemListener.clickDelete(position);
            }
        });

    }

    @Override
    public int getItemViewType(int position)
    {
        // Only the last position can be the add tile, and only if it holds the marker: [a, ADD]
        // makes position 1 TYPE_ADD, while in [a, b, c] every position is TYPE_IMAGE.
        if (position == Math.max(0, mData.size() - 1)
                && mData.get(position).equals(ADD_BTN))
        {
            return TYPE_ADD;
        }
        else
        {
            return TYPE_IMAGE;
        }
    }

    public void setClickItemListener(ClickItemListener clickItemListener)
    {
        this.clickItemListener = clickItemListener;
    }

    @Override
    public int getItemCount()
    {
        // A list of [a, b, c, ADD] reports 3 rows, so the marker at index 3 is never bound and no
        // add tile shows.
        return (mData.size() <= maxItems ? mData.size() : maxItems);
    }

    public void deleteItem(int position)
    {
        mData.remove(position);
        // After a removal the marker returns at the end when there is room and none is present:
        // [a, b, c] minus index 0 becomes [b, c, ADD], while [a, b, ADD] minus index 0 stays [b,
        // ADD].
        if ((mData.size() < maxItems) && (!mData.contains(ADD_BTN)))
        {
            mData.add(Math.max(0, mData.size()), ADD_BTN);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<String> newData)
    {
        // New paths go in before the last element, then everything past index 2 is cut from the
        // end: [a, ADD] plus [b, c] gives [a, b, c, ADD], then [a, b, c]. On an empty list max(0,
        // -1) inserts at 0.
        mData.addAll(Math.max(0, mData.size() - 1), newData);
        int size = mData.size();
        if (size > maxItems)
        {
            for (int i = size - 1; i >= maxItems; i--)
            {
                mData.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getData()
    {
        return mData;
    }

    public int getImageCount()
    {
        // [a, ADD] counts 1 image; [a, b, c] counts 3.
        return mData.contains(ADD_BTN) ? mData.size() - 1 : mData.size();
    }

    public void changeItem(int changePosition, String newPath)
    {
        mData.set(changePosition, newPath);
        notifyItemChanged(changePosition);
    }

    public void setNewData(String newPath)
    {
        mData.clear();
        // The list becomes just this path with no marker, so no add tile shows until deleteItem
        // puts one back.
        mData.add(newPath);
        notifyDataSetChanged();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;
        private ImageView imageDeleteView;

        public ImageHolder(View itemView)
        {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imageDeleteView = (ImageView) itemView.findViewById(R.id.imageDelete);

        }
    }

}
