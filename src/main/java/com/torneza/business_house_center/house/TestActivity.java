/*
 * Shows a layout with an image view and a clickable view that opens a PhotoTaker for up to four
 * photos, taken or picked, then shows the last returned path center-cropped in the image view.
 */
package com.torneza.business_house_center.house;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.PhotoTaker;
import com.torneza.newlink.libcore.util.CydetecImageLoader;

public class TestActivity extends BaseActivity {
    @BindView(4209)
    ImageView imageview;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_test);
        // Binding must come after setContentView so the views already exist to be looked up.
        ButterKnife.bind(this);
    }
    @OnClick(3854)
    public void onViewClicked() {
        new PhotoTaker(TestActivity.this, new PhotoTaker.Callback() {
            @Override
            public void onResult(String... paths) {

                int length = paths.length;
                String head = paths[0];
                // paths.length - 1 picks the last path; with four results, that is the fourth.
                String end = paths[paths.length - 1];
                CydetecImageLoader.loadCenterCrop(TestActivity.this.mContext,end,imageview);

            }
        }).setMaxCount(4)
                .setOnlyTakePhoto(false)//能不能直接跳拍照
                .show();
    }
}
