/*
 * Shows a wallet screen with two tabs, a list backed by BlockWalletAdapter, a backup link and an
 * address line that can be masked. initData keeps the address text and the hidden or shown state
 * in view tags. onClick keeps the icon, the shown text and the tag in step on each toggle. Each
 * tab branch marks its own tab and unmarks the other.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.BlockWalletAdapter;
import com.dranedor.cg.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlockWalletActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_msg)
    TextView title_msg;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.bw_txt_gong)
    TextView bw_txt_gong;
    @Bind(R.id.bw_txt_gong_line)
    TextView bw_txt_gong_line;
    @Bind(R.id.bw_txt_si)
    TextView bw_txt_si;
    @Bind(R.id.bw_txt_si_line)
    TextView bw_txt_si_line;
    @Bind(R.id.bw_txt_beifen)
    TextView bw_txt_beifen;
    @Bind(R.id.bw_addres)
    TextView bw_addres;
    @Bind(R.id.open_colose)
    ImageView open_colose;
    @Override
    protected int getContentView() {
        return R.layout.activity_block_wallet;
    }

    @Override
    protected void initWidget() {
        initView();
        setData();
    }

    @Override
    protected void initData() {
        // The tag holds the real address so the masked text can be brought back. open_colose's tag
        // starts at false, the hidden state, so the first tap shows the address.
        bw_addres.setTag("山东济南燕山立交");
        open_colose.setTag(false);
    }

    private void initView() {
    }

    private void setData() {
        List<Map<String, String>> lists = new ArrayList();
        for (int i = 0; i < 18; i++) {
        }


        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        BlockWalletAdapter mAdapter = new BlockWalletAdapter(lists, this);
        recyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.back, R.id.bw_txt_gong, R.id.bw_txt_si, R.id.bw_txt_beifen, R.id.open_colose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bw_txt_gong://公有链
                // Tab branch: txt_lan colour and a visible line on this tab, t_1 colour and an
                // invisible line on the other. INVISIBLE, unlike GONE, keeps the line's space, so
                // the layout does not shift.
                bw_txt_si.setTextColor(getResources().getColor(R.color.t_1));
                bw_txt_gong.setTextColor(getResources().getColor(R.color.txt_lan));
                bw_txt_gong_line.setVisibility(View.VISIBLE);
                bw_txt_si_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.bw_txt_si://私有链
                bw_txt_si.setTextColor(getResources().getColor(R.color.txt_lan));
                bw_txt_gong.setTextColor(getResources().getColor(R.color.t_1));
                bw_txt_gong_line.setVisibility(View.INVISIBLE);
                bw_txt_si_line.setVisibility(View.VISIBLE);
                break;
            case R.id.bw_txt_beifen://备份
                Intent intent=new Intent(this, BackupKeyActivity.class);
                startActivity(intent);
                break;
            case R.id.open_colose://开启或关闭
                 // Tag true means the address is shown, so a tap masks it with asterisks and
                 // stores false. On false the real text comes back from bw_addres's tag and true
                 // is stored. Icon, text and tag therefore flip together on every tap.
                 if((Boolean)open_colose.getTag()){
                     open_colose.setImageResource(R.mipmap.colose);
                     bw_addres.setText("******");
                     open_colose.setTag(false);
                 }else{
                     open_colose.setImageResource(R.mipmap.bw_open);
                     bw_addres.setText(bw_addres.getTag().toString());
                     open_colose.setTag(true);
                 }
                break;
        }
    }
}
