/*
 * Turns a start time into the whole hours left before unclaimed red packets are refunded, and
 * shows the matching notice in a TextView.
 */
package com.dranedor.cg.app.util;

import android.view.View;
import android.widget.TextView;

/**
 * 处理时间等函数
 */

public class Pub {
    public static int getDTime(String startTime) {
        ILog.d("getDTime startTime=" + startTime);
        if (startTime == null || startTime.isEmpty()) {
            return -99;
        }
        // Only the first two characters count as the hour: "08:30" gives hour 8 and returns 15;
        // the text must start with two digits or parsing throws.
        String strHour = startTime.substring(0,2);
        int hour = Integer.valueOf(strHour);
        if (hour >= 24) {
            return -1;
        }
        int d_time = 23 - hour;
        if (d_time < 0) {
            d_time = 0;
        }
        return d_time;
    }

    public static void setGuoQiTextView(TextView tv_guoqi, int dtime) {
        if (dtime == -1) {
            tv_guoqi.setVisibility(View.VISIBLE);
            tv_guoqi.setText( "红包已过期并退回发起人账户");
        } else if (dtime==0){
            tv_guoqi.setVisibility(View.VISIBLE);
            tv_guoqi.setText( "未领取的红包将于1小时内发起退款");
        }else if(dtime>0){
            tv_guoqi.setVisibility(View.VISIBLE);
            tv_guoqi.setText( "未领取的红包将于"+dtime+"小时后发起退款");
        }else{
            // Any other negative value, such as the -99 returned for an empty time, hides the
            // notice.
            tv_guoqi.setVisibility(View.GONE);
        }
    }
}
