package com.dranedor.cg.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.base.PermissionsChecker;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.SortUtils;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.widget.QuickIndexBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts, sends their numbers to the server, and shows the matched users
 * grouped by their charindex letter, with a side index bar. On API 23 and up, reading waits until
 * READ_CONTACTS is granted.
 */
public class MailListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.recyclerview)
    LQRRecyclerView recyclerview;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.qib)
    QuickIndexBar mQib;
    @Bind(R.id.tvLetter)
    TextView mTvLetter;

    private static final int PHONES_DISPLAY_NAME_INDEX = 0; //联系人查询列的下标
    private static final int PHONES_NUMBER_INDEX = 1;
    private ArrayList<String> mContactsName = new ArrayList<>();
    private ArrayList<String> mContactsNumber = new ArrayList<>();
    private String telNums;
    private LQRHeaderAndFooterAdapter mAdapter;
    private User.ResultBean currentBean;
    private User current;
    private ArrayList<User.ResultBean> beans = new ArrayList<>();

    @Override
    protected int getContentView() {
        // Runs before the layout is inflated, so currentBean is set before any request. The stored
        // user must hold at least one result, because get(0) throws on an empty list.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_mail_list;
    }

    @Override
    protected void initWidget() {
        text_title.setText("通讯录朋友");
        mQib.setVisibility(View.VISIBLE);
        mQib.invalidate();
        mQib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                //显示提示框
                showLetter(letter);


                // Both special symbols scroll to the top. Any other letter scans the list for the
                // first item with that charindex, compared ignoring case. Because the list is
                // sorted, the first match is the start of that group. If nothing matches, the list
                // does not move.
                if ("↑".equalsIgnoreCase(letter))
                    recyclerview.moveToPosition(0);
                else if ("☆".equalsIgnoreCase(letter)) {
                    recyclerview.moveToPosition(0);
                } else {
                    if (mAdapter == null) {
                        return;
                    }
                    // These casts hold only for the wrapper that setAdapter installs around an
                    // LQRAdapterForRecyclerView.
                    List<User.ResultBean> beans = ((LQRAdapterForRecyclerView<User.ResultBean>) ((LQRHeaderAndFooterAdapter) recyclerview.getAdapter()).getInnerAdapter()).getData();
                    for (int i = 0; i < beans.size(); i++) {
                        String innerletter = beans.get(i).getCharindex();
                        if (innerletter.equalsIgnoreCase(letter)) {
                            recyclerview.moveToPosition(i);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onLetterCancel() {
                //隐藏提示框
                hideLetter();
            }
        });

        // On API 23 and up, loading is left to onResume, which runs after this. Setting the flag
        // to true makes that first resume request the permission instead of showing the settings
        // dialog.
        if (isRequireCheck()) {
            mPermissionsChecker = new PermissionsChecker(this);
            isRequireCheck = true;
        } else {
            getPhoneContacts();
            getmobilelistdata();
        }

    }

    private void showLetter(String letter) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    private void hideLetter() {
        mTvLetter.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    private void getList() {
        Log.e("MailListActivity", "getList()");
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_MAIL_LIST_FRIEND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity().addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("telNums", telNums)
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User response) {
                        Log.e("MailListActivity", "onNext()");
                        // Only code "0" refreshes the list. Any other code shows the server
                        // message and leaves the list and progress bar as they are.
                        if ("0".equals(response.getCode())) {
                            progressBar.setVisibility(View.GONE);
                            // The list is refilled in place rather than replaced. The list object
                            // handed to the adapter on the first setAdapter call therefore stays
                            // the same one.
                            beans.clear();
                            beans.addAll(response.getResult());
                            if (beans != null) {
                                Log.e("MailListActivity", "sortContacts()");
                                SortUtils.sortContacts(beans);
                            }
                            setAdapter();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })
                .requestRxNoHttp();
    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_title_left) {
            finish();
        }
    }

    private void setAdapter() {
        Log.e("MailListActivity", "setAdapter()");
        // The first call builds the adapter and wraps it for headers and footers. Later calls only
        // notify it of the change.
        if (mAdapter == null) {
            LQRAdapterForRecyclerView<User.ResultBean> adapter = new LQRAdapterForRecyclerView<User.ResultBean>(mContext, beans, R.layout.item_mail_list) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final User.ResultBean item, int position) {
                    Log.e("MailListActivity", "convert " + " position==" + position);
                    helper.setText(R.id.nickname, item.getNickName());
                    ImageView ivHeader = helper.getView(R.id.avatar);
                    Glide.with(MailListActivity.this.mContext).load(item.getHeadPortraitPathUrl()).placeholder(R.drawable.morentu).centerCrop().into(ivHeader);
                    TextView tv_code = helper.getView(R.id.code);
                    if (StringUtils.isEmpty(item.getIdCode())) {
                        tv_code.setVisibility(View.INVISIBLE);
                    } else {
                        tv_code.setVisibility(View.VISIBLE);
                        tv_code.setText("邀请码:" + item.getIdCode());
                    }
                    TextView tv_status = helper.getView(R.id.status);
                    TextView tv_operate = helper.getView(R.id.operate);
                    // An isFriend value of 1 shows the operate button and hides the status. Any
                    // other value does the reverse.
                    if (item.getIsFriend() == 1) {
                        tv_status.setVisibility(View.GONE);
                        tv_operate.setVisibility(View.VISIBLE);
                    } else {
                        tv_status.setVisibility(View.VISIBLE);
                        tv_operate.setVisibility(View.GONE);
                    }
                    // The listener is set again on every bind. A recycled row therefore opens the
                    // item it currently shows, passing that item's id as "id".
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MailListActivity.this.mContext, FriendVerifyActivity.class);
                            intent.putExtra("id",item.getId());
                            startActivity(intent);
                        }
                    });
                    // The index header appears only on the first row of each letter group, meaning
                    // position 0 or a letter that differs from the previous row. For letters A, A,
                    // B, rows 0 and 2 show a header and row 1 does not.
                    String letter = "";
                    String currentLetter = item.getCharindex();
                    if (position == 0) {
                        letter = currentLetter;
                    } else {
                        String preLetter = beans.get(position - 1).getCharindex();
                        if (!preLetter.equalsIgnoreCase(currentLetter)) {
                            letter = currentLetter;
                        }
                    }

                    // The divider is hidden under the last row of a group and under the final row.
                    // For A, A, B the line shows only under row 0.
                    if (position + 1 < beans.size()) {
                        String nextLetter = "" + beans.get(position + 1).getCharindex();
                        if (!nextLetter.equalsIgnoreCase(currentLetter)) {
                            helper.setViewVisibility(R.id.vLine, View.INVISIBLE);
                        } else {
                            helper.setViewVisibility(R.id.vLine, View.VISIBLE);
                        }
                    } else {
                        helper.setViewVisibility(R.id.vLine, View.INVISIBLE);
                    }

                    if (TextUtils.isEmpty(letter)) {
                        helper.setViewVisibility(R.id.tv_index, View.GONE);
                    } else {
                        helper.setViewVisibility(R.id.tv_index, View.VISIBLE);
                        helper.setText(R.id.tv_index, letter);
                    }
                }
            };
            mAdapter = adapter.getHeaderAndFooterAdapter();
            Log.e("MailListActivity", "getHeaderAndFooterAdapter");
            recyclerview.setAdapter(mAdapter);
        } else {
            Log.e("MailListActivity", "notifyDataSetChanged");
            mAdapter.notifyDataSetChanged();
        }
    }

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private AlertDialog mPermissionDialog;
    private boolean isRequireCheck; // 是否需要系统权限检测
    // 系统授权界面成功请求码
    private static final int PERMISSION_REQUEST_CODE = 0;
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS
    };
    // Package 名字
    private static final String PACKAGE_URL_SCHEME = "package:";

    /**
     * 是否需要检测权限，Android版本号是否不低于23
     */
    private boolean isRequireCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck()) {
            if (isRequireCheck) {
                // judgePermissions returns true when a permission is still missing, so that case
                // requests it. Otherwise contacts are reloaded and re-sent on every resume.
                if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {// 权限没授权，开始申请
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                } else {
                    getPhoneContacts();
                    getmobilelistdata();
                }
            } else {
                // A false flag means the last request was not fully granted. This resume shows the
                // settings dialog and re-arms the flag, so the next resume checks again.
                isRequireCheck = true;
                // 显示警告弹窗
                showPermissionDialog();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 权限申请结果回调
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {// 权限都申请了
            isRequireCheck = true;
            getPhoneContacts();
            getmobilelistdata();
        } else {
            isRequireCheck = false;
            showPermissionDialog();
        }
    }

    /**
     * 含有全部的权限
     *
     * @param grantResults 授权结果集
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty results array counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框
     */
    private void showPermissionDialog() {
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少通讯录权限。请点击\"设置\"-打开所需权限。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // Not cancelable, so the user must choose either to exit or to open settings.
        builder.setCancelable(false);
        mPermissionDialog = builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI such as "package:" plus this app's package name, which opens this app's
        // detail page in system settings.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    private void getPhoneContacts() {
        ContentResolver resolver = mContext.getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);

        // When the cursor is null, the lists keep their previous contents.
        if (phoneCursor != null) {
            //清空原有列表，避免重复读取时号码重复
            mContactsName.clear();
            mContactsNumber.clear();
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                // Names and numbers are added in pairs, so the same index refers to one contact. A
                // row with an empty number is skipped for both lists.
                mContactsName.add(contactName);

                //去掉号码中的非数字字符
                String number = phoneNumber.replaceAll("[^0-9+]", "");
                mContactsNumber.add(number);
            }

            phoneCursor.close();
        }
    }

    private void getmobilelistdata() {
        // With no numbers, no request is sent and telNums keeps its earlier value.
        if (mContactsNumber.size() == 0) {
            ToastUtil.showToast(getApplicationContext(), "通讯录为空!");
        } else {
            //将数组转为telnums字符串
            telNums = listToString(mContactsNumber);
            //调用接口
            getList();
        }
    }

    /**
     * Joins the items with commas and no trailing comma. For example, ["1", "2", "3"] becomes
     * "1,2,3". An empty list gives "" and a null list gives null.
     */
    public static String listToString(ArrayList<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }
}
