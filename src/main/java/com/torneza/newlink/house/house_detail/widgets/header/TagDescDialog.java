/*
 * A full-screen dialog with a transparent background that lists business tags, one white text row
 * per tag in "title:desc" form, and closes from a close button. The constructor stores the list
 * and styles the window. onCreate then inflates the layout and builds the rows from that stored
 * list.
 */
package com.torneza.newlink.house.house_detail.widgets.header;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.BusinessTag;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

import java.util.List;

public class TagDescDialog extends SafeDialog {

    private ImageView mCloseImage;
    private TextView mTitleText;
    private LinearLayout mTagLayout;
    private Context mContext;
    private List<BusinessTag> mTagList;

    /**
     * The list is read only later, in onCreate. A null list throws there, and an empty list leaves
     * just the title and close button.
     */
    public TagDescDialog(Context context, List<BusinessTag> mTagList) {
        super(context, R.style.AppTheme);
        this.mContext = context;
        this.mTagList = mTagList;
        // Styling runs in the constructor because requestWindowFeature must run before any content
        // is set, which happens in onCreate.
        initStyle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_house_tag_desc);
        // Must follow setContentView, or the findViewById lookups inside would return null.
        initView();
    }

    private void initStyle() {
        Window window = this.getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The transparent window background lets only the layout's own drawing show behind the
        // dialog content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mTitleText.setText(getContext().getString(R.string.newhouse_tag_desc));
        mTagLayout = (LinearLayout) findViewById(R.id.ll_tag_desc_layout);
        TextView tagButton;
        // Rows are appended in list order. A tag with title "A" and desc "B" shows as "A:B", with
        // 5 dp of top padding converted to pixels for this screen's density.
        for (BusinessTag businessTag : mTagList) {
            tagButton = new TextView(mContext);
            tagButton.setText(businessTag.title + ":" + businessTag.desc);
            tagButton.setPadding(0, DensityUtil.dip2px(mContext, 5), 0, 0);
            // Opaque white, with the alpha byte set to ff.
            tagButton.setTextColor(0xffffffff);
            mTagLayout.addView(tagButton);
        }
        mCloseImage = (ImageView) findViewById(R.id.btn_close);

        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
