/*
 * Shows a bottom dialog where the user picks a province, then a city, then a district from the
 * entries in the first result of a City bean, and reports the picks through DialogOnSuccess.
 * setData(pid) rebuilds the list from the entries whose pid matches, so tapping an entry reloads
 * the list with that entry's children until the configured depth is reached. The three header
 * TextViews hold each pick as text and as a tag. Tapping a header goes back to that level's list,
 * and submit checks the texts before calling back.
 */
package com.dranedor.cg.app.dialog;

import android.app.Activity;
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
import com.dranedor.cg.app.adapter.CitySelectAdapter;
import com.dranedor.cg.app.bean.City;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择弹窗
 */

public class AddressDialog implements View.OnClickListener {
    // 查找城市相关
    private ListView mCityListView = null;
    private CitySelectAdapter mAdapter = null;
    private List<City.ResultBean.DataBean> mCitySItems = null;
    /**
     * Number of levels that must be picked: 1 is the province only, 2 adds the city, 3 adds the
     * district. The three-argument constructor passes 3.
     */
    private int level;
    City tCity;
    private Dialog mShareDialog;
    private TextView shengfen,chengshi,quxian,close,submit;
    LinearLayout select_linear;
    private Context context;
    DialogOnSuccess onSuccess;
    /**
     * The top-level list is loaded before the constructor returns, so show() can follow at once.
     * The context must be an Activity because setData casts it.
     */
    public AddressDialog(Context context, City typeBean,int level ,DialogOnSuccess onSuccess) {
        this.tCity = typeBean;
        this.context = context;
        this.level = level;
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
        // Full width and content height, kept at the bottom by the gravity set above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT); // 设置窗口大小
        // A pid of 0 selects the top-level (province) entries.
        setData(0);
    }
    public AddressDialog(Context context, City typeBean, DialogOnSuccess onSuccess) {
        this(context,typeBean,3,onSuccess);
    }
    /**
     * Keeps only the entries whose pid equals the argument. For example, setData(0) lists the
     * provinces, and after a province with id 5 is tapped, setData(5) lists the entries with pid
     * 5. A missing or empty result gives an empty list. Each call replaces the adapter and the
     * click listener.
     */
    private void setData(int pid){
        // 初始化城市列表
        mCitySItems = new ArrayList<>();
        if (tCity != null && tCity.getResult() != null && !tCity.getResult().isEmpty() && tCity.getResult().get(0) != null) {
            City.ResultBean mcity = tCity.getResult().get(0);
            if (mcity != null && mcity.getData() != null && mcity.getData().size() > 0) {
                List<City.ResultBean.DataBean> CItems = mcity.getData();

                for (City.ResultBean.DataBean c : CItems) {
                    if(c.getPid()==pid)
                        mCitySItems.add(c);
                }

            }
        }
        // 传递给适配器相关数据
        mAdapter = new CitySelectAdapter((Activity) context, mCitySItems);
        mCityListView.setAdapter(mAdapter);
        //城市列表点击监听器
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The listener reads mCitySItems when the tap happens, so position indexes the
                // list now shown. An entry with pid 0 is a province: picking it clears the lower
                // headers' text and, when level is above 1, loads its children.
                if(mCitySItems.get(position).getPid()==0){
                    select_linear.setVisibility(View.VISIBLE);
                    shengfen.setText(mCitySItems.get(position).getName());
                    shengfen.setTag(mCitySItems.get(position));
                    chengshi.setText("");
                    quxian.setText("");
                    if(level>1)
                    setData(mCitySItems.get(position).getId());
                }else {
                    // A level-2 entry is a city, and with level 3 the list moves on to that city's
                    // districts. Any other entry is taken as a district, and the list stays as it
                    // is.
                    if (mCitySItems.get(position).getLevel() == 2) {
                        chengshi.setText(mCitySItems.get(position).getName());
                        chengshi.setTag(mCitySItems.get(position));
                        quxian.setText("");
                        if (level > 2)
                            setData(mCitySItems.get(position).getId());
                    } else {
                        quxian.setText(mCitySItems.get(position).getName());
                        quxian.setTag(mCitySItems.get(position));
                    }

                }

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
                // The headers are checked from the top down, so the first missing pick is the one
                // reported. City and district are required only when level reaches them.
                if(TextUtils.isEmpty(shengfen.getText())){
                    ToastUtil.showToast(context,"请选择省份");
                    return;
                }
                if(TextUtils.isEmpty(chengshi.getText()) && level > 1){
                    ToastUtil.showToast(context,"请选择城市");
                    return;
                }
                if(TextUtils.isEmpty(quxian.getText()) && level > 2){
                    ToastUtil.showToast(context,"请选择地区");
                    return;
                }

                // The tags hold the picked entries, and a header that was never picked passes
                // null. For example, with level 1 only provinces are ever listed, so the callback
                // gets (province, null, null).
                onSuccess.success((City.ResultBean.DataBean)shengfen.getTag(),
                        (City.ResultBean.DataBean)chengshi.getTag(),
                        (City.ResultBean.DataBean)quxian.getTag());
                mShareDialog.dismiss();
                break;
            case R.id.close:
                mShareDialog.dismiss();
                break;
            case R.id.shengfen:
                setData(0);
                break;
            // Uses the picked city's pid, which is its province's id, to list that province's
            // cities again. Nothing happens until a city has been picked.
            case R.id.chengshi:
                if(chengshi.getTag()==null)
                    return;
                City.ResultBean.DataBean chenShiData = (City.ResultBean.DataBean) chengshi.getTag();
                setData(chenShiData.getPid());

                break;
            case R.id.quxian:
                // The same for districts: their pid is the id of the picked city.
                if(quxian.getTag()==null)
                    return;
                City.ResultBean.DataBean quData = (City.ResultBean.DataBean) quxian.getTag();
                setData(quData.getPid());
                break;
        }
    }
    /**
     * Called with the picked province, city and district entries once submit passes its checks.
     */
    public interface DialogOnSuccess{
        void success(City.ResultBean.DataBean shengfen,City.ResultBean.DataBean chengshi,City.ResultBean.DataBean quxian);
    }


}
