// Stand-in for the pickerview library (org.jaaksi.pickerview): date/time columns within a range.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePicker extends BasePicker {

    public static final int TYPE_YEAR = 0x01;
    public static final int TYPE_MONTH = 0x02;
    public static final int TYPE_DAY = 0x04;
    public static final int TYPE_HOUR = 0x08;
    public static final int TYPE_MINUTE = 0x10;
    /** One column of whole days (value: the day's start in millis). */
    public static final int TYPE_MIXED_DATE = 0x20;
    /** One column of times of day (value: the time in millis). */
    public static final int TYPE_MIXED_TIME = 0x40;
    public static final int TYPE_DATE = TYPE_YEAR | TYPE_MONTH | TYPE_DAY;
    public static final int TYPE_TIME = TYPE_HOUR | TYPE_MINUTE;
    public static final int TYPE_ALL = TYPE_DATE | TYPE_TIME;

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_DAY = 24 * 60 * ONE_MINUTE;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /** Text of a column item: type is the column's TYPE_*, num its value (year, month, ... or millis for mixed columns). */
    public interface Formatter {
        CharSequence format(TimePicker picker, int type, int position, long num);
    }

    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int position, long num) {
            switch (type) {
                case TYPE_YEAR:
                    return num + "年";
                case TYPE_MONTH:
                    return String.format(Locale.getDefault(), "%02d月", num);
                case TYPE_DAY:
                    return String.format(Locale.getDefault(), "%02d日", num);
                case TYPE_HOUR:
                    return String.format(Locale.getDefault(), "%02d时", num);
                case TYPE_MINUTE:
                    return String.format(Locale.getDefault(), "%02d分", num);
                case TYPE_MIXED_DATE:
                    return new SimpleDateFormat("MM月dd日 E", Locale.CHINA).format(new Date(num));
                case TYPE_MIXED_TIME:
                    return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(num));
                default:
                    return String.valueOf(num);
            }
        }
    }

    private final int mType;
    private final OnTimeSelectListener mListener;
    private Formatter mFormatter = new DefaultFormatter();
    private long mStart;
    private long mEnd;
    private int mMinuteOffset = 1;
    private boolean mContainsStarDate = true;
    private boolean mContainsEndDate = true;
    private final List<Integer> mColumnTypes = new ArrayList<>();

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        mType = type;
        mListener = listener;
    }

    private void init() {
        int[] order = {TYPE_MIXED_DATE, TYPE_YEAR, TYPE_MONTH, TYPE_DAY, TYPE_MIXED_TIME, TYPE_HOUR, TYPE_MINUTE};
        for (int t : order) {
            if ((mType & t) != 0) {
                // mixed columns hold longer texts
                final int column = mColumnTypes.size();
                mColumnTypes.add(t);
                PickerView view = createPickerView(t, (t == TYPE_MIXED_DATE || t == TYPE_MIXED_TIME) ? 2 : 1);
                view.setOnSelectedListener(new PickerView.OnSelectedListener() {
                    @Override
                    public void onSelected(PickerView pickerView, int position) {
                        long selected = getSelectedMillis();
                        rebuildFrom(column + 1, selected);
                    }
                });
            }
        }
        setSelectedDate(mStart);
    }

    private long firstValid() {
        return mContainsStarDate ? mStart : mStart + ONE_MINUTE;
    }

    private long lastValid() {
        return mContainsEndDate ? mEnd : mEnd - ONE_MINUTE;
    }

    /** Selects the date (clamped to the range) in every column. */
    public void setSelectedDate(long millis) {
        long clamped = Math.max(firstValid(), Math.min(lastValid(), millis));
        rebuildFrom(0, clamped);
    }

    public Date getSelectedDate() {
        return new Date(getSelectedMillis());
    }

    /** Rebuilds columns from the given one on, keeping the wanted time's fields where the range allows. */
    @SuppressWarnings("unchecked")
    private void rebuildFrom(int fromColumn, long wanted) {
        Calendar want = Calendar.getInstance();
        want.setTimeInMillis(wanted);
        for (int c = fromColumn; c < mColumnTypes.size(); c++) {
            final int type = mColumnTypes.get(c);
            List<Long> values = valuesFor(c);
            long target = fieldOf(type, want);
            int pos = 0;
            long best = Long.MAX_VALUE;
            for (int i = 0; i < values.size(); i++) {
                long d = Math.abs(values.get(i) - target);
                if (d < best) {
                    best = d;
                    pos = i;
                }
            }
            PickerView view = mPickerViews.get(c);
            view.setItems(values, new PickerView.ItemText<Long>() {
                @Override
                public CharSequence text(int position, Long item) {
                    return mFormatter.format(TimePicker.this, type, position, item);
                }
            });
            view.setSelectedPosition(pos);
        }
    }

    private static long fieldOf(int type, Calendar cal) {
        switch (type) {
            case TYPE_YEAR:
                return cal.get(Calendar.YEAR);
            case TYPE_MONTH:
                return cal.get(Calendar.MONTH) + 1;
            case TYPE_DAY:
                return cal.get(Calendar.DAY_OF_MONTH);
            case TYPE_HOUR:
                return cal.get(Calendar.HOUR_OF_DAY);
            case TYPE_MINUTE:
                return cal.get(Calendar.MINUTE);
            case TYPE_MIXED_DATE:
                return dayStart(cal.getTimeInMillis());
            default:
                return cal.getTimeInMillis();
        }
    }

    private static long dayStart(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** The time the columns before the given one select (fields not shown come from the range start). */
    private long prefixMillis(int column) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(firstValid());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        for (int c = 0; c < column; c++) {
            Object item = mPickerViews.get(c).getSelectedItem();
            if (item == null) {
                continue;
            }
            long v = (Long) item;
            switch (mColumnTypes.get(c)) {
                case TYPE_YEAR:
                    cal.set(Calendar.YEAR, (int) v);
                    break;
                case TYPE_MONTH:
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.MONTH, (int) v - 1);
                    break;
                case TYPE_DAY:
                    cal.set(Calendar.DAY_OF_MONTH, (int) v);
                    break;
                case TYPE_HOUR:
                    cal.set(Calendar.HOUR_OF_DAY, (int) v);
                    break;
                case TYPE_MINUTE:
                    cal.set(Calendar.MINUTE, (int) v);
                    break;
                case TYPE_MIXED_DATE: {
                    Calendar day = Calendar.getInstance();
                    day.setTimeInMillis(v);
                    cal.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                    break;
                }
                case TYPE_MIXED_TIME:
                    cal.setTimeInMillis(v);
                    break;
                default:
                    break;
            }
        }
        return cal.getTimeInMillis();
    }

    private long getSelectedMillis() {
        return prefixMillis(mColumnTypes.size());
    }

    /** The values of a column given the columns before it, limited to the range. */
    private List<Long> valuesFor(int column) {
        List<Long> values = new ArrayList<>();
        int type = mColumnTypes.get(column);
        long first = firstValid();
        long last = lastValid();
        Calendar prefix = Calendar.getInstance();
        prefix.setTimeInMillis(prefixMillis(column));
        switch (type) {
            case TYPE_MIXED_DATE:
                for (long d = dayStart(first); d <= last; d = dayStart(d + ONE_DAY + ONE_DAY / 2)) {
                    values.add(d);
                }
                break;
            case TYPE_MIXED_TIME: {
                long day = dayStart(prefix.getTimeInMillis());
                for (long t = day; t < day + ONE_DAY; t += mMinuteOffset * ONE_MINUTE) {
                    if (t >= first && t <= last) {
                        values.add(t);
                    }
                }
                break;
            }
            case TYPE_YEAR: {
                Calendar a = Calendar.getInstance();
                a.setTimeInMillis(first);
                Calendar b = Calendar.getInstance();
                b.setTimeInMillis(last);
                for (long y = a.get(Calendar.YEAR); y <= b.get(Calendar.YEAR); y++) {
                    values.add(y);
                }
                break;
            }
            default: {
                int field;
                int min;
                int max;
                int step = 1;
                if (type == TYPE_MONTH) {
                    field = Calendar.MONTH;
                    min = 1;
                    max = 12;
                } else if (type == TYPE_DAY) {
                    field = Calendar.DAY_OF_MONTH;
                    min = 1;
                    max = prefix.getActualMaximum(Calendar.DAY_OF_MONTH);
                } else if (type == TYPE_HOUR) {
                    field = Calendar.HOUR_OF_DAY;
                    min = 0;
                    max = 23;
                } else {
                    field = Calendar.MINUTE;
                    min = 0;
                    max = 59;
                    step = Math.max(1, mMinuteOffset);
                }
                Calendar probe = (Calendar) prefix.clone();
                for (int v = min; v <= max; v += step) {
                    if (field == Calendar.MONTH) {
                        probe.set(Calendar.DAY_OF_MONTH, 1);
                        probe.set(Calendar.MONTH, v - 1);
                    } else {
                        probe.set(field, v);
                    }
                    // keep values whose whole unit overlaps the range
                    Calendar unitStart = (Calendar) probe.clone();
                    Calendar unitEnd = (Calendar) probe.clone();
                    truncate(unitStart, field);
                    truncate(unitEnd, field);
                    if (field == Calendar.MONTH) {
                        unitEnd.add(Calendar.MONTH, 1);
                    } else if (field == Calendar.DAY_OF_MONTH) {
                        unitEnd.add(Calendar.DAY_OF_MONTH, 1);
                    } else if (field == Calendar.HOUR_OF_DAY) {
                        unitEnd.add(Calendar.HOUR_OF_DAY, 1);
                    } else {
                        unitEnd.add(Calendar.MINUTE, 1);
                    }
                    if (unitEnd.getTimeInMillis() > first && unitStart.getTimeInMillis() <= last) {
                        values.add((long) v);
                    }
                }
                break;
            }
        }
        return values;
    }

    private static void truncate(Calendar cal, int field) {
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        if (field == Calendar.MINUTE) {
            return;
        }
        cal.set(Calendar.MINUTE, 0);
        if (field == Calendar.HOUR_OF_DAY) {
            return;
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        if (field == Calendar.DAY_OF_MONTH) {
            return;
        }
        cal.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            mListener.onTimeSelect(this, getSelectedDate());
        }
    }

    public static class Builder {
        private final TimePicker mPicker;
        private long mStart;
        private long mEnd;
        private Long mSelected;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            mPicker = new TimePicker(context, type, listener);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, -10);
            mStart = cal.getTimeInMillis();
            cal.add(Calendar.YEAR, 20);
            mEnd = cal.getTimeInMillis();
        }

        public Builder setRangDate(long startDate, long endDate) {
            mStart = startDate;
            mEnd = Math.max(startDate, endDate);
            return this;
        }

        public Builder setSelectedDate(long millis) {
            mSelected = millis;
            return this;
        }

        /** Step of the minute values. */
        public Builder setTimeMinuteOffset(int offset) {
            mPicker.mMinuteOffset = Math.max(1, offset);
            return this;
        }

        public Builder setContainsStarDate(boolean contains) {
            mPicker.mContainsStarDate = contains;
            return this;
        }

        public Builder setContainsEndDate(boolean contains) {
            mPicker.mContainsEndDate = contains;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            if (formatter != null) {
                mPicker.mFormatter = formatter;
            }
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mPicker.setInterceptor(interceptor);
            return this;
        }

        public TimePicker create() {
            mPicker.mStart = mStart;
            mPicker.mEnd = mEnd;
            mPicker.init();
            if (mSelected != null) {
                mPicker.setSelectedDate(mSelected);
            }
            return mPicker;
        }
    }
}
