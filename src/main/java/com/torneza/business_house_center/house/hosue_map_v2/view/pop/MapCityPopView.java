/*
 * Shows a list of titled items in a PopupWindow, either pinned near the top-left of the Activity
 * window or placed just below an anchor view, and reports the tapped item to a listener. Callers
 * add items, optionally set the listener, then call show. Each show sizes the window from the
 * widest title, builds a fresh adapter over the shared item list and wires the click handler. The
 * popup closes on a tap outside it or on an item tap.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class MapCityPopView {

    private Context mContext;
    private LayoutInflater mInflater;
    private WindowManager mWindowManager;
    private float mScale;
    /**
     * Shared by the adapter and the click handler, so list positions map straight to items. It
     * only grows through add, keeps duplicates, and is read again on every show.
     */
    private List<PopMenuItem> mItems;
    private int mWidth = 160;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private OnItemSelectedListener mListener;
    private ListView mItemsView;
    /**
     * Used only by measureMaxWidth, with its text size set to 16dp in the constructor.
     */
    private Paint measurePaint;

    public MapCityPopView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScale = metrics.scaledDensity;
        mItems = new ArrayList<>();

        mPopupWindow = new PopupWindow(context);
        // Consumes ACTION_OUTSIDE by dismissing, and returns false for every other event so the
        // popup handles it normally. Outside events are delivered because preShow makes the window
        // outside-touchable.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Must run before any show, because it looks up the ListView that show binds the adapter
        // to.
        setContentView(mInflater.inflate(R.layout.hc_map_pop_city_list, null));
        measurePaint = new Paint();
        measurePaint.setTextSize(DensityUtil.dip2px(mContext, 16f));
    }

    /**
     * 设置View内容
     */
    private void setContentView(View contentView) {
        mContentView = contentView;
        mItemsView = (ListView) mContentView.findViewById(R.id.items);
        mPopupWindow.setContentView(contentView);
    }

    /**
     * Resolves the string resource when the item is added. The returned instance is the same
     * object later handed to the listener.
     */
    public PopMenuItem add(int itemId, int titleId) {
        PopMenuItem item = new PopMenuItem();
        item.itemId = itemId;
        item.title = mContext.getString(titleId);
        mItems.add(item);
        return item;
    }

    public PopMenuItem add(int itemId, String title) {
        PopMenuItem item = new PopMenuItem();
        item.itemId = itemId;
        item.title = title;
        mItems.add(item);
        return item;
    }

    public void show() {
        show(null);
    }

    /**
     * 显示定位
     */
    public void show(View v) {
        // With no items, nothing is sized, bound or shown.
        if (mItems.size() == 0) {
            return;
        }
        preShow();
        // A new adapter is built on each show, so items added since the last show appear.
        MenuItemAdapter adapter = new MenuItemAdapter(mContext, mItems);
        mItemsView.setAdapter(adapter);
        mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying. The position indexes mItems, which is the list the
                // adapter wraps.
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onItemSelected(mItems.get(position));
                }
            }
        });
        if (null == v) {
            // Without an anchor, mContext must be an Activity or this cast throws
            // ClassCastException. The popup is offset 16dp from the left and 80dp from the top of
            // the decor view.
            View decorView = ((Activity) mContext).getWindow().getDecorView();
            mPopupWindow.showAtLocation(decorView, Gravity.TOP | Gravity.LEFT, DensityUtil.dip2px(mContext, 16f), DensityUtil.dip2px(mContext, 80f));
        } else {
            int x, y;
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // x and y are assigned inside the constructor arguments, so the rect spans the
            // anchor's on-screen bounds.
            Rect anchorRect = new Rect(x = location[0], y = location[1], x + v.getWidth(), y + v.getHeight());
            mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // place the popup below the anchor, 10dp left of its left edge
            int popupWidth = anchorRect.centerX() - anchorRect.width() / 2 - DensityUtil.dip2px(mContext, 10f);
            // The popup's top edge is placed at the anchor's bottom edge on screen.
            int popupHeight = anchorRect.bottom;
            mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, popupWidth, popupHeight);
        }
    }

    /**
     * Returns 0 when there are no items or no paint. Otherwise it returns the widest measured
     * title plus 70dp. For example, a 200px widest title with dip2px giving 210 for 70dp yields
     * 410.
     */
    private float measureMaxWidth() {
        float maxWidth = 0f;
        if (CollectionUtils.isNotEmpty(mItems) && measurePaint != null) {
            for (int i = 0; i < mItems.size(); i++) {
                String cityName = mItems.get(i).title;
                float cityNameWidth = measurePaint.measureText(cityName);
                if (cityNameWidth > maxWidth) {
                    maxWidth = cityNameWidth;
                }
            }
            maxWidth = maxWidth + DensityUtil.dip2px(mContext, 70f);
        }
        return maxWidth;
    }

    private void preShow() {
        int menuWidth;
        float maxWidth = measureMaxWidth();
        // A width wider than the screen is replaced by four fifths of it. On a 1080px screen that
        // is 1080/5*4 = 864.
        if (maxWidth > 0) {
            //适配 窗口大小
            menuWidth = (int) maxWidth > DeviceUtil.getScreenWidth(mContext) ? DeviceUtil.getScreenWidth(mContext) / 5 * 4 :
                    (int) maxWidth;
            mPopupWindow.setWidth(menuWidth);
        } else {
            // Reached only when measureMaxWidth returns 0.
            mPopupWindow.setWidth(DensityUtil.dip2px(mContext, 150));
        }
        // More than 10 items fixes the height at 360dp, so the list is shown within that height
        // instead of growing with its content.
        if (mItems != null && mItems.size() > 10) {
            mPopupWindow.setHeight(DensityUtil.dip2px(mContext, 360));
        } else {
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void dismiss() {
        // Does nothing when the popup is not showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PopMenuItem item);
    }

    /**
     * Passes resource 0 because getView inflates its own row layout.
     */
    private class MenuItemAdapter extends ArrayAdapter<PopMenuItem> {

        public MenuItemAdapter(Context context, List<PopMenuItem> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopMenuItem item;
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag and skips both the inflate
            // and the lookup.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.hc_map_pop_menu_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title_menu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            item = getItem(position);
            // The title is passed to SensitiveDataMonitor.monitor before it is displayed.
            if (item != null) {
                SensitiveDataMonitor.monitor(item.title);
                holder.title.setText(item.title);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView title;
    }
}
