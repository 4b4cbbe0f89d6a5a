/*
 * Lays out a horizontal bar of equal-width tabs, one per FilterTabEntity. setData must run first,
 * because notifyDataSetChanged, updateTab, resetTab and getTabEntity all read the stored list.
 * Rebuilding writes each entity's index into its position field and wires a click handler that
 * reports the previous and current tab to the listener, then records the current one. updateTab
 * redraws a tab from isHighLight, showing showTitle when it is set and defaultTitle otherwise.
 */
package com.torneza.newlink.libcore.view.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

import java.util.List;

/**
 * 切换布局
 */

public class FilterBarLayout extends LinearLayout {

	private List<FilterTabEntity> mTabEntities;

	/**
	 * A negative value, including the initial -1, makes addTab use the default selector. It only
	 * affects tabs built after it is set.
	 */
	private int mTabTextColor = -1;

	/**
	 * Stays -1 until the first tab click, then holds the index of the most recently clicked tab.
	 */
	private int mLastPos = -1;

	public FilterBarLayout(Context context) {
		super(context, null);
	}

	public FilterBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(HORIZONTAL);
	}


	public int getLastPos() {
		return mLastPos;
	}


	public FilterTabEntity getTabEntity(int position) {
		return mTabEntities.get(position);
	}

	public void setTabTextColor(int color) {
		mTabTextColor = color;
	}

	private OnClickTabListener mClickTabListener;

	public void setClickTabListener(OnClickTabListener listener) {
		this.mClickTabListener = listener;
	}

	public void setData(List<FilterTabEntity> tabEntities) {
		// Null or empty input is rejected, so the stored list always has at least one tab.
		if (tabEntities == null || tabEntities.size() == 0) {
			throw new IllegalStateException("FilterTitleEntity can not be NULL or EMPTY !");
		}

		mTabEntities = tabEntities;
		notifyDataSetChanged();
	}


	public void notifyDataSetChanged() {
		// Clearing first keeps each child's index equal to its list index, which updateTab relies
		// on when it calls getChildAt.
		removeAllViews();

		for (int i = 0; i < mTabEntities.size(); i++) {
			View tabView = View.inflate(getContext(),R.layout.view_fitler_tab, null);
			addTab(i, tabView);
		}
	}

	/**
	 * 刷新tab<br>
	 */
	public void updateTab(FilterTabEntity updateTabEntity) {
		// Finds the child through the entity's position field, which addTab assigns, so the entity
		// must belong to this bar's current data.
		TextView tabView = (TextView) getChildAt(updateTabEntity.position).findViewById(R.id.tv_tab_title);
		tabView.setSelected(updateTabEntity.isHighLight);
		tabView.setText(updateTabEntity.isHighLight ? updateTabEntity.showTitle : updateTabEntity.defaultTitle);
	}

	/**
	 * 刷新tab<br>
	 */
	public void updateTab(int position) {
		TextView tabView = (TextView) getChildAt(position).findViewById(R.id.tv_tab_title);
		FilterTabEntity updateTabEntity = mTabEntities.get(position);
		tabView.setSelected(updateTabEntity.isHighLight);
		tabView.setText(updateTabEntity.isHighLight ? updateTabEntity.showTitle : updateTabEntity.defaultTitle);
	}

	/**
	 * 重置tab<br>
	 */
	public void resetTab(int position) {
		FilterTabEntity updateTabEntity = mTabEntities.get(position);
		// After the entity resets itself, updateTab redraws the title and selected state from the
		// new values.
		updateTabEntity.reset();

		updateTab(position);
	}

	private void addTab(final int position, View tabView) {

		FilterTabEntity tab_entity = mTabEntities.get(position);
		tab_entity.position = position;

		TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);

		// Once the default is assigned, the field is no longer negative, so later tabs and
		// rebuilds reuse it.
		if (mTabTextColor < 0){
			mTabTextColor = R.color.fitler_title_selector;
		}
		tv_tab_title.setTextColor(getResources().getColorStateList((mTabTextColor)));

		tv_tab_title.setSelected(tab_entity.isHighLight);
		// At build time the text is showTitle whatever isHighLight holds, whereas updateTab shows
		// defaultTitle for a tab that is not highlighted.
		tv_tab_title.setText(tab_entity.showTitle);

		tabView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mClickTabListener != null) {
					// The listener sees the old mLastPos before it is overwritten. For example,
					// clicking tab 2 after tab 0 reports (0, 2), and clicking tab 2 again reports
					// (2, 2).
					mClickTabListener.onClickTab(mLastPos,position , mTabEntities.get(position));
				}
				mLastPos = position;

			}
		});

		// A width of zero with weight 1 shares the bar's width evenly among all tabs.
		LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		addView(tabView, lp);
	}

	public interface OnClickTabListener {
		/**
		 * 点击某个tab<br>
		 *
		 */
		void onClickTab(int lastPos,int position, FilterTabEntity tabEntity);
	}


}
