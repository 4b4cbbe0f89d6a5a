/*
 * Shows an upload button that opens a PhotoTaker allowing up to four photos, taken or picked, and
 * loads the last returned path into an image view with center crop.
 */
package com.torneza.newlink.house;

import android.os.Bundle;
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
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding runs after setContentView because the bound views are looked up in the layout it
        // sets.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_upload)
    public void onViewClicked() {
        new PhotoTaker(this, new PhotoTaker.Callback() {
            @Override
            public void onResult(String... mPhotoPaths) {
                int length = mPhotoPaths.length;
                String path = mPhotoPaths[0];
                // Uses the last path when several are returned.
                CydetecImageLoader.loadCenterCrop(mContext ,mPhotoPaths[mPhotoPaths.length - 1],imageview);
            }
        }).setMaxCount(4).setOnlyTakePhoto(false).show();
    }
}
