/*
 * Shows the details of a team red packet: a header with the sender's avatar, name and message, the
 * received amount and a claim or expiry summary, above a list of the packet's distribution
 * entries. startPacket puts the bean in a static field and in the intent, along with a precomputed
 * dtime, and launches the screen. initWidget rereads the bean from the intent and inflates the
 * header, and initData fills the header and installs the adapter; the current user decides which
 * amount the header shows.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.TeamRPDetailAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.TeamOpenRedPacket;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.util.Pub;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TeamRPDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private View header;
    private TeamRPDetailAdapter adapter;
    /**
     * Static, so startPacket's assignment outlives the call; initWidget then overwrites it with
     * the copy carried in the intent.
     */
    private static TeamOpenRedPacket.ResultBean bean;
    ImageView iv_avatar;
    TextView tv_username;
    TextView tv_bless;
    TextView tv_rec_amount;
    TextView tv_rp_num;
    TextView tv_unit;
    TextView tv_guoqi;
    private User current;
    private User.ResultBean currentBean;

    /**
     * bean may be null, in which case validityTime stays null and Pub.getDTime receives null;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void startPacket(Context context, TeamOpenRedPacket.ResultBean _bean) {
        bean=_bean;
        Intent in = new Intent(context, TeamRPDetailActivity.class);
        in.putExtra("associationBean", bean);
        String validityTime = null;
        if (bean!=null) validityTime=bean.getValidityTime();
        int dtime = Pub.getDTime(validityTime);
        in.putExtra("dtime", dtime);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }


    @Override
    protected int getContentView() {
        // Sets currentBean, which the distribution loop in initData dereferences, so this has to
        // run before initData; get(0) throws if the stored user has no results.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_team_rp_detail;
    }

    @Override
    protected void initWidget() {
        bean = (TeamOpenRedPacket.ResultBean) mIntent.getSerializableExtra("associationBean");
        text_title.setText("红包详情");
        title_right.setText("红包记录");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        //创建头布局
        header = getLayoutInflater().inflate(R.layout.header_team_rp_detail, (ViewGroup) recyclerview.getParent(), false);
        tv_guoqi = (TextView) header.findViewById(R.id.tv_guoqi);
        iv_avatar = (ImageView) header.findViewById(R.id.iv_avatar);
        tv_username = (TextView) header.findViewById(R.id.tv_username);
        tv_bless = (TextView) header.findViewById(R.id.tv_bless);
        tv_rec_amount = (TextView) header.findViewById(R.id.tv_rec_amount);
        tv_rp_num = (TextView) header.findViewById(R.id.tv_rp_num);
        tv_unit = (TextView) header.findViewById(R.id.tv_unit);
    }

    @Override
    protected void initData() {
        if (bean!=null){
            // -99 is the fallback when the extra is missing and is passed to Pub.setGuoQiTextView
            // unchanged.
            int dtime = mIntent.getIntExtra("dtime",-99);
            Pub.setGuoQiTextView(tv_guoqi,dtime);
            Glide.with(this)
                    .load(bean.getUser().getHeadPortraitPathUrl())
                    .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 0, RoundedCornersTransformation.CornerType.BOTTOM))
                    .centerCrop()
                    .placeholder(R.drawable.morentu)
                    .crossFade(1000)//图片渐变加载
                    .into(iv_avatar);
            tv_username.setText(bean.getUser().getNickName());
            tv_bless.setText(bean.getMessage());
            // Starts from the packet's total price; a distribution entry whose userId equals the
            // current user's id replaces it, and the last match wins. Example: price 10 with
            // entries (user 5, 3) and (user 7, 7) shows 7 to user 7 and 10 to user 9.
            String recAmount = String.valueOf(bean.getPrice());
            if (bean.getDist()!=null && bean.getDist().size()>0){
                for (TeamOpenRedPacket.ResultBean.DistBean distBean : bean.getDist()) {
                    if (distBean.getUserId()==currentBean.getId()){
                        recAmount = String.valueOf(distBean.getPrice());
                    }
                }
            }
            tv_rec_amount.setVisibility(View.VISIBLE);
            tv_rec_amount.setText(recAmount);
            tv_unit.setText(bean.getPayType()==3 ? "TFOA" : "元");
            // Status 1, or as many entries as packets, counts as fully claimed and hides tv_guoqi;
            // otherwise status 2 shows the expired text, and any other status shows the claimed
            // count, 0 when dist is null. Example: num 5, two entries, status 0 shows 5 packets
            // with 2 claimed.
            if (bean.getStatus()==1 || (bean.getDist()!=null && bean.getNum()==bean.getDist().size())){
                tv_rp_num.setText(Html.fromHtml("<font color = 'red'>"+bean.getNum()+"</font>个红包,已领取完"));
                tv_guoqi.setVisibility(View.GONE);
            }else{
                if (bean.getStatus()==2){
                    tv_rp_num.setText(Html.fromHtml("<font color = 'red'>"+bean.getNum()+"</font>个红包,已过期"));
                }else{
                    tv_rp_num.setText(Html.fromHtml("<font color = 'red'>"+bean.getNum()+"</font>个红包,已领取<font color = 'red'>"+(bean.getDist()==null ? 0 : bean.getDist().size())+"</font>个"));
                }
            }
            freshData();
        }
    }

    private void freshData(){
        // A new adapter is built on each call; the payType 3 flag matches the unit chosen in
        // initData, and the header is added before the adapter reaches the recycler view.
        adapter = new TeamRPDetailAdapter(bean.getDist(),bean.getPayType()==3);
        adapter.addHeaderView(header);
        recyclerview.setAdapter(adapter);
    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_title_left:
                finish();
                break;
            // Opens RPRecordActivity without extras.
            case R.id.title_right:
                Intent intent = new Intent(mContext, RPRecordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
