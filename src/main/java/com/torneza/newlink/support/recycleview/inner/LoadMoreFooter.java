/*
 * Builds a centred grey TextView, adds it as a footer of the given RecyclerViewEx and moves it
 * through a small set of states, each of which shows its own text or hides the row. A scroll
 * listener and a click listener both call loadMore. loadMore switches to the loading state before
 * it calls the listener, so the caller must later set END, IDLE or FAILED before another page can
 * load. Loading by scrolling needs IDLE; a tap also works after FAILED.
 */
package com.torneza.newlink.support.recycleview.inner;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.support.recycleview.RecyclerViewEx;

/**
 * Footer row of a RecyclerViewEx that asks for the next page when the list is scrolled to its end.
 * States: {@link #STATE_LOADING} while a page is loading, {@link #STATE_END} when there is no more
 * data, {@link #STATE_IDLE} when more can be loaded, {@link #STATE_FAILED} when a page came back
 * empty (tap to try again), {@link #STATE_HIDE} hidden.
 */
public class LoadMoreFooter {

    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_IDLE = 3;
    public static final int STATE_FAILED = 4;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerViewEx mRecyclerView;
    private final OnLoadMoreListener mListener;
    private final TextView mFooterView;
    /**
     * Starts hidden, so neither scrolling nor tapping loads anything until the caller sets IDLE.
     */
    private int mState = STATE_HIDE;

    public LoadMoreFooter(Context context, RecyclerViewEx recyclerView, OnLoadMoreListener listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.parseColor("#999999"));
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 14 dp converted to pixels and truncated; at density 3 that is 42 px above and below the
        // text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE_FAILED || mState == STATE_IDLE) {
                    loadMore();
                }
            }
        });
        mRecyclerView.addFooterView(mFooterView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the list moved toward its end, so scrolling back up never loads.
                if (mState == STATE_IDLE && dy > 0 && isAtEnd()) {
                    loadMore();
                }
            }
        });
        setState(STATE_HIDE);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                show("正在加载...");
                break;
            case STATE_END:
                show("没有更多了");
                break;
            case STATE_IDLE:
                show("上拉加载更多");
                break;
            case STATE_FAILED:
                show("加载失败，点击重试");
                break;
            // STATE_HIDE and any unknown value land here and collapse the row with GONE.
            default:
                mFooterView.setText(null);
                mFooterView.setVisibility(View.GONE);
                break;
        }
    }

    private void show(String text) {
        mFooterView.setText(text);
        mFooterView.setVisibility(View.VISIBLE);
    }

    private void loadMore() {
        // Set first so that further scroll events, which need IDLE, cannot start a second load
        // while this one runs.
        setState(STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private boolean isAtEnd() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            // The item count includes the footer row, so this holds once the footer's position is
            // visible; with 20 rows and a footer, the last visible position must reach 20.
            return last >= lm.getItemCount() - 1;
        }
        // Other layout managers fall back to asking whether the list can still scroll down.
        return !mRecyclerView.canScrollVertically(1);
    }
}
