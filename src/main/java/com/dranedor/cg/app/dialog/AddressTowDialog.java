/*
 * Shows a bottom dialog for a two-step pick from a JoinCityBean: first a province from its result
 * list, then one of that province's childs, both reported through DialogOnSuccess on submit.
 * setData() fills the one ListView with the province list through CitySelectTwoAdapter.
 * setData(bean) replaces it with CitySelectOneAdapter over bean's childs. Each call installs its
 * own item listener, so the view switches between the two levels. The shengfen and chengshi
 * headers keep the current picks as text and tag, and tapping one of them goes back to the
 * matching list.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CitySelectOneAdapter;
import com.dranedor.cg.app.adapter.CitySelectTwoAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.bean.JoinCityBean;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.List;

/**
 * 地址列表弹窗
 */

public class AddressTowDialog implements View.OnClickListener {
    // 查找城市相关
    private ListView mCityListView = null;
    private CitySelectTwoAdapter mAdapter = null;
    private CitySelectOneAdapter cmAdapter = null;
    private List<City.ResultBean.DataBean> mCitySItems = null;
    JoinCityBean joinCityBean;
    private Dialog mShareDialog;
    private TextView shengfen,chengshi,quxian,close,submit;
    LinearLayout select_linear;
    private Context context;
    DialogOnSuccess onSuccess;
    /**
     * Builds a full-width bottom window from the address_dialog layout and shows the province list
     * at once. The context must be a BaseActivity because both setData methods cast it.
     */
    public AddressTowDialog(Context context, JoinCityBean joinCityBean, DialogOnSuccess onSuccess) {
        this.joinCityBean = joinCityBean;
        this.context = context;
        this.onSuccess = onSuccess;


        mShareDialog = new Dialog(context, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.share_animation); // 添加动画
        View view = View.inflate(context, R.layout.address_dialog, null);
        mCityListView = (ListView) view.findViewById(R.id.city_listview);
        shengfen = (TextView) view.findViewById(R.id.shengfen);
        chengshi = (TextView) view.findViewById(R.id.chengshi);
        quxian = (TextView) view.findViewById(R.id.quxian);
        close = (TextView) view.findViewById(R.id.close);
        submit = (TextView) view.findViewById(R.id.submit);
        select_linear = (LinearLayout) view.findViewById(R.id.select_linear);

        close.setOnClickListener(this);
        shengfen.setOnClickListener(this);
        chengshi.setOnClickListener(this);
        quxian.setOnClickListener(this);
        submit.setOnClickListener(this);


        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                       WindowManager.LayoutParams.WRAP_CONTENT); // 设置窗口大小
        setData();
    }
    /**
     * Shows the top-level list. In the click handler, position indexes joinCityBean.getResult(),
     * the same list that is given to the adapter.
     */
    private void setData(){
        // 传递给适配器相关数据
        mAdapter = new CitySelectTwoAdapter((BaseActivity) context, joinCityBean.getResult());
        mCityListView.setAdapter(mAdapter);
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select_linear.setVisibility(View.VISIBLE);
                // Switches to the tapped province's childs, then records the province. The city
                // text and tag are cleared so that a city picked under another province cannot be
                // submitted with the new one.
                setData( joinCityBean.getResult().get(position));
                shengfen.setText(joinCityBean.getResult().get(position).getName());
                shengfen.setTag(joinCityBean.getResult().get(position));
                chengshi.setText("");
                chengshi.setTag(null);
            }
        });
    }
    /**
     * Shows bean's childs. A tap only records the city in the chengshi header, so the list stays
     * on this level until a header is tapped.
     */
    public void setData(final JoinCityBean.ResultBean bean){
        cmAdapter = new CitySelectOneAdapter((BaseActivity) context, bean.getChilds());
        mCityListView.setAdapter(cmAdapter);
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                chengshi.setText(bean.getChilds().get(position).getName());
                chengshi.setTag(bean.getChilds().get(position));
            }
        });
    }

    public void show() {
        mShareDialog.show();
    }

    public void dismiss() {
        mShareDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                if(TextUtils.isEmpty(shengfen.getText())){
                    ToastUtil.showToast(context,"请选择省份");
                    return;
                }
                // Both picks are required, and the province is checked first.
                if(TextUtils.isEmpty(chengshi.getText())){
                    ToastUtil.showToast(context,"请选择城市");
                    return;
                }
                // The tags hold the entries stored by the two item listeners.
                onSuccess.success((JoinCityBean.ResultBean)shengfen.getTag(),
                        (JoinCityBean.ResultBean.ChildsBean)chengshi.getTag());
                mShareDialog.dismiss();
                break;
            case R.id.close:
                mShareDialog.dismiss();
                break;
            case R.id.shengfen:
                setData();
                break;
            // Opens the child list again for the province held in the shengfen tag. Nothing
            // happens before a province is chosen.
            case R.id.chengshi:
                if(shengfen.getTag()==null)
                    return;
                JoinCityBean.ResultBean chenShiData = (JoinCityBean.ResultBean) shengfen.getTag();
                setData(chenShiData);

                break;

        }
    }
    /**
     * Called with the picked province and its picked child when submit passes its checks.
     */
    public interface DialogOnSuccess{
        void success(JoinCityBean.ResultBean shengfen,JoinCityBean.ResultBean.ChildsBean chengshi);
    }


}
