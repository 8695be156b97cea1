/*
 * Lists a shop's goods for one status type and lets the seller act on each. convert fills a row
 * from its ResultBean, picks the action buttons for the type and wires their clicks. Apart from
 * showing the rejection reason, each action first shows the fragment's progress bar and then,
 * after 800 ms through mHandler, either opens the edit screen through the fragment for a result or
 * posts a delete or status update. A reply with code "0" removes the bean from mItems and sends
 * message 0, so the handler calls notifyDataSetChanged. Open rows are remembered per bean in
 * mExpandedItems, and tapping the row body opens the detail screen.
 */
package com.dranedor.cg.app.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductAddActivity;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.fragment.ProductManagerStateFragment;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.HashSet;

public class ProductManagerStateAdapter extends
        BaseQuickAdapter<QueryShopGoodSimpleMessage.ResultBean, BaseViewHolder>
{
    /**
     * 商品状态
     */
    private String type = null;
    /**
     * 是否展开
     */
    private boolean isExand = false;

    /**
     * Holds the beans whose bottom panel is open; HashSet membership uses ResultBean's equals and
     * hashCode, so the open state follows the bean rather than the recycled view or its position.
     */
    private HashSet<QueryShopGoodSimpleMessage.ResultBean> mExpandedItems = new HashSet<>();

    /**
     * Host fragment: it supplies the progress bar and the activity for the reason dialog, and it
     * receives the edit screen's result.
     */
    private ProductManagerStateFragment mManagerFragMent = null;

    private WeakHandler mHandler = null;

    /**
     * The same list object given to super as data; the request callbacks remove finished beans
     * from it before asking for a refresh.
     */
    private ArrayList<QueryShopGoodSimpleMessage.ResultBean> mItems = null;

    public ProductManagerStateAdapter(ProductManagerStateFragment context,ArrayList<QueryShopGoodSimpleMessage.ResultBean> data, String type)
    {
        super(R.layout.item_product_manage, data);
        mManagerFragMent = context;
        mItems = data;
        this.type = type;

        // Message 0 is the only one handled, and it redraws every row after mItems shrank; the
        // callback returns false for every message. The same handler also carries the 800 ms
        // delayed actions.
        mHandler = new WeakHandler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message message)
            {
                switch (message.what)
                {
                    case 0:

                       notifyDataSetChanged();

                        break;

                }
                return false;
            }
        });

    }

    @Override
    protected void convert(final BaseViewHolder helper, final QueryShopGoodSimpleMessage.ResultBean item)
    {
        TextView name = helper.getView(R.id.name);

        TextView price = helper.getView(R.id.price);
        TextView oldPrice = helper.getView(R.id.old_Price);
        TextView number = helper.getView(R.id.product_number);
        TextView rule = helper.getView(R.id.rule);

        ImageView avatar = helper.getView(R.id.avatar);

        // Glide shows the placeholder image until the bean's image URL loads, then center-crops
        // the result into avatar.
        Glide.with(mContext).load(item.getImgUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(avatar);

        name.setText(item.getName());

        // Price and stock are plain concatenations, e.g. price 12.5 and stock 3 give "￥12.5" and
        // "X3".
        price.setText("￥" + item.getPrice());
        number.setText("X" + item.getStockNum());
        rule.setText("规格:"+item.getSpeName());

        // An old price counts only if it is non-null and non-blank after trimming, so "  " hides
        // it, and INVISIBLE rather than GONE keeps its space in the row. The strike-through flag
        // is OR-ed into the existing paint flags so the other flags survive.
        if(item.getOldPrice() != null && item.getOldPrice().trim().length() > 0)
        {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText("￥" + item.getOldPrice());
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
        else
        {
            oldPrice.setVisibility(View.INVISIBLE);
        }

        // Button1 is invisible in all four branches. Type "1" offers off-shelf, delete and edit;
        // "2" offers only delete on button4; "3" offers reason, delete and edit; "4" offers
        // resend, delete and edit. The click handlers below test type again, so a label and its
        // action stay matched only while both places agree.
        if("1".equals(type))
        {
            helper.<TextView>getView(R.id.button1).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button2).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button3).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button4).setVisibility(View.VISIBLE);

            helper.<TextView>getView(R.id.button2).setText("下架");
            helper.<TextView>getView(R.id.button3).setText("删除");
            helper.<TextView>getView(R.id.button4).setText("修改");

        }
        else if("2".equals(type))
        {
            helper.<TextView>getView(R.id.button1).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button2).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button3).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button4).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button4).setText("删除");
        }
        else if("3".equals(type))
        {
            helper.<TextView>getView(R.id.button1).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button2).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button3).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button4).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button2).setText("原因");
            helper.<TextView>getView(R.id.button3).setText("删除");
            helper.<TextView>getView(R.id.button4).setText("修改");
        }
        else if("4".equals(type))
        {
            helper.<TextView>getView(R.id.button1).setVisibility(View.INVISIBLE);
            helper.<TextView>getView(R.id.button2).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button3).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button4).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.button2).setText("重发");
            helper.<TextView>getView(R.id.button3).setText("删除");
            helper.<TextView>getView(R.id.button4).setText("修改");
        }

        // Button4 means delete for type "2" and edit for every other type, matching the labels set
        // above; type is tested with equals, so it must not be null by the time of a click.
        helper.getView(R.id.button4).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(type.equals("2"))
                {
                  //删除
                    mManagerFragMent.showProgressBar();
                    // The action runs 800 ms after the click on mHandler, with the progress bar
                    // already showing; the runnable holds this row's bean, not its position.
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            productDelete(item);
                        }
                    },800);
                }
                else
                {
                    //修改
                    mManagerFragMent.showProgressBar();
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            productEdit(item);
                        }
                    },800);
                }
            }
        });
        // Button3 deletes in every type; in type "2" it is invisible, so button4 carries the
        // delete there.
        helper.getView(R.id.button3).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mManagerFragMent.showProgressBar();
                //删除
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        productDelete(item);
                    }
                },800);
            }
        });
        // Button2's action depends on type: "1" takes the item off with status 1, "3" only opens
        // the reason dialog with no progress bar, and "4" resends with status 0. Type "2" has no
        // branch because the button is hidden there.
        helper.getView(R.id.button2).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(type.equals("1"))
                {
                    //下架
                    mManagerFragMent.showProgressBar();
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            productXiaJia(item,1);
                        }
                    },800);
                }
                else if(type.equals("3"))
                {
                    //原因
                    showRefarkResult(item);
                }
                else if(type.equals("4"))
                {
                   //重发
                    mManagerFragMent.showProgressBar();
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            productXiaJia(item,0);
                        }
                    },800);
                }
            }
        });

        // The expand state is tracked per item in mExpandedItems.
        boolean expanded = mExpandedItems.contains(item);
        // Both the panel and the icon are set on every bind, so a recycled view that showed an
        // open bean closes when it is reused for a closed one.
        helper.getView(R.id.ll_bottom).setVisibility(expanded ? View.VISIBLE : View.GONE);
        ((ImageView) helper.getView(R.id.iv_expand)).setImageResource(expanded ? R.mipmap.shouqi : R.mipmap.zhankai);
        helper.getView(R.id.iv_expand).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // isExand only holds this click's outcome: a bean not in the set is added and
                // shown open, and one already in it is removed and shown closed.
                isExand = !mExpandedItems.contains(item);
                if(isExand)
                {
                    mExpandedItems.add(item);
                    helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.iv_expand)).setImageResource(R.mipmap.shouqi);
                }
                else
                {
                    mExpandedItems.remove(item);
                    helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
                    ((ImageView) helper.getView(R.id.iv_expand)).setImageResource(R.mipmap.zhankai);

                }
            }
        });

        helper.getView(R.id.whole_item).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Tapping the row body opens the detail screen with the bean id under the "goodid"
                // extra.
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("goodid", item.getId());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 修改商品
     *
     * @param item
     */
    private void productEdit(QueryShopGoodSimpleMessage.ResultBean item)
    {

        // The whole bean travels as a Serializable extra under "item", and the fragment starts the
        // screen with request code 10, so the result is delivered to the fragment's
        // onActivityResult with that code.
        Intent intent = new Intent(mContext, ProductAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);

        mManagerFragMent.startActivityForResult(intent, 10);

    }

    /**
     * 删除商品
     *
     * @param item
     */
    private void productDelete(final QueryShopGoodSimpleMessage.ResultBean item)
    {

        // POSTs a JSON body holding only the bean id and parses the reply as
        // QueryShopGoodSimpleMessage; the progress bar is hidden first on both the success and the
        // error path.
        RxNoHttpUtils.rxNoHttpRequest().
                post().
                url(HttpConstant.DELETE_SHOP_COMMODITY).
                setQueue(true).
                requestJsonObjectEntity().
                addEntityParameter("id", item.getId()).
                transitionToRequest().
                builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>()
                {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessage response)
                    {
                        mManagerFragMent.hiddenProgressBar();

                        // Only code "0" counts as success: the bean leaves mItems and message 0
                        // redraws the list. Any other code keeps the row and toasts the server's
                        // msg.
                        if ("0".equals(response.getCode()))
                        {
                            mItems.remove(item);
                            mHandler.sendEmptyMessage(0);
                        }
                        else
                        {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mManagerFragMent.hiddenProgressBar();
                        // On error the list is left untouched and the exception's message is
                        // toasted.
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());

                    }

                }).
          requestRxNoHttp();

    }

    /**
     * 审核拒绝原因
     *
     * @param item
     */
    private void showRefarkResult(final QueryShopGoodSimpleMessage.ResultBean item)
    {
        String result;

        // A null or blank reason, e.g. "   ", falls back to a fixed notice, so the dialog never
        // shows an empty message.
        if (item.getReason() != null && item.getReason().trim().length()>0)
        {
            result = item.getReason();
        }
        else
        {
            result = "拒绝原因未返回";
        }

        // The dialog is built on the fragment's activity and is cancelable, and its single
        // positive button just cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mManagerFragMent.getActivity());
        builder.setTitle("审核拒绝原因");
        builder.setMessage(result);
        builder.setCancelable(true);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * 下架或重发
     *
     * @param item
     */
    private void productXiaJia(final QueryShopGoodSimpleMessage.ResultBean item, final int state)
    {

        // Sends the bean id with the given status to the update endpoint; callers pass 1 for
        // off-shelf from type "1" and 0 for resend from type "4". On code "0" the bean is dropped
        // from this list and the rows are redrawn, just as after a delete.
        RxNoHttpUtils.rxNoHttpRequest().
                post().
                url(HttpConstant.UPDATE_SHOP_COMMODITY).
                setQueue(true).
                requestJsonObjectEntity().
                addEntityParameter("id", item.getId()).
                addEntityParameter("status", state).
                transitionToRequest().
                builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>()
                {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessage response)
                    {
                        mManagerFragMent.hiddenProgressBar();
                        if ("0".equals(response.getCode()))
                        {

                            mItems.remove(item);
                            mHandler.sendEmptyMessage(0);
                        }
                        else
                        {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mManagerFragMent.hiddenProgressBar();
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());

                    }

                }).
                requestRxNoHttp();

    }

}
