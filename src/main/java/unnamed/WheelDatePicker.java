/*
 * Holds the wheels, range limits and display settings of a date-time picker and converts between
 * them. setRange narrows the year, month and day limits from Calendar values, and adjustDays
 * rebuilds the day wheel for one year and month. getFormattedTime reads every wheel back into a
 * year-month-day hour:minute:second string; when showTime is true it treats the selection as a
 * lunar date and converts it to solar. The six WheelView fields must be assigned before
 * adjustDays, getFormattedTime or setTextSize run, because all three dereference them.
 */
package unnamed;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WheelDatePicker {

          public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          public int startYear;
          public int dividerWidth;
          public int dividerColor;
          /**
           * The range limits default to years 1900 to 2100, months 1 to 12 and days 1 to 31.
           * Months here are 1-based while wheel items are 0-based indexes. setRange overwrites
           * these limits, and getFormattedTime adds minYear, minMonth and minDay to wheel indexes.
           */
          public int minYear = 1900;
          public int maxYear = 2100;
          public int minMonth = 1;
          public int maxMonth = 12;
          public int gravity;
          public int minDay = 1;
          public int maxDay = 31;
          public WheelView yearWheel, monthWheel, dayWheel;
          public WheelView hourWheel, minuteWheel, secondWheel;
          public WheelView.DividerType changedListener;
          /**
           * Defaults to 18 but is replaced by the constructor argument; setTextSize applies it to
           * the wheels.
           */
          public int textSize = 18;
          public float lineSpacingMultiplier = 1.6f;
          public boolean[] visibleFields;
          public boolean showTime = false;
          public View view;
          public int visibleItemCount;

          /**
           * Stores the view and settings only; the wheel fields stay null until they are assigned.
           */
          public WheelDatePicker(View v, boolean[] visibleFields, int gravity, int textSize) {
                    this.view = v;
                    this.visibleFields = visibleFields;
                    this.gravity = gravity;
                    this.textSize = textSize;
                    this.view = v;
          }

          /**
           * Rebuilds the day wheel as IntRange(minDay, limit), where limit is the month's length
           * capped by maxDay. Month numbers are looked up as strings, so longMonths and
           * shortMonths must hold values like "1" or "12"; a month in neither list is treated as
           * February. Example: selMonth 4 in shortMonths gives IntRange(minDay, 30) with maxDay
           * 31, and IntRange(minDay, 15) with maxDay 15.
           */
          public static void adjustDays(WheelDatePicker picker, int selYear, int selMonth, final int minDay, final int maxDay, List longMonths, List shortMonths) {
                    // Read before the adapter is replaced, so the old selection can be kept when
                    // it still fits.
                    int selDay = picker.dayWheel.getCurrentItem() ;
                    if (longMonths.contains(String.valueOf(selMonth))) {
                              int curMaxDay = 31;
                              if (maxDay <= 31) {
                                        curMaxDay = maxDay;
                              }
                              picker.dayWheel.setAdapter(new IntRange(minDay, curMaxDay));
                    } else if (shortMonths.contains(String.valueOf(selMonth))) {
                              int curMaxDay = 30;
                              if (maxDay <= 30) {
                                        curMaxDay = maxDay;
                              }
                              picker.dayWheel.setAdapter(new IntRange(minDay, curMaxDay));
                    } else {
                              // 闰年
                              if ((selYear % 4 == 0 && selYear % 100 != 0) || selYear % 400 == 0) {
                                        // Reached only for a leap year; a year divisible by 100
                                        // counts as leap only when it is also divisible by 400.
                                        int curMaxDay = 29;
                                        if (maxDay <= 29) {
                                                  curMaxDay = maxDay;
                                        }
                                        picker.dayWheel.setAdapter(new IntRange(minDay, curMaxDay));
                              } else {
                                        // Non-leap February has 28 days, or fewer when maxDay is
                                        // smaller.
                                        int curMaxDay = 28;
                                        if (maxDay <= 28) {
                                                  curMaxDay = maxDay;
                                        }
                                        picker.dayWheel.setAdapter(new IntRange(minDay, curMaxDay));
                              }
                    }

                    // After the range changes, a dayWheel.getCurrentItem() value above dayWheel.getAdapter().getCount() - 1 is
                    // pulled down to that limit and written back. Smaller values are left as they
                    // are.
                    if (selDay > picker.dayWheel.getAdapter().getCount() - 1) {
                              selDay = picker.dayWheel.getAdapter().getCount() - 1;
                              picker.dayWheel.setCurrentItem(selDay);
                    }

          }

          /**
           * Builds the result from wheel indexes. The hour, minute and second indexes are appended
           * as they are, without zero padding, so indexes 9, 5 and 0 give 9:5:0.
           */
          public String getFormattedTime() {
                    if (showTime) {
                              StringBuffer sb = new StringBuffer();
                              // Wheel index 0 is minYear, so the lunar year is the index plus
                              // minYear.
                              int year= yearWheel.getCurrentItem() + minYear;
                              int monthday=0;
                              boolean isLeap=false;

                              // A lunar year with leap month L has one extra month entry after
                              // month L. With L = 4, a monthWheel.getCurrentItem() value of 3 gives month 4, 4
                              // gives leap month 4, and 5 gives month 5.
                              if (LunarUtils.getLeapMonth(year) != 0 && ((monthWheel.getCurrentItem() + 1) - LunarUtils.getLeapMonth(year)) > 0) {
                                        if (((monthWheel.getCurrentItem() + 1) - LunarUtils.getLeapMonth(year)) == 1) {
                                                  isLeap = true;
                                                  monthday = monthWheel.getCurrentItem();
                                        } else {
                                                  isLeap = false;
                                                  monthday = monthWheel.getCurrentItem();
                                        }
                              } else {
                                        isLeap = false;
                                        // With no leap month, or with a month index before it, the
                                        // month number is simply index + 1.
                                        monthday = monthWheel.getCurrentItem() + 1;
                              }
                              // The first three entries of the toSolar result are written as
                              // year-month-day, joined with - and not padded.
                              int[] ints=LunarUtils.toSolar(year, monthday, dayWheel.getCurrentItem()+1, isLeap);
                              sb.append(ints[0]).append("-").
                                        append(ints[1]).
                                        append("-").
                                        append(ints[2]).append(" ").
                                        append(hourWheel.getCurrentItem()).append(":").
                                        append(minuteWheel.getCurrentItem()).append(":").
                                        append(secondWheel.getCurrentItem());
                              return sb.toString();
                    } else {

                              StringBuffer sb = new StringBuffer();
                              // Month values are offset from minMonth only when the selected year
                              // equals minYear. Day values are offset from minDay only when
                              // monthWheel.getCurrentItem() is 0. In every other case the offset is 1.
                              if (yearWheel.getCurrentItem() + minYear == minYear) {//如果是同一年
                                        if (monthWheel.getCurrentItem() + minMonth == minMonth) {//如果是同一月
                                                  sb.append((yearWheel.getCurrentItem() + minYear))
                                                            .append("-")
                                                            .append((monthWheel.getCurrentItem() + minMonth))
                                                            .append("-")
                                                            .append((dayWheel.getCurrentItem() + minDay));
                                        } else {//不是同一月
                                                  sb.append((yearWheel.getCurrentItem() + minYear))
                                                            .append("-")
                                                            .append((monthWheel.getCurrentItem() + minMonth))
                                                            .append("-")
                                                            .append((dayWheel.getCurrentItem() + 1));
                                        }
                              } else {//不是同一年
                                        sb.append((yearWheel.getCurrentItem() + minYear))
                                                  .append("-")
                                                  .append((monthWheel.getCurrentItem() + 1))
                                                  .append("-")
                                                  .append((dayWheel.getCurrentItem() + 1));
                              }
                              // The time parts are the raw wheel indexes, unpadded, as in the
                              // lunar branch.
                              sb.append(" ")
                                        .append(hourWheel.getCurrentItem()).append(":")
                                        .append(minuteWheel.getCurrentItem()).append(":")
                                        .append(secondWheel.getCurrentItem());
                              return sb.toString();
                    }
          }

          /**
           * Applies a new range depending on which ends are given. An end date alone replaces the
           * max limits, a start date alone replaces the min limits, both together replace all six,
           * and two nulls change nothing. A lone end date is dropped unless it falls after the
           * current minimum, and a lone start date is dropped unless it falls before the current
           * maximum.
           */
          public void setRange(Calendar startDate, Calendar endDate) {
                    if (startDate == null && endDate != null) {
                              int year = endDate.get(Calendar.YEAR);
                              // Calendar.MONTH is 0-based, so +1 matches the 1-based month limits.
                              int month = endDate.get(Calendar.MONTH) + 1;
                              int day = endDate.get(Calendar.DAY_OF_MONTH);
                              if (year <= minYear) {
                                        if (year == minYear) {
                                                  // In the same year as minYear, this returns when the
                                                  // end is on or before minMonth and minDay. With
                                                  // minMonth 3 and minDay 10, an end of month 3 day
                                                  // 10, or any day in month 2, is dropped; month 3 day
                                                  // 11 or month 4 is kept.
                                                  if (month <= minMonth && (month != minMonth || day <= minDay)) {
                                                            return;
                                                  }
                                        } else return;
                              }
                              maxYear = year;
                              maxMonth = month;
                              maxDay = day;

                    } else if (startDate != null && endDate == null) {

                              int year = startDate.get(Calendar.YEAR);
                              int month = startDate.get(Calendar.MONTH) + 1;
                              int day = startDate.get(Calendar.DAY_OF_MONTH);
                              if (year >= maxYear) {
                                        if (year == maxYear) {
                                                  // Mirror of the end-date check: with maxMonth 6 and
                                                  // maxDay 20 in the same year, a start of month 6 day
                                                  // 20, or any day in month 7, is dropped, while month
                                                  // 6 day 19 is kept.
                                                  if (month >= maxMonth && (month != maxMonth || day >= maxDay)) {
                                                            return;
                                                  }
                                        } else return;
                              }
                              minMonth = month;
                              minDay = day;
                              minYear = year;

                    } else if (startDate != null && endDate != null) {//自定义范围
                              // Both ends are copied as given, with no comparison against the
                              // current limits.
                              minYear = startDate.get(Calendar.YEAR);//开始年
                              maxYear = endDate.get(Calendar.YEAR);//结束年
                              minMonth = startDate.get(Calendar.MONTH) + 1;//开始月
                              maxMonth = endDate.get(Calendar.MONTH) + 1;//结束月
                              minDay = startDate.get(Calendar.DAY_OF_MONTH);
                              maxDay = endDate.get(Calendar.DAY_OF_MONTH);
                    }
          }

          /**
           * Applies textSize to all six wheels, so each one must already be assigned.
           */
          public final void setTextSize() {
                    dayWheel.setTextSize((float) textSize);
                    monthWheel.setTextSize((float) textSize);
                    yearWheel.setTextSize((float) textSize);

                    hourWheel.setTextSize((float) textSize);
                    minuteWheel.setTextSize((float) textSize);
                    secondWheel.setTextSize((float) textSize);
          }
}
