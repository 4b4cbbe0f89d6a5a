/*
 * A title-less, full-screen guide dialog that closes when its root layout is tapped.
 */
package com.torneza.business_house_center.house.house_list.view.special;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.base.BaseDialog;

public class HouseSpecialDialog extends BaseDialog {

    public HouseSpecialDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only this constructor drops the title and makes the window background transparent. The
     * themed constructor leaves both to the theme.
     */
    public HouseSpecialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hc_view_special_house_guide_view);
        findViewById(R.id.rl_special_guide_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseSpecialDialog.this.dismiss();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // The window is resized after the content is set, so the dialog fills the screen in both
        // directions. The null check skips this when there is no window.
        super.setContentView(layoutResID);
        if (this.getWindow() != null) {
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
