/*
 * Fetches news categories and shows one NewsFragment page per category under a matching tab.
 * initWidget sets the title fragment's text from the TITLE extra. initData posts the category
 * query, and its reply adds tabs and fragments in the same order, so tab i and page i refer to the
 * same category. Listeners on both widgets keep the selected tab and the current page in step.
 */
package com.dranedor.cg.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NewsInformationAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.bean.NewsInformationBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类数据
 */
public class NewsInformationActivity extends BaseActivity {

    /**
     * Intent extra key for the screen title; callers put the title under this key.
     */
    public static final String TITLE = "title";
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tabLayout)
    TabLayout mTab;
    private ArrayList<Fragment> mFragments;
    private List<NewsInformationBean.ResultBean> mResult;

    @Override
    protected int getContentView() {
        return R.layout.activity_news_information;
    }


    @Override
    protected void initWidget() {
        String title = getIntent().getStringExtra(TITLE);
        TitleFragment mTitle = (TitleFragment)findFragmentById(R.id.title_fragment);
        // Appending "" turns a missing extra into the text "null" instead of passing null to
        // setTitle.
        mTitle.setTitle(title+"");
    }


    @OnClick(R.id.components_title_titlefragment_imageview_back)
    public void clickBack(){
        finish();
    }



    @Override
    protected void initData() {

        // Both lists start empty and are filled only by the reply below.
        mResult = new ArrayList<>();
        mFragments = new ArrayList<>();
        // 分类数据
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERYNEWSCATEGORY)
                .addHeader("newsId","self.newsId")
                .addHeader("pageNum","_page")
                .setQueue(true)
                .setSign(getNohttpSign())
                .builder(NewsInformationBean.class, new OnIsRequestListener<NewsInformationBean>() {
                    @Override
                    public void onNext(NewsInformationBean response) {
                        List<NewsInformationBean.ResultBean> result = response.getResult();
                        mResult.addAll(result);

                        // Walks mResult, which holds everything received so far. For a reply with
                        // three categories, this adds three tabs and three fragments at indices 0
                        // to 2.
                        for (int i = 0; i < mResult.size(); i++) {
                            NewsInformationBean.ResultBean resultBean = mResult.get(i);
                            mTab.addTab(mTab.newTab().setText(resultBean.getNewsCategory()));
                            mFragments.add(new NewsFragment(resultBean.getNewsId()));
                        }

                        // The adapter is set after all fragments are added, so the pager gets the
                        // full page count at once.
                        NewsInformationAdapter newsInformationAdapter = new NewsInformationAdapter(getSupportFragmentManager(), mFragments);
                        mViewPager.setAdapter(newsInformationAdapter);

                        // Swiping a page updates the selected tab, and tapping a tab below moves
                        // the pager, so the two positions stay equal.
                        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
                        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                int position = tab.getPosition();
                                mViewPager.setCurrentItem(position);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure no tabs or pages are created; the error is only printed.
                        e.printStackTrace();
                    }
                })
                .requestRxNoHttp();
    }

}
