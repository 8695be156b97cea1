package com.dranedor.cg.app.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dranedor.cg.app.bean.User;

/**
 * Notice shown at start-up when the logged-in user's membership fee is unpaid (isMemberPay 0).
 * The start flow stops there, so the only way on is to leave: the button closes the activity.
 */
public class VipAlertDialog {

    private VipAlertDialog() {
    }

    /**
     * Shows the unpaid-membership notice over activity. It cannot be dismissed by back or outside
     * taps; "确定" finishes activity. The membership order number is shown when the user has one.
     */
    public static AlertDialog showVipAlertDIalog(User user, final Activity activity) {
        StringBuilder message = new StringBuilder("您的会员费用尚未支付，暂时无法使用，请完成会员支付后再登录。");
        if (user != null && user.getResult() != null && !user.getResult().isEmpty()) {
            String orderNumber = user.getResult().get(0).getMemberPayOrderNumber();
            if (!TextUtils.isEmpty(orderNumber)) {
                message.append("\n会员订单号：").append(orderNumber);
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("会员提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
