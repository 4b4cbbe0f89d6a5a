/*
 * Toggles a pinned view as a list driven by a LinearLayoutManager scrolls. It compares the
 * position from getScrollerViewPosition with the first and last visible item positions. Subclasses
 * supply that position, the pinned view, and a hook for when no scroller position exists.
 */
package com.torneza.business_house_center.house.house_list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows or hides a pinned view depending on where the scroller view sits in the list.
 */
abstract class PinViewScrollListener extends RecyclerView.OnScrollListener{
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Lists using any other layout manager are ignored.
        if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            int firstVisibleItemPositon = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPositon = linearLayoutManager.findLastVisibleItemPosition();

            int scrollerViewPosition = getScrollerViewPosition();
            // A negative position means there is no scroller item. The pin is shown and noPinView
            // is called.
            if(scrollerViewPosition < 0 ){
                addPin2Ui();
                noPinView();
            } else if(scrollerViewPosition > 0 && firstVisibleItemPositon >= scrollerViewPosition && dy > 0){
                addPin2Ui();
            } else if(scrollerViewPosition >= firstVisibleItemPositon + 1 && scrollerViewPosition <  lastVisibleItemPositon){
                removePin2Ui();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    private  void addPin2Ui(){
        View pinView = getPinView();
        // Only a GONE pin is made visible, so an INVISIBLE pin stays hidden.
        if(pinView != null && pinView.getVisibility() == View.GONE){
            pinView.setVisibility(View.VISIBLE);
        }
    }

    private void removePin2Ui(){
        View pinView = getPinView();
        // Only a VISIBLE pin is set to GONE, which makes repeated calls during a scroll harmless.
        if(pinView != null && pinView.getVisibility() == View.VISIBLE){
            pinView.setVisibility(View.GONE);
        }
    }

    abstract int getScrollerViewPosition();

    abstract View getPinView();

    abstract void noPinView();
}
