/*
 * Lists Yijiamengxiaoqu_.ResultBean entries in a BaseQuickAdapter, binding each row's name and
 * address and two click paths. Tapping the card returns the entry's coordinates and name to the
 * host activity as a result and finishes it. Tapping the add-to-desktop control builds a
 * NewMainActivity launch intent with the same extras and passes it to addShortcut. Shortcut
 * failures end in showError_AddShortcut, which shows one lazily created dialog that is reused
 * across failures.
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.base.Yijiamengxiaoqu_;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.LogHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.List;

public class YijiamengxiaoquAdapter extends BaseQuickAdapter<Yijiamengxiaoqu_.ResultBean, BaseViewHolder> {
    private List<Yijiamengxiaoqu_.ResultBean> beans;
    private Activity activity;
    private static final String TAG = YijiamengxiaoquAdapter.class.getSimpleName();

    /**
     * Request code for the PendingIntent used as the pin callback; with FLAG_UPDATE_CURRENT, a
     * repeated request updates that same PendingIntent's extras instead of creating a new one.
     */
    private static final int RC_CREATE_SHORTCUT = 10086;

    /**
     * Created on the first failure and kept, so repeated errors show the same dialog rather than
     * stacking new ones.
     */
    private Dialog mStateDialog = null;

    /**
     * The activity is kept because the click handlers need it to set a result, finish, decode the
     * icon and send the shortcut request.
     */
    public YijiamengxiaoquAdapter(Activity activity, List<Yijiamengxiaoqu_.ResultBean> data) {
        super(R.layout.item_yijiamengxiaoqu, data);
        this.activity = activity;
        this.beans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Yijiamengxiaoqu_.ResultBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
        helper.getView(R.id.ll_add2desktop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ILog.d("点击的小区 " + item.getName() + " lat=" + item.getLat() + ",lng=" + item.getLng());
                // Every shortcut gets the same app icon bitmap; only the label and extras differ
                // per item.
                Bitmap bp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icons);

                Intent shortcutIntent = new Intent(activity, NewMainActivity.class);
                // lat and lng are stored as strings and must parse as doubles; Double.parseDouble
                // throws NumberFormatException otherwise, before any shortcut is attempted.
                shortcutIntent.putExtra("lat", Double.parseDouble(item.getLat()));
                shortcutIntent.putExtra("lng", Double.parseDouble(item.getLng()));
                shortcutIntent.putExtra("name", item.getName());
                // ShortcutInfo.Builder.setIntent rejects an intent without an action, so
                // ACTION_VIEW is set before the intent reaches addShortcut.
                shortcutIntent.setAction(Intent.ACTION_VIEW);


                addShortcut(activity, item.getName(), bp, shortcutIntent);

            }
        });
        helper.getView(R.id.cv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                LogHelper.e(TAG, "点击的小区 " + item.getName() + " lat=" + item.getLat() + ",lng=" + item.getLng());
                i.putExtra("lat", Double.parseDouble(item.getLat()));
                i.putExtra("lng", Double.parseDouble(item.getLng()));
                i.putExtra("name", item.getName());
                i.setClass(mContext, NewMainActivity.class);
                // The caller receives result code 140 with the lat, lng and name extras once this
                // activity finishes.
                activity.setResult(140, i);
                activity.finish();
            }
        });
    }

    /**
     * Chooses the mechanism by API level: below Android O it broadcasts the launcher's
     * install-shortcut intent, and from O on it asks ShortcutManager to pin one. Any exception,
     * and a null ShortcutManager, ends in the error dialog.
     */
    public void addShortcut(Activity activity, String mName, Bitmap mIcon, Intent homeIntent) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // 需要显示的名称
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mName);
                addShortcutIntent.putExtra("duplicate", false); // 是否允许重复创建
                // 快捷图标
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, mIcon);
                // Intent.EXTRA_SHORTCUT_INTENT:快捷方式关联动作
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, homeIntent);
                activity.sendBroadcast(addShortcutIntent);

                ToastUtil.showLongToast(activity, "正在为您创建快捷方式");
            } else {
                ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                if (shortcutManager != null) {

                    // A pinned shortcut whose short label equals mName counts as already added, so
                    // a second request for the same name stops here with a toast; the pinned list
                    // is fetched again on each iteration.
                    for (int i = 0; i < shortcutManager.getPinnedShortcuts().size(); i++) {
                        if (shortcutManager.getPinnedShortcuts().get(i).getShortLabel().toString().equals(mName)) {

                            ToastUtil.showLongToast(activity, "已添加");
                            return;
                        }
                    }

                    // mName is also the shortcut id, so two items with the same name map to one
                    // shortcut.
                    ShortcutInfo shortcut = new ShortcutInfo.Builder(activity, mName)
                            .setShortLabel(mName)
                            .setIcon(Icon.createWithBitmap(mIcon))
                            .setIntent(homeIntent)
                            .setLongLabel(mName)
                            .build();

                    // The system sends this IntentSender once the user confirms the pin, which
                    // starts NewMainActivity with homeIntent's extras.
                    shortcutManager.requestPinShortcut(shortcut,
                            PendingIntent.getActivity(activity, RC_CREATE_SHORTCUT, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());

                    // The toast only reports that the request was made; the user may still decline
                    // in the system prompt.
                    ToastUtil.showLongToast(activity, "正在为您创建快捷方式");

                } else {
                    Log.e("MainActivity", "Create shortcut failed");
                    showError_AddShortcut();
                }
            }

        } catch (Exception e) {
            LogUtil.e("shop", "创建快捷方式失败！ " + e.toString());

            showError_AddShortcut();
        }
    }

    private void showError_AddShortcut() {

        showStateResultDialog();

    }

    private void showStateResultDialog() {
        if (mStateDialog == null) {
            // The dialog is non-cancelable and has no title; requestWindowFeature must run before
            // the dialog is first shown, which is why it sits in this one-time branch.
            mStateDialog = new Dialog(activity, R.style.easy_dialog_style);
            mStateDialog.setCancelable(false);
            mStateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mStateDialog.show();

        // The layout is inflated anew on each call and set after show(), so each display gets a
        // fresh close button bound to the shared dialog.
        View root = activity.getLayoutInflater().inflate(
                R.layout.error_addshortcut, null);

        Window window = mStateDialog.getWindow();
        window.setContentView(root);
        mStateDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);


        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 90% of the display width, so 1080 px gives 972 px; the height keeps the
        // window's default.
        params.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(params);
        View closeImage = root.findViewById(R.id.close_diolg);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateDialog.dismiss();
            }
        });

        mStateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mStateDialog.dismiss();
            }
        });

    }
}
