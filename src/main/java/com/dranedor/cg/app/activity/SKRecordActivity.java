/*
 * Pages through the signed-in user's transaction log and lists only the income entries. getList is
 * the only loader. It runs once from initData, then each time the "加载更多" footer is tapped. The
 * loading flag lets only one request run at a time. A page with entries advances pageNum and
 * appends its type "0" items to records, which backs RecordAdapter. An empty page removes the
 * footer, and that is what marks the end of the log. A tap on a row opens that entry's bill.
 */
package com.dranedor.cg.app.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AccountDetail;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款记录, opened (no extras) from GroupCollectionActivity. There is no endpoint that lists
 * collections, so this lists the money that came in: the income entries (type "0") of the
 * user's transaction log (QUERY_TRANSACTION_LOG, paged). A tap opens the bill (BillActivity).
 */
public class SKRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list of the adapter. It only grows: each loaded page appends its income entries in
     * the order the server returned them.
     */
    private final List<AccountDetail.ResultBean> records = new ArrayList<>();
    private RecordAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    private TextView moreView;
    private User.ResultBean bean;
    /**
     * The next page to ask for. It starts at 1 and moves on only after a page with entries, so a
     * refused or failed request retries the same page on the next tap.
     */
    private int pageNum = 1;
    /**
     * True while a request is in flight. Both onNext and onError clear it, so a failed call does
     * not lock the footer.
     */
    private boolean loading;

    @Override
    protected int getContentView() {
        // Needs a stored "user" with a non-empty result list; the first entry's id is sent as
        // userId with every page request.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_sk_record;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.button_title_left).setOnClickListener(this);
        listView = findView(R.id.sk_record_list);
        emptyView = findView(R.id.sk_record_empty);
        moreView = new TextView(this);
        moreView.setGravity(Gravity.CENTER);
        moreView.setPadding(0, 30, 0, 30);
        moreView.setTextColor(getResources().getColor(R.color.t_3));
        moreView.setText("加载更多");
        moreView.setOnClickListener(this);
        // The footer is added as not selectable, so the item listener does not treat it as an
        // item; its own click listener loads the next page instead.
        listView.addFooterView(moreView, null, false);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header, a position maps straight to an index in records. The guard drops
                // any position past the last record.
                if (position < records.size()) {
                    BillActivity.start(SKRecordActivity.this, String.valueOf(records.get(position).getId()), 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getList();
    }

    @Override
    public void onClick(View v) {
        if (v == moreView) {
            getList();
        } else if (v.getId() == R.id.button_title_left) {
            finish();
        }
    }

    private void getList() {
        if (loading) {
            return;
        }
        loading = true;
        moreView.setText("加载中...");
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_TRANSACTION_LOG)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("pageNum", pageNum)
                .transitionToRequest()
                .builder(AccountDetail.class, new OnIsRequestListener<AccountDetail>() {
                    @Override
                    public void onNext(AccountDetail response) {
                        loading = false;
                        // Any code other than "0" is a refusal. pageNum is left as it is, so the
                        // next tap asks for the same page again.
                        if (!"0".equals(response.getCode())) {
                            moreView.setText("加载更多");
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            return;
                        }
                        List<AccountDetail.ResultBean> page = response.getResult();
                        if (page == null || page.isEmpty()) {
                            // The log has no more pages.
                            listView.removeFooterView(moreView);
                        } else {
                            // pageNum moves on even when none of the page's entries is income. A
                            // page of only outgoing entries adds no rows, and the footer stays for
                            // the next page.
                            pageNum++;
                            for (AccountDetail.ResultBean item : page) {
                                if ("0".equals(item.getType())) {
                                    records.add(item);
                                }
                            }
                            moreView.setText("加载更多");
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view shows only when no income was found and the footer is
                        // gone, that is, when the whole log has been read. If the first page holds
                        // only outgoing entries, records is still empty but the footer remains, so
                        // the list stays visible with just the footer.
                        boolean empty = records.isEmpty() && listView.getFooterViewsCount() == 0;
                        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        moreView.setText("加载更多");
                        // The footer text is reset so the user can tap again; the page number is
                        // unchanged.
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Reads the outer records list directly, so notifyDataSetChanged after appending is all that
     * is needed to show new rows.
     */
    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public AccountDetail.ResultBean getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused and only filled in again; a new one is inflated only
                // when there is none to reuse.
                convertView = getLayoutInflater().inflate(R.layout.item_sk_record, parent, false);
            }
            AccountDetail.ResultBean item = getItem(position);
            ((TextView) convertView.findViewById(R.id.sk_record_reason)).setText(item.getReason());
            ((TextView) convertView.findViewById(R.id.sk_record_time)).setText(
                    item.getCreateDate() + " " + item.getCreateTime());
            ((TextView) convertView.findViewById(R.id.sk_record_price)).setText("+" + item.getPrice() + "元");
            return convertView;
        }
    }
}
