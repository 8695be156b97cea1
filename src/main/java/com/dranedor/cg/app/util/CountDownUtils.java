/*
 * Holds a remaining time in seconds and formats it as a countdown string.
 */
package com.dranedor.cg.app.util;

import java.io.Serializable;

public class CountDownUtils implements Serializable {

    private long time;

    public void setTime(long the){
        time = the;
    }

    public long getTime(){
        return time;
    }
    /**
     * Formats time as "N天 HH:MM:SS", adding the day part only when at least 86400 seconds remain;
     * zero or negative gives "00:00:00". Example: 90061 gives 1 day, remainder 3661, so hour 1,
     * minute 1, second 1, and the result is "1天 01:01:01".
     */
    public String getDate(){
        int day=0;
        String dateStr = "00:00:00";
        if(time <= 0) return dateStr;
        StringBuffer sb = new StringBuffer();
        if(time>= 86400){
            day = (int) (time/86400);
            sb.append(day);
            sb.append("天 ");
        }
        int hour = (int) ((time-(day*60*60*24))/3600);
        int minute = (int) (((time-(day*60*60*24)) - (hour*3600))/60);
        int second = (int) ((time-(day*60*60*24))%60);
        sb.append(hour < 10 ? "0" + hour : hour);
        sb.append(":");
        sb.append(minute < 10 ? "0" + minute : minute);
        sb.append(":");
        sb.append(second < 10 ? "0" + second : second);
        dateStr=sb.toString();
        return dateStr;
    }
}
