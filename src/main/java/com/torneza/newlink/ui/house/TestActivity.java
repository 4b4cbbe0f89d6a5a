/*
 * Test screen that lets the user pick or take up to four photos and shows the last one chosen in
 * an ImageView.
 */
package com.torneza.newlink.ui.house;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.PhotoTaker;
import com.torneza.newlink.libcore.util.CydetecImageLoader;

public class TestActivity extends BaseActivity {


    @BindView(R.id.imageview)
    ImageView imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    /**
     * Opens the photo picker with a limit of four images, allowing the gallery as well as the
     * camera. The result arrives through the callback below.
     */
    @OnClick(R.id.btn_upload)
    public void onViewClicked() {
        new PhotoTaker(this, new PhotoTaker.Callback() {
            @Override
            public void onResult(@NonNull String... imagePaths) {
                for (String str : imagePaths) {
                }
                // Only the last returned path is displayed, center-cropped. Earlier paths are
                // received but not shown.
                CydetecImageLoader.loadCenterCrop(mContext,
                        imagePaths[imagePaths.length - 1], imageview);
            }
        }).setMaxCount(4).setOnlyTakePhoto(false).show();
    }
}
