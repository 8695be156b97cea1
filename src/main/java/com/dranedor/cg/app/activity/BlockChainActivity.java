/*
 * Builds a scrolling screen whose top bar fades in with scroll position, a FloatView filled with
 * fixed values, a notice list that a 2 s ticker advances three rows at a time, a ranking list, and
 * entries that open other activities. initWidget sets everything up once. After that, control
 * arrives from three places: onScroll from me_sv, the self-reposting runnable on handler, and
 * onClick from the bound views. onScroll depends on hight, which initView reads, and the ticker
 * and onDestroy share handler.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NoticeAdapter;
import com.dranedor.cg.app.adapter.RankingsAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.FloatView;
import com.dranedor.cg.app.view.MyScrollView;
import com.dranedor.cg.app.wallet.WalletActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlockChainActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_msg)
    TextView title_msg;
    @Bind(R.id.title_line)
    TextView title_line;
    @Bind(R.id.float_view)
    FloatView floatview;
    @Bind(R.id.top_bg)
    View top_bg;
    @Bind(R.id.me_sv)
    MyScrollView me_sv;
    @Bind(R.id.ggzx_recy)
    RecyclerView ggzx_recy;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.lift_msg)
    LinearLayout lift_msg;
    @Bind(R.id.right_msg)
    LinearLayout right_msg;
    @Bind(R.id.wodeqianbao)
    LinearLayout wodeqianbao;
    @Bind(R.id.tishengsuanli)
    LinearLayout tishengsuanli;
    @Bind(R.id.zicandapan)
    LinearLayout zicandapan;
    @Bind(R.id.shujuwabao)
    LinearLayout shujuwabao;
    @Bind(R.id.yaoqinghaoyou)
    LinearLayout yaoqinghaoyou;
    /**
     * Carries both the first post from initGGZX and every repost from runnable.
     */
    WeakHandler handler = new WeakHandler();
    /**
     * Backing list for RankingsAdapter. initRankings appends to it, so one call leaves eight
     * entries and each further call would add eight more.
     */
    List<Map<String,String>> list=new ArrayList();
    /**
     * floatview's layout height, used as the scroll distance over which the top bar goes from
     * transparent to opaque.
     */
    int hight;

    @Override
    protected int getContentView() {
        return R.layout.activity_block_chain;
    }

    @Override
    protected void initWidget() {
        // initTitle must run before any scroll so the bar starts transparent. The ticker posted in
        // initGGZX reads the notice adapter's item count; its 2 s delay means it first runs after
        // both.
        initTitle();
        initFloatView();
        initView();
        initGGZX();
        initRankings();
    }

    @Override
    protected void initData() {

    }

    /**
     * Ten fixed values, the pattern 1.567, 0.261, 2.455 repeated. The item click listener receives
     * the tapped position and value but does nothing with them.
     */
    private void initFloatView() {
        List<Float> list = new ArrayList<>();
        list.add(1.567f);
        list.add(0.261f);
        list.add(2.455f);
        list.add(1.567f);
        list.add(0.261f);
        list.add(2.455f);
        list.add(1.567f);
        list.add(0.261f);
        list.add(2.455f);
        list.add(1.567f);
        floatview.setList(list);
        floatview.setOnItemClickListener(new FloatView.OnItemClickListener() {
            @Override
            public void itemClick(int position, Number value) {

            }
        });
    }

    private void initTitle() {
        // mutate() gives this view its own drawable state, so setting alpha here and in onScroll
        // does not change other views that share the background drawable.
        top_bg.getBackground().mutate().setAlpha(0);
        title_msg.setText("区块链");
    }

    private void initView() {
        me_sv.setScrolListener(this);
        hight = floatview.getLayoutParams().height;
        lift_msg.getBackground().setAlpha(128);
        right_msg.getBackground().setAlpha(128);
    }

    private void initRankings(){

        // Eight placeholder rows, each a map with a single "txt" key, give RankingsAdapter a fixed
        // row count.
        for (int i = 0; i < 8; i++) {
            Map<String,String> map=new HashMap<>();
            map.put("txt","");
            list.add(map);
        }


        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        RankingsAdapter mAdapter = new RankingsAdapter(list,this);
        recyclerView.setAdapter(mAdapter);
    }
    private void initGGZX(){

        List<Map<String,String>> lists=new ArrayList();
        // Ten numbered rows. The ticker's wrap check reads this count through getItemCount.
        for (int i = 0; i < 10; i++) {
            Map<String,String> map=new HashMap<>();
            map.put("txt","这是第"+(i+1)+"条公告");
            lists.add(map);
        }


        ggzx_recy.setFocusableInTouchMode(false);
        ggzx_recy.requestFocus();
        ggzx_recy.setNestedScrollingEnabled(false);
        ggzx_recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ggzx_recy.setHasFixedSize(true);
        NoticeAdapter mAdapter = new NoticeAdapter(lists,this);
        ggzx_recy.setAdapter(mAdapter);
        // Starts the ticker. Each run posts itself again, so this single call keeps it going until
        // onDestroy.
        handler.postDelayed(runnable,2000);
    }
    /**
     * Index of the row the ticker last scrolled to. It starts at 0, so the first tick goes to row
     * 3.
     */
    int start=0;
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Moves 3 rows and wraps to 0 past the last index. With 10 entries: 3, 6, 9, then 12 > 9
            // gives 0.
            start=start+3;
            if (start>ggzx_recy.getAdapter().getItemCount()-1){
                start=0;
            }
            ggzx_recy.scrollToPosition(start);

                // Reposted on every run, including after a wrap, so the cycle 3, 6, 9, 0 repeats.
                handler.postDelayed(this,2000);

        }
    };

    @OnClick({R.id.back, R.id.wodeqianbao, R.id.tishengsuanli, R.id.zicandapan, R.id.shujuwabao, R.id.yaoqinghaoyou})
    public void onClick(View view) {
        Intent intent;
        // The same id switch serves the bound click listeners and View.OnClickListener. back
        // finishes the activity, the other cases open a screen, and an unknown id is ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wodeqianbao://我的钱包
                WalletActivity.start(this);
                break;
            case R.id.tishengsuanli://提升算力
                intent=new Intent(this, GrowthCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.zicandapan://资产大盘
                intent=new Intent(this, TradingHubsActivity.class);
                startActivity(intent);
                break;
            case R.id.shujuwabao://数据挖宝
                intent=new Intent(this, MinerShopActivity.class);
                startActivity(intent);
                break;
            case R.id.yaoqinghaoyou://邀请好友
                intent=new Intent(this, InvitingFriendsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // At or below hight, alpha grows with scroll using integer division: hight 300 and scrollY
        // 150 give 150*255/300 = 127. The title and its line stay hidden and back_bai shows. Past
        // hight the bar is fully opaque, the title shows and the icon switches to img_back.
        if (scrollY <= hight) {
            top_bg.getBackground().mutate().setAlpha(scrollY * 255 / hight);
            title_msg.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
            back.setImageResource(R.mipmap.back_bai);
        } else {
            top_bg.getBackground().mutate().setAlpha(255);
            title_msg.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            back.setImageResource(R.mipmap.img_back);
        }
    }
    @Override
    protected void onDestroy() {
        // Clears what is still queued on handler, including the ticker that reposts itself every 2
        // s. Without this it would keep scrolling ggzx_recy after the activity is gone.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
