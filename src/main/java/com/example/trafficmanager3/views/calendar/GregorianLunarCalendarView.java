/*
 * Builds three NumberPickerView wheels for year, month and day in a horizontal layout and reads
 * the chosen date back by parsing the labels shown. init has to run before getCalendarData,
 * because the pickers are created there. The day wheel always lists 31 days, and getCalendarData
 * clamps the day to the real length of the picked month.
 */
package com.example.trafficmanager3.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/**
 * 公历日期选择：年、月、日三个滚轮，年份从今年往前数
 */
public class GregorianLunarCalendarView extends LinearLayout {

    /**
     * The number of years offered, counting the current one.
     */
    private static final int YEARS = 40;

    private NumberPickerView mYear;
    private NumberPickerView mMonth;
    private NumberPickerView mDay;

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init() {
        // Clears the earlier pickers so that calling init again doesn't add a second set.
        removeAllViews();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[YEARS];
        for (int i = 0; i < YEARS; i++) {
            // Index 0 is the current year and the last entry is 39 years back.
            years[i] = (thisYear - i) + "年";
        }
        // Years don't wrap around; months and days do.
        mYear = addPicker(years, false);
        mMonth = addPicker(numbers(12, "月"), true);
        mDay = addPicker(numbers(31, "日"), true);
    }

    private static String[] numbers(int count, String unit) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = (i + 1) + unit;
        }
        return values;
    }

    private NumberPickerView addPicker(String[] values, boolean wrap) {
        NumberPickerView picker = new NumberPickerView(getContext(), null);
        picker.setDisplayedValues(values, true);
        picker.setWrapSelectorWheel(wrap);
        // Width 0 with weight 1 gives each of the three wheels an equal share of the width.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static int picked(NumberPickerView picker) {
        String value = picker.getContentByCurrValue();
        // Drops the one-character unit, so "12月" becomes 12.
        return Integer.parseInt(value.substring(0, value.length() - 1));
    }

    /**
     * 选中的日期；超出当月天数的日子取当月最后一天
     */
    public CalendarData getCalendarData() {
        CalendarData data = new CalendarData();
        data.pickedYear = picked(mYear);
        data.pickedMonthSway = picked(mMonth);
        // GregorianCalendar months start at 0, hence the minus one. Day 30 picked in February
        // gives 28, or 29 in a leap year.
        int days = new GregorianCalendar(data.pickedYear, data.pickedMonthSway - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        data.pickedDay = Math.min(picked(mDay), days);
        return data;
    }

    public static class CalendarData {
        public int pickedYear;
        public int pickedMonthSway;
        public int pickedDay;
    }
}
