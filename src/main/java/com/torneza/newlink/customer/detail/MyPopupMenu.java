/*
 * Builds and shows a simple list menu in a PopupWindow. Callers add items with add, may set a
 * width and an item listener, and then call show. The constructor creates the window once,
 * inflates its layout and caches the list view. Each show reapplies size and focus, binds a fresh
 * adapter over the shared item list, and places the window either centred on the activity or below
 * an anchor view. A tap on a row dismisses the window before the listener receives the chosen
 * item.
 */
package com.torneza.newlink.customer.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.newlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于PopupWindow的弹出菜单
 */

public class MyPopupMenu {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private WindowManager mWindowManager;
    private ListView mItemsView;
    private View mContentView;
    private LayoutInflater mInflater;
    private OnItemSelectedListener mListener;
    private List<MyMenuItem> mItems;
    /**
     * Menu width before scaling; preShow and show multiply it by mScale to get pixels, e.g. 160 at
     * a scale of 2.0 gives 320 px.
     */
    private int mWidth = 160;
    private float mScale;

    public MyPopupMenu(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        // scaledDensity also reflects the user's font size setting, so the pixel width grows with
        // larger text settings.
        mScale = metrics.scaledDensity;
        mItems = new ArrayList<>();
        mPopupWindow = new PopupWindow(context);

        // Touches outside the window dismiss it and are consumed; any other touch falls through to
        // normal handling.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        View view = mInflater.inflate(R.layout.view_newhouse_popup_menu, null);
        setContentView(view);
    }

    private void setContentView(View root) {
        mContentView = root;
        // The inflated layout must contain a ListView with id items, otherwise the cast or the
        // later setAdapter call fails.
        mItemsView = (ListView) mContentView.findViewById(R.id.items);
        mPopupWindow.setContentView(root);
    }

    /**
     * Add a new item to the menu.
     *
     * @param itemId Item id.
     * @param res    String resource id.
     * @return Returns a reference to the new item.
     */
    public MyMenuItem add(int itemId, int res) {
        MyMenuItem item = new MyMenuItem();
        item.itemId = itemId;
        // The resource id is resolved at once, so the title is fixed in the context's current
        // locale.
        item.title = mContext.getString(res);
        mItems.add(item);
        return item;
    }

    public MyMenuItem add(int itemId, String title) {
        MyMenuItem item = new MyMenuItem();
        item.itemId = itemId;
        item.title = title;
        mItems.add(item);
        return item;
    }

    /**
     * Without an anchor the menu is centred on the activity's window, which requires the context
     * to be an Activity.
     */
    public void show() {
        show(null);
    }

    public void show(View anchor) {
        int size = mItems.size();
        // An empty menu is rejected rather than showing an empty window.
        if (size == 0) {
            throw new IllegalStateException(
                    "PopupMenu#add was not called with a menu item to display."
            );
        }

        // Window properties are reapplied on every show, so a width changed through setWidth takes
        // effect on the next call.
        preShow();

        //适配器
        MenuItemAdapter adapter = new MenuItemAdapter(mContext, mItems);
        // A new adapter over mItems is built on each show, so items added since the last show
        // appear.
        mItemsView.setAdapter(adapter);
        mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is dismissed before the listener runs; position indexes mItems
                // directly, which is the same list the adapter displays.
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onItemSelected(mItems.get(position));
                }
            }
        });

        if (null == anchor) {
            //没有传View进来就显示到中间
            View parent = ((Activity) mContext).getWindow().getDecorView();
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            Rect anchorRect =
                    new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                            + anchor.getHeight());

            mContentView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            mContentView.measure(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);


            // The popup's left edge starts at the anchor's horizontal centre and is pulled left
            // only when half the menu width would pass the right edge. Example: screen 1080, menu
            // 320, centre 1000 gives 1000 + 160 > 1080, so x becomes 1080 - 320 - 10 = 750.
            int xPos = anchorRect.centerX();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int screenW = dm.widthPixels;
            int menuWidth = (int) ((float) mWidth * mScale);
            if (xPos + (menuWidth / 2) > screenW) {
                //超出屏幕右边时靠右显示，并留出10像素边距
                xPos = screenW - menuWidth - 10;
            }

            // The top edge sits 40 px below the anchor's bottom, in the screen coordinates
            // returned by getLocationOnScreen.
            int yPos = anchorRect.bottom + 40;

            //在anchor下的绝对位置
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
        }
    }

    private void preShow() {
        int width = (int) ((float) mWidth * mScale);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // PopupWindow needs a background drawable for outside-touch dismissal to work on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Dismiss the popup window.
     */
    public void dismiss() {
        // Does nothing when the window is not showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Takes unscaled units; the value is multiplied by mScale at the next show and does not resize
     * a window that is already showing.
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Null is allowed; clicks then only dismiss the menu.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Listener for item click
     */
    public interface OnItemSelectedListener {
        void onItemSelected(MyMenuItem item);
    }

    static class ViewHolder {
        TextView title;
    }

    private class MenuItemAdapter extends ArrayAdapter<MyMenuItem> {

        public MenuItemAdapter(Context context, List<MyMenuItem> items) {
            // Resource id 0 is passed because getView inflates its own row layout instead of
            // relying on ArrayAdapter's default text view.
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and its TextView cached in a tag only when
            // convertView is null; otherwise the cached holder is reused.
            if (rowView == null) {
                rowView = mInflater.inflate(R.layout.view_newhouse_menu_list_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) rowView.findViewById(R.id.title_menu);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            MyMenuItem item = getItem(position);
            if (item != null) {
                holder.title.setText(item.title);
            }
            return rowView;
        }
    }
}
