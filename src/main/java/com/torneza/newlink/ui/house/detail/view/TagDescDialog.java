/*
 * Shows a full-screen dialog with a transparent background, listing each business tag as one white
 * "title:desc" line under a fixed title, plus a close button that dismisses it. Window styling is
 * applied in the constructor, while views are filled in onCreate once the layout is set.
 */
package com.torneza.newlink.ui.house.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.SafeDialog;
import com.torneza.newlink.ui.house.model.BusinessTag;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class TagDescDialog extends SafeDialog {
    private Context mContext;
    private TextView mTitleText;
    private LinearLayout mTagLayout;
    private ImageView mCloseImage;
    private List<BusinessTag> mTagList;

    /**
     * The list is kept and read only in onCreate; a null list throws there, and an empty list
     * shows just the title.
     */
    public TagDescDialog(@NonNull Context context, List<BusinessTag> list) {
        super(context, R.style.AppTheme);
        mContext = context;
        mTagList = list;
        // Must run before onCreate, because requestWindowFeature is only accepted before content
        // is set on the window.
        initStyle();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_house_tag_desc);
        // Runs after setContentView because initView looks up views from that layout.
        initView();
    }

    private void initStyle() {
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mTitleText = findViewById(R.id.tv_title);
        mTitleText.setText(getContext().getString(R.string.newhouse_tag_desc));
        mTagLayout = findViewById(R.id.ll_tag_desc_layout);
        for (BusinessTag businessTag : mTagList) {
            TextView textView = new TextView(mContext);
            textView.setText(businessTag.title + ":" + businessTag.desc);
            // Five dp of top padding, converted to pixels for the device density, separates
            // consecutive tag lines.
            textView.setPadding( 0,DensityUtil.dip2px(mContext,5),0,0);
            textView.setTextColor(Color.WHITE);
            mTagLayout.addView(textView);
        }
        mCloseImage = findViewById(R.id.btn_close);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
