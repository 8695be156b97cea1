/*
 * Lets the user pick a sex option, a maximum distance in kilometres and an industry, then hands
 * them back to the screen that started it. The chosen sex and distance live in static fields, so a
 * later opening in the same process starts from the last choice, while the industry resets to any
 * each time. The industry comes from SelectIndustryActivity through onActivityResult. Pressing
 * finish packs sex, distance and pro_id into a bundle under the extra named bundle and finishes
 * with result code 1.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

public class NearbyPeopleSearchConditionActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_back)
    ImageView title_back;                             //返回
    @Bind(R.id.iv_round)
    ImageView iv_round;

    @Bind(R.id.title_finish)
    TextView title_finish;                         //完成
    @Bind(R.id.rl_sex_woman)
    RelativeLayout rl_sex_woman;                     //女生
    @Bind(R.id.tv_sex_woman_)
    TextView tv_sex_woman;                           //女生

    @Bind(R.id.rl_sex_man)
    RelativeLayout rl_sex_man;                                //男生
    @Bind(R.id.tv_sex_man)
    TextView tv_sex_man;                           //男生

    @Bind(R.id.rl_sex_all)
    RelativeLayout rl_sex_all;                           //不限男女
    @Bind(R.id.tv_sex_all)
    TextView tv_sex_all;                           //不限男女

    @Bind(R.id.tv_distance)
    TextView tv_distance;                              //距离

    @Bind(R.id.sb_distance)
    SeekBar sb_distance;                              //滑动距离

    @Bind(R.id.ll_pro)
    LinearLayout ll_pro;                                    //行业
    @Bind(R.id.tv_pro)
    TextView tv_pro;                            //行业说明

    @Bind(R.id.ll_birthplace)
    LinearLayout ll_birthplace;                            //出生地
    @Bind(R.id.tv_birthplace)
    TextView tv_birthplace;                            //出生地说明

    @Bind(R.id.iv_line)
    ImageView iv_line;                       //线条


    /**
     * -1 means no industry filter, which the list screen reads as any industry.
     */
    private int proId = -1;
    private String proName;

    /**
     * These values are sent back as sex and compared by the list screen's sexOK.
     */
    public static final int SEX_MAN = 1;
    public static final int SEX_WOMAN = 0;
    public static final int SEX_ALL = -1;


    /**
     * -2 marks that no distance has been chosen yet; initWidget turns any negative value into 50.
     */
    static int km_distance = -2;

    /** 是否显示出生地筛选 **/
    static final boolean showBirthPlace = false;

    /**
     * -2 marks that no sex has been chosen yet; initWidget maps anything below -1 to SEX_ALL.
     */
    private static int iSelSex = -2;   //记录性别选项

    @Override
    protected int getContentView() {
        return R.layout.activity_nearby_people_search_condition;
    }

    @Override
    protected void initWidget() {
        // The industry is reset each time the screen is created, unlike sex and distance, which
        // keep their static values.
        proId = -1;
        proName = "不限";
        tv_pro.setText(proName);

        // On first open the distance starts at 50 (the bar at 49), the radius the list first searched.
        km_distance = ( km_distance < 0?50:km_distance);
        // The bar is offset by one from kilometres, so progress 0 means 1 km and a stored 50 sets
        // progress 49.
        sb_distance.setProgress(km_distance - 1);
        tv_distance.setText("<" + km_distance + "公里");

        ll_birthplace.setVisibility(View.GONE);
        iv_line.setVisibility(View.GONE);

        // Returning false leaves the touch unconsumed, so normal touch handling of iv_round
        // continues.
        iv_round.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        sb_distance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reverses the offset above: progress 9 gives 10, shown as <10公里.
                km_distance = progress+1;
                tv_distance.setText("<" + km_distance + "公里");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // On the first opening iSelSex is -2, so SEX_ALL is selected; on later openings the stored
        // choice is restored and highlighted.
        selectSex(iSelSex >= -1?iSelSex:-1);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.title_back, R.id.title_finish, R.id.rl_sex_woman, R.id.rl_sex_man, R.id.rl_sex_all, R.id.ll_pro, R.id.ll_birthplace})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without a result, so the list screen's check for result code 1 fails
            // and its list stays as it was, though the static sex and distance keep any change
            // made here.
            case R.id.title_back:
                finish();
                break;
            case R.id.title_finish: {
                Bundle bundle = new Bundle();
                // The distance is sent in kilometres, and pro_id is -1 unless an industry was
                // picked.
                bundle.putInt("sex",iSelSex);
                bundle.putInt("distance",km_distance);
                bundle.putInt("pro_id",proId);

                Intent intent = new Intent();
                intent.putExtra("bundle",bundle);
                // Result code 1 is what the list screen's onActivityResult requires.
                setResult(1,intent);

                finish();
                break;
            }
            case R.id.rl_sex_woman:
                selectSex(SEX_WOMAN);
                break;
            case R.id.rl_sex_man:
                selectSex(SEX_MAN);
                break;
            case R.id.rl_sex_all:
                selectSex(SEX_ALL);
                break;

            case R.id.ll_pro: {
                Intent intent = new Intent(mContext, SelectIndustryActivity.class);
                // Request code 6 is the one onActivityResult below handles.
                intent.putExtra("type", 6);
                intent.putExtra("isUpdate", false);
                startActivityForResult(intent, 6);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 选择性别，并在性别按钮上显示选择的状态
     * @param sex
     */
    private void selectSex(int sex){

        // Clearing all three rows first leaves exactly one row highlighted, or none for an unknown
        // value.
        cleanSex();
        iSelSex = sex;
        switch (iSelSex){
            case SEX_MAN:
                rl_sex_man.setBackgroundResource(R.drawable.nearby_checkbox_down);
                tv_sex_man.setTextColor(getResources().getColor(R.color.white));
                Drawable drawable_man = getResources().getDrawable(R.mipmap.man1_white);
                tv_sex_man.setCompoundDrawablesWithIntrinsicBounds( drawable_man , null, null, null);
                break;
            case SEX_WOMAN:
                rl_sex_woman.setBackgroundResource(R.drawable.nearby_checkbox_down);
                tv_sex_woman.setTextColor(getResources().getColor(R.color.white));
                Drawable drawable_women = getResources().getDrawable(R.mipmap.women1_white);
                tv_sex_woman.setCompoundDrawablesWithIntrinsicBounds( drawable_women , null, null, null);
                break;
            // For this option only the background and text colour change; no icon is swapped.
            case SEX_ALL:
                rl_sex_all.setBackgroundResource(R.drawable.nearby_checkbox_down);
                tv_sex_all.setTextColor(getResources().getColor(R.color.white));
                break;

        }
    }

    /**
     * 将性别按钮的选择状态去掉
     */
    private void cleanSex(){
        // Restores the normal background and the dark text colour on all three rows, and the
        // unselected icons on the woman and man rows.
        rl_sex_woman.setBackgroundResource(R.drawable.nearby_checkbox_normal);
        tv_sex_woman.setTextColor(getResources().getColor(R.color.color_black_bf000000));
        rl_sex_man.setBackgroundResource(R.drawable.nearby_checkbox_normal);
        tv_sex_man.setTextColor(getResources().getColor(R.color.color_black_bf000000));
        rl_sex_all.setBackgroundResource(R.drawable.nearby_checkbox_normal);
        tv_sex_all.setTextColor(getResources().getColor(R.color.color_black_bf000000));


        Drawable drawable_women = getResources().getDrawable(R.mipmap.women1);
        tv_sex_woman.setCompoundDrawablesWithIntrinsicBounds( drawable_women , null, null, null);
        Drawable drawable_man = getResources().getDrawable(R.mipmap.man1);
        tv_sex_man.setCompoundDrawablesWithIntrinsicBounds( drawable_man , null, null, null);
    }

    /*
     * 响应行业选择的结果
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any other result keeps the current industry.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request code 6 comes from the industry row.
            case 6:
                proName = data.getStringExtra("defaultValue");
                // If defaultId is missing, proId becomes 0, which the list screen compares as a
                // real industry id because only negative ids mean any.
                proId = data.getIntExtra("defaultId", 0);
                tv_pro.setText(proName);
                break;
        }
        // super runs only for RESULT_OK results, after the industry fields have been updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
