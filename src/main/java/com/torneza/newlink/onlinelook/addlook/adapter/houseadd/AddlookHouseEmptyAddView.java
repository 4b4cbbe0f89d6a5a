/*
 * A placeholder row that inflates the empty add-house layout and forwards any tap on it to an
 * OnHouseAddListener. The row itself is the click handler for the inflated content. A listener set
 * later through bindData replaces the previous one, and until one is set, taps do nothing.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.houseadd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.onlinelook.addlook.adapter.house.OnHouseAddListener;

public class AddlookHouseEmptyAddView extends RelativeLayout implements View.OnClickListener {

    private OnHouseAddListener onHouseAddListener;

    public AddlookHouseEmptyAddView(Context context) {
        super(context);
        init();
    }

    public AddlookHouseEmptyAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddlookHouseEmptyAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        // Inflated with no parent and attached with full width and wrap-content height.
        View view = LayoutInflater.from( getContext() ).inflate( R.layout.item_online_addlook_empty_addhouse, null );
        addView( view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );

        // The listener goes on the inflated child, so taps anywhere on the visible content reach
        // onClick.
        view.setOnClickListener(this);
    }

    public void bindData(OnHouseAddListener onHouseAddListener) {
        this.onHouseAddListener = onHouseAddListener;
    }

    @Override
    public void onClick(View v) {
        // Taps before bindData, or after a null listener is bound, are ignored.
        if( onHouseAddListener != null ){
            onHouseAddListener.onHouseAdd();
        }
    }
}
