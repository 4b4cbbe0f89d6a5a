/*
 * A header of up to six clickable title/count tabs above a ViewPager, with an underline indicator
 * that follows the selected page. setTitles shows one tab per title and fills the counts.
 * setAdapter attaches the pager to the indicator. Page changes reach onPageSelected through the
 * indicator, and that method recolors the tabs and notifies the OnPageSelectListener. Tab clicks
 * and setCurrentItem both move the pager, and changeCountTitle updates a single count in place.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager.line.UnderlinePageIndicator;
import com.torneza.newlink.libcore.config.LibConfig;

import java.util.ArrayList;
import java.util.List;

public class TopTitleViewPager extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private View mView;
    private PagerAdapter mAdapter;
    private OnPageSelectListener mPageListener;
    private int mLastPosition = 0;
    private Context mContext;

    /**
     * The length of this array decides how many tab containers become visible. setCurrentItem also
     * clamps against it, so setTitles must be called before setCurrentItem.
     */
    private String mTitles[];
    /**
     * 对应标题的数量
     */
    private String mCounts[];

    private UnderlinePageIndicator mIndicator;

    /**
     * The three lists are parallel and use the same indexes: index i is the title, count and
     * container of page i, for i from 0 to 5.
     */
    private List<TextView> mTitleViews;
    private List<TextView> mSubTitleViews;

    private List<View> mViewContainers;

    public TopTitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Layouts are inflated from the LibConfig context, while colors are read through the
        // constructor's mContext.
        mInflater = LayoutInflater.from(LibConfig.getContext());
        initView();
        // setListener must run after initView, because it uses the containers, pager and indicator
        // that initView looks up.
        setListener();
    }

    private void setListener() {
        if (mViewContainers != null) {
            for (View view : mViewContainers) {
                if (view != null) view.setOnClickListener(this);
            }
        }
        mViewPager.setOffscreenPageLimit(1);
        // Page-change callbacks are registered on the indicator, not directly on the ViewPager.
        mIndicator.setOnPageChangeListener(this);
    }

    public void setOffscreenPageLimit(int limit) {
        if (mViewPager != null) {
            mViewPager.setOffscreenPageLimit(limit);
        }
    }

    private void initView() {
        mView = mInflater.inflate(R.layout.view_top_viewpager, this);

        mIndicator =  mView.findViewById(R.id.indicator);

        mTitleViews = new ArrayList<>();
        mTitleViews.add((TextView) mView.findViewById(R.id.vp_title1));
        mTitleViews.add((TextView) mView.findViewById(R.id.vp_title2));
        mTitleViews.add((TextView) mView.findViewById(R.id.vp_title3));
        mTitleViews.add((TextView) mView.findViewById(R.id.vp_title4));
        mTitleViews.add((TextView) mView.findViewById(R.id.vp_title5));
        mTitleViews.add((TextView) mView.findViewById(R.id.vp_title6));

        mViewContainers = new ArrayList<>();
        mViewContainers.add(mView.findViewById(R.id.vp_view_title1));
        mViewContainers.add(mView.findViewById(R.id.vp_view_title2));
        mViewContainers.add(mView.findViewById(R.id.vp_view_title3));
        mViewContainers.add(mView.findViewById(R.id.vp_view_title4));
        mViewContainers.add(mView.findViewById(R.id.vp_view_title5));
        mViewContainers.add(mView.findViewById(R.id.vp_view_title6));
        mSubTitleViews = new ArrayList<>();
        mSubTitleViews.add((TextView) mView.findViewById(R.id.vp_title1_count));
        mSubTitleViews.add((TextView) mView.findViewById(R.id.vp_title2_count));
        mSubTitleViews.add((TextView) mView.findViewById(R.id.vp_title3_count));
        mSubTitleViews.add((TextView) mView.findViewById(R.id.vp_title4_count));
        mSubTitleViews.add((TextView) mView.findViewById(R.id.vp_title5_count));
        mSubTitleViews.add((TextView) mView.findViewById(R.id.vp_title6_count));
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);

        // All six containers start hidden, so a tab only appears once setTitles gives it a title.
        hiddenLineAndTitle();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked container's id to its page index, from vp_view_title1 as 0 up to
        // vp_view_title6 as 5. Any other id leaves the initial value of 1.
        int item = 1;
        if (v.getId() == R.id.vp_view_title1) {
            item = 0;
        } else if (v.getId() == R.id.vp_view_title2) {
            item = 1;
        } else if (v.getId() == R.id.vp_view_title3) {
            item = 2;
        } else if (v.getId() == R.id.vp_view_title4) {
            item = 3;
        } else if (v.getId() == R.id.vp_view_title5) {
            item = 4;
        } else if (v.getId() == R.id.vp_view_title6) {
            item = 5;
        }
        mViewPager.setCurrentItem(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mPageListener != null) {
            mPageListener.onPageSelect(position);
        }
        // Recoloring runs on every selection, whether it came from a swipe, a tab click or
        // setCurrentItem.
        changeColor(position);
    }

    private void changeColor(int position) {
        // All titles and counts are first reset to the normal color, so only the selected position
        // keeps the highlight color. The position must be between 0 and 5, or the list lookup
        // throws.
        tvChangeNormal();
        mTitleViews.get(position).setTextColor(mContext.getResources().getColor(R.color.color_ff7110));
        mSubTitleViews.get(position).setTextColor(mContext.getResources().getColor(R.color.color_ff7110));


    }

    private void tvChangeNormal() {
        for (TextView textView : mTitleViews) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
        }
        for (TextView textView : mSubTitleViews) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
        }
    }

    private int getTitleLength() {
        return mTitles == null ? 0 : mTitles.length;
    }

    private int getSubTitleLength() {
        return mCounts == null ? 0 : mCounts.length;
    }

    /**
     * 设置文字和对应的数量
     *
     * @param titles
     * @param counts
     */
    public void setTitles(String[] titles, String[] counts) {
        mTitles = titles;
        mCounts = counts;
        initTitle();
    }

    /**
     * 更新标题的对应数量
     *
     * @param count
     * @param index 第几个标题
     */
    public void changeCountTitle(String count, int index) {
        // An index outside 0 to 5 is ignored without any error.
        if (index >= 0 && index < mSubTitleViews.size()) {
            TextView subTv = mSubTitleViews.get(index);
            subTv.setText(count);
        }
    }

    public String getCountTitle(int index) {
        // Returns an empty string when the index is out of range.
        String str = "";
        if (index >= 0 && index < mSubTitleViews.size()) {
            TextView subTv = mSubTitleViews.get(index);
            if (subTv.getText() != null) {
                str = (String) subTv.getText();
            }
        }
        return str;
    }


    private void initTitle() {
        // Hides everything first, so a shorter title array leaves the extra tabs hidden. For
        // example, 4 titles after 6 leaves containers 4 and 5 gone. Counts only set their text, so
        // a count beyond the number of titles stays inside a hidden container.
        hiddenLineAndTitle();
        for (int i = 0; i < getTitleLength(); i++) {
            setText(i);
        }
        for (int i = 0; i < getSubTitleLength(); i++) {
            setCount(i);
        }
    }

    private void hiddenLineAndTitle() {
        if (mViewContainers != null) {
            for (View view : mViewContainers) {
                if (view != null) view.setVisibility(GONE);
            }
        }
    }

    public void setCurrentItem(int index) {
        if (index < 0) index = 0;
        // Clamps the index into the title range. With 6 titles, index 9 becomes 5 and index -2
        // becomes 0.
        if (index > mTitles.length - 1) index = mTitles.length - 1;
        // The colors are updated directly as well, not only through onPageSelected.
        changeColor(index);
        mViewPager.setCurrentItem(index);
    }


    private void setText(int index) {
        // A title is written only when both the title views and the title array have this index,
        // and its container is made visible along with it.
        if (mTitleViews != null && mTitleViews.size() > index && mTitles != null && mTitles.length > index) {//文案数组
            if (mViewContainers != null && mViewContainers.size() > index) {
                View view = mViewContainers.get(index);
                if (view != null) view.setVisibility(VISIBLE);
                TextView textView = mTitleViews.get(index);
                if (textView != null) {
                    textView.setText(mTitles[index]);
                    textView.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void setCount(int index) {
        if (mSubTitleViews != null && mSubTitleViews.size() > index && mCounts != null && mCounts.length > index) {
            TextView textView = mSubTitleViews.get(index);
            if (textView != null) {
                textView.setText(mCounts[index]);
                textView.setVisibility(VISIBLE);
            }
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        // A null adapter leaves the pager and indicator unchanged, but it still replaces mAdapter.
        if (adapter != null) {
            mViewPager.setAdapter(adapter);

            mIndicator.setViewPager(mViewPager);
            mIndicator.setFades(false);
            mIndicator.setSelectedColor(mContext.getResources().getColor(R.color.color_ff7110));
        }
        mAdapter = adapter;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.mPageListener = listener;
    }

    public interface OnPageSelectListener {
        public void onPageSelect(int pageIndex);
    }
}
