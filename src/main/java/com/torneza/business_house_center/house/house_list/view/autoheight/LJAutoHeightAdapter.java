/*
 * Serves a fixed list of ready-built page views to a ViewPager, and through getView to
 * LJAutoHeightViewPager, which measures them. setViews replaces the list and notifies the pager.
 * instantiateItem and destroyItem move the same view instances in and out of the container, so
 * pages are never recreated.
 */
package com.torneza.business_house_center.house.house_list.view.autoheight;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: LJAutoHeightViewPager Adapter
 */
public class LJAutoHeightAdapter extends PagerAdapter implements ILJAutoHeightPager {

    private Context mContext;
    private List<View> mViewList = new ArrayList<>();

    public LJAutoHeightAdapter(Context context) {
        this.mContext = context;
    }

    public void setViews(List<View> list) {
        // A null list is ignored: the old views stay and no change is notified.
        if (list != null) {
            mViewList.clear();
            mViewList.addAll(list);
        } else {
            return;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View currentView = mViewList.get(position);
        ViewParent parent = currentView.getParent();
        // A view can have only one parent, so it is detached from any parent it still has;
        // otherwise container.addView would throw.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(currentView);
        }
        container.addView(currentView);
        return currentView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public View getView(int position) {
        // Out-of-range positions return null, which LJAutoHeightViewPager counts as height 0.
        if (position < 0 || position >= mViewList.size()) {
            return null;
        }
        return mViewList.get(position);
    }
}
