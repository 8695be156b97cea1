/*
 * Shows a user's favourites in an ExpandableListView where each item of the supplied list is one
 * group. The group header is an invisible placeholder, and the visible rows are child views built
 * from the item's first getObj() entry. A row is either a shop (type 0, with avatar, name and an
 * optional live icon) or a product (image, name, price and spec), wrapped in a SlideView that
 * exposes a delete button. Tapping the live icon runs toLiveHome, which looks up the live room and
 * opens LiveRoomActivity. Tapping delete runs deleteNetItem, which posts the removal and, on
 * success, removes the item from the shared list and refreshes the adapter.
 */
package com.dranedor.cg.app.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DeleteShouCangBean;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.QueryUserShouCangBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.List;

public class ShouChangSellerOrGoodsAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<GroupInfo> groups;
    /**
     * The caller's list is kept by reference, so a successful delete in deleteNetItem also removes
     * the entry from the caller's list.
     */
    private List<QueryUserShouCangBean.ResultBean> mItems = null;
    private ShouChangSellerOrGoodsAdapter.CheckInterface checkInterface;
    private ShouChangSellerOrGoodsAdapter.ModifyCountInterface modifyCountInterface;
    private QUMITipDialog mDialog = null;
    /**
     * Sent as the userId parameter of every delete request.
     */
    private int mUserId = 0;

    public ShouChangSellerOrGoodsAdapter(Context context,List<QueryUserShouCangBean.ResultBean> item,
                                         int userId) {
        mContext = context;
        mItems = item;
        mUserId = userId;
    }

    public void setCheckInterface(ShouChangSellerOrGoodsAdapter.CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ShouChangSellerOrGoodsAdapter.ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        // There is one group per favourite item, so an empty list yields an empty view.
        return mItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 instead of throwing when the position is past the end, or when the item or its
        // obj list is null.
        if (mItems.size() > groupPosition && mItems.get(groupPosition) != null && mItems.get(groupPosition).getObj() != null) {
            return mItems.get(groupPosition).getObj().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when either position is out of range or any link in the chain is null, so
        // callers must check the result.
        if (mItems.size() > groupPosition && mItems.get(groupPosition) != null && mItems.get(groupPosition).getObj() != null && mItems.get(groupPosition).getObj().size() > childPosition) {
            return mItems.get(groupPosition).getObj().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and shift after deleteNetItem removes an item, which is why
        // hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each group header is inflated and hidden at once, so the list shows only child rows;
        // convertView is ignored, so the header is rebuilt on every call.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shoucang_goneview, null);
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is never reused: each call inflates a new layout whose click listeners
        // capture this call's item, so a row's listeners always act on the item it displays.
        QueryUserShouCangBean.ResultBean single = mItems.get(groupPosition);
        final SlideView childView;
        TextView tv_delete;
        if (single.getType() == 0) {//type==0是店铺
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_choucang_shop, null);
            TextView inner_shopname = (TextView) view.findViewById(R.id.inner_shopname);
            ImageView iv_adapter_list_pic = (ImageView) view.findViewById(R.id.iv_adapter_list_pic);
            ImageView tv_live = (ImageView) view.findViewById(R.id.tv_live);
            // The avatar comes from the user attached to the first obj entry, and the placeholder
            // image shows until Glide finishes loading.
            Glide.with(mContext).load(single.getObj().get(0).getUser().getHeadPortraitPathUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(iv_adapter_list_pic);
            inner_shopname.setText(single.getObj().get(0).getName());
            // The live icon is shown only when getIsLiveStreaming() returns 0; any other value
            // hides it.
            if (single.getIsLiveStreaming() == 0) {
                tv_live.setVisibility(View.VISIBLE);
            } else {
                tv_live.setVisibility(View.GONE);
            }
            tv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toLiveHome(single);
                }
            });
            // Wraps the row layout in a SlideView; the delete button with id back is then looked
            // up on the SlideView rather than on the inner layout.
            childView = new SlideView(mContext, mContext.getResources(), view);
            childView.setIsShop(true);
            childView.setGoodId(single.getObj().get(0).getId());
            tv_delete = (TextView) childView.findViewById(R.id.back);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes 0 as the type so the request targets a shop favourite; the product
                    // branch below passes 1.
                    deleteNetItem(0, single);
                }
            });
        } else {//type==1是宝贝
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_choucang_good, null);
            TextView tv_product_desc = (TextView) view.findViewById(R.id.tv_intro);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_buynum = (TextView) view.findViewById(R.id.tv_buynum);
            tv_buynum.setVisibility(View.INVISIBLE);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            ImageView iv_adapter_list_pic = (ImageView) view.findViewById(R.id.iv_adapter_list_pic);
            Glide.with(mContext).load(single.getObj().get(0).getImgUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(iv_adapter_list_pic);
            tv_product_desc.setText(single.getObj().get(0).getName());
            tv_price.setText("￥" + single.getObj().get(0).getPrice());
            tv_type.setText("规格：" + single.getObj().get(0).getSpeName());
            childView = new SlideView(mContext, mContext.getResources(), view);
            childView.setIsShop(false);
            childView.setGoodId(single.getObj().get(0).getId());
            tv_delete = (TextView) childView.findViewById(R.id.back);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNetItem(1, single);
                }
            });
        }
        return childView;
    }

    //直播
    private void toLiveHome(QueryUserShouCangBean.ResultBean objBean) {
        // Posts a JSON body with the item's live streaming id and parses a DirectSeeding response.
        // On success it opens the audience screen with the room id and record id as strings, the
        // pull URL, the flag true and the result bean. An empty result, a non-"0" code or a
        // transport error each end in a toast instead.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_DIRECT_SEEDING_BY_ID)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", objBean.getLiveStreamingId())
                .transitionToRequest()
                .builder(DirectSeeding.class, new OnIsRequestListener<DirectSeeding>() {
                    @Override
                    public void onNext(DirectSeeding directSeeding) {
                        // A code of "0" counts as success here, the same convention deleteNetItem
                        // uses.
                        if ("0".equals(directSeeding.getCode())) {
                            if (directSeeding.getResult() != null && !directSeeding.getResult().isEmpty()
                                    && directSeeding.getResult().get(0) != null) {
                                DirectSeeding.ResultBean directBean = directSeeding.getResult().get(0);
                                LiveRoomActivity.startAudience(mContext,
                                        String.valueOf(directBean.getRoomId()),
                                        String.valueOf(directBean.getId()),
                                        directBean.getRtmpPullUrl(),
                                        true,
                                        directBean);
                            } else {
                                ToastUtil.showToast(mContext.getApplicationContext(), "查询直播信息为空");
                            }
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), directSeeding.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    //删除
    private void deleteNetItem(int position, QueryUserShouCangBean.ResultBean single) {
        // The loading dialog is shown before the request and dismissed in both onNext and onError,
        // so it closes whatever the outcome.
        getLoadingDialog().show();
        // The request body carries userId, type (the position argument, 0 for a shop and 1 for a
        // product) and the item's objId.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_COLLECTION)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mUserId)
                .addEntityParameter("type", position)
                .addEntityParameter("objId", single.getObjId())
                .transitionToRequest()
                .builder(DeleteShouCangBean.class, new OnIsRequestListener<DeleteShouCangBean>() {
                    @Override
                    public void onNext(DeleteShouCangBean deleteshouCangBean) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(deleteshouCangBean.getCode())) {
                            // Removes the item object captured when the row was bound, not an
                            // index, so the right entry goes even if earlier entries were deleted
                            // since.
                            mItems.remove(single);
                            // Redraws the list so the deleted row disappears; a failure code
                            // leaves the list unchanged and only shows the server message.
                            notifyDataSetChanged();
                            ToastUtil.showToast(mContext.getApplicationContext(), deleteshouCangBean.getMsg());
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), deleteshouCangBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    private QUMITipDialog getLoadingDialog() {
        // Created lazily on first use and then reused for every later delete, so overlapping
        // deletes share one dialog instance.
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so interaction goes only through the live icon and delete
        // button listeners set in getChildView.
        return false;
    }

    /*interface*/
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         * @param isChecked     组元素选中与否
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param isChecked     子元素选中与否
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * 删减操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

    }

    /**
     * 组元素绑定器
     */
    private class GroupHolder {
        TextView tv_group_name;
        CheckBox cb_check;
    }

    /**
     * 子元素绑定器
     */
    private class ChildHolder {
        TextView tv_product_name;
        TextView tv_product_desc;
        TextView tv_price;
        TextView iv_decrease;
        TextView tv_count;
        TextView iv_increase;
        TextView tv_delete;
        CheckBox cb_check;
    }
}
