/*
 * Formats dates as chat-style relative labels and turns second counts into day, hour, minute and
 * second text.
 */
package com.example.chemai.utils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * 今天只显示时间，昨天显示"昨天"，今年显示月日，更早显示年月日
     */
    public static String getTimeFormatText(Date date) {
        // Today's day-of-year and year are read before setTime, because setTime overwrites the
        // calendar.
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        int todayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int todayYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int dateYear = calendar.get(Calendar.YEAR);
        int dateDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int dateMinute = calendar.get(Calendar.MINUTE);
        // Hours are not padded but minutes are: 9:05 stays "9:05".
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        if (dateMinute < 10) {
            time = time + "0" + dateMinute;
        } else {
            time = time + dateMinute;
        }
        calendar.get(Calendar.DAY_OF_WEEK);
        if (todayDayOfYear == dateDayOfYear && todayYear == dateYear) {
            return time;
        }
        // A date later in the current year gives a negative difference and falls through to the
        // full year-month-day form, as do all dates from other years.
        int dayDiff = todayDayOfYear - dateDayOfYear;
        if (dayDiff == 1 && todayYear == dateYear) {
            return "昨天 " + time;
        }
        if (dayDiff > 1 && todayYear == dateYear) {
            // Same-year output ends with a trailing space, and so does the full form below.
            return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + time + " ";
        }
        return dateYear + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + time + " ";
    }

    /**
     * 时间秒转区间时间
     * @param second 秒数
     * @return 格式化后的时间
     */
    public static String formatSeconds(long second){
        String str = second+"秒";
        // The test is strict: 60 gives "60秒", 125 gives "2分5秒", and 3600 gives "60分0秒" because 60
        // minutes does not pass the next check.
        if(second > 60){
            long tempSecond = second % 60;  //秒
            second = second / 60;
            str = second+"分"+tempSecond+"秒";
            // Hours appear once minutes exceed 60. 90061 gives 1天1小时1分1秒. An exact multiple of 24
            // hours shows 0小时, so 86461 gives 1天0小时1分1秒.
            if(second > 60){
                long tempMinutes = second % 60;
                second = second / 60;
                str = second+"小时"+tempMinutes+"分"+tempSecond+"秒";
                long tempHour = second % 24;
                if(tempHour == 0){
                    str = second/24 + "天"+tempHour+"小时"+tempMinutes+"分"+tempSecond+"秒";
                }else if(second > 24){
                    str = second/24 + "天"+tempHour+"小时"+tempMinutes+"分"+tempSecond+"秒";
                }
            }
        }
        return str;
    }
}
