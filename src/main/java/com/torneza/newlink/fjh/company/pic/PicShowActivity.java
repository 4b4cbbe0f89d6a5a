/*
 * Full-screen picture viewer. startPicShowActivity puts a PicBean list into the launch Intent as
 * JSON, initIntentData parses it back, and init hands the list to a PicGalleryAdapter inside the
 * ImageBrowser, opening on the first picture. The activity registers itself as the adapter's tap
 * and long-click listeners and as the page-change listener.
 */
package com.torneza.newlink.fjh.company.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.pic.adapter.PicGalleryAdapter;
import com.torneza.newlink.fjh.company.pic.bean.PicBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class PicShowActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener,
        View.OnLongClickListener {


    /**
     * Bundle key under which the picture list travels as one JSON string.
     */
    private static final String DATA_KEY = "data_key";
    @BindView(R.id.imageBrowser)
    ImageBrowser imageBrowser;


    private Runnable mScaleAction;
    private List<PicBean> picBeans;

    public static void startPicShowActivity(Context mContext, List<PicBean> picBeans) {

        // A null or empty list starts nothing.
        if (CollectionUtils.isNotEmpty(picBeans)) {
            Intent intent = new Intent(mContext, PicShowActivity.class);
            // 非Activity的context启动时需要NEW_TASK标志
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            // The list is sent as JSON text, so the viewer works on objects rebuilt from the
            // string, not on the caller's list.
            bundle.putString(DATA_KEY, DataUtil.toJson(picBeans));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        String s = bundle.getString(DATA_KEY);
        if (!TextUtils.isEmpty(s)) {
            // The anonymous TypeToken keeps the List<PicBean> element type, which a plain class
            // literal cannot express; with no string, picBeans stays null.
            picBeans = DataUtil.fromJson(s, new TypeToken<List<PicBean>>() {
            }.getType());
        }

    }

    @Override
    protected void init(ViewGroup rootView, TitleBar titleBar) {
        titleBar.setTitle("图片预览");

        // With no pictures, the browser is left without an adapter or page listener.
        if (!CollectionUtil.isEmpty(picBeans)) {
            mScaleAction = new Runnable() {
                @Override
                public void run() {
                }
            };


            imageBrowser.setPointsVisible(false);
            PicGalleryAdapter picGalleryAdapter = new PicGalleryAdapter(this, picBeans, this, this, this);
            picGalleryAdapter.setScaleAction(mScaleAction);
            // The page count equals the number of pictures, e.g. 4 beans give pages 0 to 3, and
            // index 0 is selected first.
            imageBrowser.setPagerAdapter(picGalleryAdapter, picBeans.size());
            imageBrowser.setPagerIndex(0);

            imageBrowser.setOnPageChangeListener(this);

        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_show_pics;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
