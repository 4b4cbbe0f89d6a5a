/*
 * A load-more footer with its own layout and view ids, plus an optional replacement for the text
 * shown once all data is loaded.
 */
package com.torneza.newlink.libcore.ui.refreshrecycle.loadmore;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.torneza.newlink.libcore.R;

public class NewHouseMoreView extends LoadMoreView {

    private String mEndText;

    public void setEndText( String text ){
        mEndText = text;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base class first sets up the footer for the current status. The end text is written
        // afterwards, only in the end status and only when it is non-empty, so setEndText takes
        // effect at the next convert.
        super.convert(holder);
        //可以修改加载完成的文字
        if(getLoadMoreStatus() == STATUS_END && !TextUtils.isEmpty(mEndText)){
            TextView textView = ((TextView)holder.getView(R.id.load_more_load_end_view_text));
            if(textView!=null) {
                textView.setText(mEndText);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_refresh_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
