/*
 * Full-screen image viewer fed by a list of ImageItem extras: initIntentData collects their URLs
 * and a start index, and onSafeCreate then builds a non-looping GalleryAdapter over them. It jumps
 * to the start page and keeps an "n/total" label in step with paging. A tap on the photo or on the
 * area around it finishes the activity.
 */
package com.torneza.newlink.libbase.common.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.model.response.ImageItem;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：左右滑动浏览一组图片，从选中（selected）的那张开始，点图片关闭
 */
public class GalleryPreviewIMActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener,
        PhotoViewAttacher.OnViewTapListener {

    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_ONLY_PREVIEW = "extra_only_preview";

    private final List<String> mUrls = new ArrayList<>();
    private int mStartIndex;
    private ViewPager mViewPager;
    private TextView mTvIndex;

    /**
     * 只预览（不能选择）
     */
    public static void startOnlyPreview(Activity activity, ArrayList<ImageItem> items) {
        // A null activity or an empty list starts nothing; the activity also finishes itself when
        // no URLs reach it.
        if (activity == null || items == null || items.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, GalleryPreviewIMActivity.class);
        intent.putExtra(EXTRA_IMAGES, items);
        intent.putExtra(EXTRA_ONLY_PREVIEW, true);
        activity.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        Serializable extra = bundle.getSerializable(EXTRA_IMAGES);
        // Entries that are not ImageItem are skipped, so there can be fewer pages than list
        // entries.
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                if (o instanceof ImageItem) {
                    ImageItem item = (ImageItem) o;
                    // The start index is set only while it is still 0, so the first selected item
                    // at a nonzero index wins: with items 2 and 5 selected, paging starts at 2,
                    // and with none selected it starts at 0.
                    if (item.isSelected() && mStartIndex == 0) {
                        mStartIndex = mUrls.size();
                    }
                    mUrls.add(item.getImageUrl());
                }
            }
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        if (mUrls.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.lib_activity_gallery_preview);
        mViewPager = (ViewPager) findViewById(R.id.vp_gallery_preview);
        mTvIndex = (TextView) findViewById(R.id.tv_gallery_preview_index);
        GalleryAdapter adapter = new GalleryAdapter(this, mUrls, this, this);
        // Looping is off so that page positions equal list indices, which both setCurrentItem and
        // the counter depend on.
        adapter.setLoopAble(false);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        // onPageSelected does not fire when the current page stays the same (start index 0), so
        // the label is set directly below.
        mViewPager.setCurrentItem(mStartIndex, false);
        updateIndex(mStartIndex);
    }

    private void updateIndex(int position) {
        // Position is 0-based, so page 2 of 5 shows "3/5"; the label is hidden when there is only
        // one image.
        mTvIndex.setVisibility(mUrls.size() > 1 ? View.VISIBLE : View.GONE);
        mTvIndex.setText((position + 1) + "/" + mUrls.size());
    }

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }
}
