/*
 * Connects a house-detail activity to its layout: the constructor looks up each view by id in the
 * given root, stores it in the activity's fields, and attaches click listeners to five of them
 * that all forward to the activity's single onClick. Only those five clickable views are also kept
 * in this object's own fields, because unbind needs them again to detach their listeners. The
 * constructor must run once the activity's content view is in place. unbind may be called only
 * once: it nulls every activity field and listener, and a second call throws.
 */
package com.torneza.newlink.ui.house.detail.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * State lives in two places: the view fields written into target, and the five listener-bearing
 * views held here; unbind clears both.
 */
public class NewHouseInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private NewHouseInfoActivity target;
    /**
     * Holds a view that received a click listener so unbind can remove it; views bound without a
     * listener are not kept here.
     */
    private View view7f0c0526;
    private View view7f0c0527;
    private View view7f0c0165;
    private View view7f0c0164;
    private View view7f0c005d;

    /**
     * Convenience form that searches the whole window's decor view, so any id anywhere in the
     * activity's window can be resolved.
     */
    @UiThread
    public NewHouseInfoActivity_ViewBinding(NewHouseInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of the wrong class, throws
     * IllegalStateException right away, and the quoted field text is used in that message.
     */
    @UiThread
    public NewHouseInfoActivity_ViewBinding(final NewHouseInfoActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view, so the same object is cast into the
        // field, stored here and given the listener.
        View view;
        target.mOpenDateView = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'mOpenDateView'", CommonTextView.class);
        target.mCloseDateView = Utils.findRequiredViewAsType(source, R.id.tv_jiaofang, "field 'mCloseDateView'", CommonTextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", CommonTextView.class);
        // Found as a plain View first so the reference can be kept for unbind; castView then
        // checks that it is a CommonTextView.
        view = Utils.findRequiredView(source, R.id.tv_newhouse_detail_navigate, "field 'mNewHouseDetailNavigateTv' and method 'onClick'");
        target.mNewHouseDetailNavigateTv = Utils.castView(view, R.id.tv_newhouse_detail_navigate, "field 'mNewHouseDetailNavigateTv'", CommonTextView.class);
        view7f0c0526 = view;
        // The debouncing listener ignores rapid repeat taps; since every listener calls the same
        // onClick, the activity must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_newhouse_detail_navigate_seal_house, "field 'mNewHouseDetailNavigateSealHouseTv' and method 'onClick'");
        target.mNewHouseDetailNavigateSealHouseTv = Utils.castView(view, R.id.tv_newhouse_detail_navigate_seal_house, "field 'mNewHouseDetailNavigateSealHouseTv'", CommonTextView.class);
        view7f0c0527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_navigation_seal_house, "field 'mIMNavigateSealHouseIv' and method 'onClick'");
        target.mIMNavigateSealHouseIv = Utils.castView(view, R.id.im_navigation_seal_house, "field 'mIMNavigateSealHouseIv'", ImageView.class);
        view7f0c0165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_navigation, "field 'mIMNaigationIv' and method 'onClick'");
        target.mIMNaigationIv = Utils.castView(view, R.id.im_navigation, "field 'mIMNaigationIv'", ImageView.class);
        view7f0c0164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mKaifashangTv = Utils.findRequiredViewAsType(source, R.id.tv_kaifashang, "field 'mKaifashangTv'", CommonTextView.class);
        target.mStateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mStateTv'", CommonTextView.class);
        target.mCankaoPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_cankao_price, "field 'mCankaoPriceTv'", CommonTextView.class);
        target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocationTv'", CommonTextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", CommonTextView.class);
        target.mShoulouchuTv = Utils.findRequiredViewAsType(source, R.id.tv_shoulouchu, "field 'mShoulouchuTv'", CommonTextView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", CommonTextView.class);
        target.mNianxianTv = Utils.findRequiredViewAsType(source, R.id.tv_nianxian, "field 'mNianxianTv'", CommonTextView.class);
        target.mStandardTv = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'mStandardTv'", CommonTextView.class);
        target.mDecorationInformationTv = Utils.findRequiredViewAsType(source, R.id.tv_decoration_infomation, "field 'mDecorationInformationTv'", CommonTextView.class);
        target.mDecorationPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_decoration_price, "field 'mDecorationPriceTv'", CommonTextView.class);
        target.mRongJiTv = Utils.findRequiredViewAsType(source, R.id.tv_rongjilv, "field 'mRongJiTv'", CommonTextView.class);
        target.mLvhuaTv = Utils.findRequiredViewAsType(source, R.id.tv_lvhua, "field 'mLvhuaTv'", CommonTextView.class);
        target.mHuShuTv = Utils.findRequiredViewAsType(source, R.id.tv_hushu, "field 'mHuShuTv'", CommonTextView.class);
        target.mCheweiTv = Utils.findRequiredViewAsType(source, R.id.tv_chewei, "field 'mCheweiTv'", CommonTextView.class);
        target.mWuyeleixingTv = Utils.findRequiredViewAsType(source, R.id.tv_wuyeleixing, "field 'mWuyeleixingTv'", CommonTextView.class);
        target.mWuyeCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_wuyegongsi, "field 'mWuyeCompanyTv'", CommonTextView.class);
        target.mWuyefeiTv = Utils.findRequiredViewAsType(source, R.id.tv_wuyefei, "field 'mWuyefeiTv'", CommonTextView.class);
        target.mGongnuanTv = Utils.findRequiredViewAsType(source, R.id.tv_gongnuan, "field 'mGongnuanTv'", CommonTextView.class);
        target.mRanqiTv = Utils.findRequiredViewAsType(source, R.id.tv_ranqi, "field 'mRanqiTv'", CommonTextView.class);
        // The back button has no activity field; it is bound only for its click, so this holder
        // field is its only reference.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f0c005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clearing order: guard, drop target, null the activity's view fields, then detach listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewHouseInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call fails at the guard instead of touching
        // the activity again.
        this.target = null;

        target.mOpenDateView = null;
        target.mCloseDateView = null;
        target.mTitleView = null;
        target.mNewHouseDetailNavigateTv = null;
        target.mNewHouseDetailNavigateSealHouseTv = null;
        target.mIMNavigateSealHouseIv = null;
        target.mIMNaigationIv = null;
        target.mKaifashangTv = null;
        target.mStateTv = null;
        target.mCankaoPriceTv = null;
        target.mLocationTv = null;
        target.mAddressTv = null;
        target.mShoulouchuTv = null;
        target.mTypeTv = null;
        target.mNianxianTv = null;
        target.mStandardTv = null;
        target.mDecorationInformationTv = null;
        target.mDecorationPriceTv = null;
        target.mRongJiTv = null;
        target.mLvhuaTv = null;
        target.mHuShuTv = null;
        target.mCheweiTv = null;
        target.mWuyeleixingTv = null;
        target.mWuyeCompanyTv = null;
        target.mWuyefeiTv = null;
        target.mGongnuanTv = null;
        target.mRanqiTv = null;

        // Removing each listener drops the anonymous listener, and with it the reference it holds
        // to the activity.
        view7f0c0526.setOnClickListener(null);
        view7f0c0526 = null;
        view7f0c0527.setOnClickListener(null);
        view7f0c0527 = null;
        view7f0c0165.setOnClickListener(null);
        view7f0c0165 = null;
        view7f0c0164.setOnClickListener(null);
        view7f0c0164 = null;
        view7f0c005d.setOnClickListener(null);
        view7f0c005d = null;
    }
}
