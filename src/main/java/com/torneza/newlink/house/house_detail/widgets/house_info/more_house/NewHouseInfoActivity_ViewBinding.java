/*
 * Binds NewHouseInfoActivity's views into its fields and sends clicks on five of them to the
 * activity's onClick. The constructor looks up each id under a root view, casts it to the field's
 * type and stores it on the activity. Views that carry a listener are also kept in this class so
 * unbind can detach them. unbind must run once, after binding: it nulls every field on the
 * activity, removes the five listeners and drops the activity reference, and a second call throws.
 */
package com.torneza.newlink.house.house_detail.widgets.house_info.more_house;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private NewHouseInfoActivity target;

    /**
     * The five views that received a click listener, held so unbind can remove each listener
     * without another lookup.
     */
    private View mNavigateView;
    private View mNavigateSealHouseView;
    private View mSealHouseImageView;
    private View mNavigationImageView;
    private View mBackView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window; the activity's content must already be in place or the first required lookup throws.
     */
    public NewHouseInfoActivity_ViewBinding(NewHouseInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewHouseInfoActivity_ViewBinding(final NewHouseInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from source, so a layout missing any of these views fails here rather than later
        // with a null field.
        target.mOpenDateView = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'mOpenDateView'", CommonTextView.class);
        target.mCloseDateView = Utils.findRequiredViewAsType(source, R.id.tv_jiaofang, "field 'mCloseDateView'", CommonTextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", CommonTextView.class);
        View view;
        // The description names both the field and the onClick method so a missing view reports
        // which binding needed it; the view is found once, then cast and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_newhouse_detail_navigate, "field 'mNewHouseDetailNavigateTv' and method 'onClick'");
        target.mNewHouseDetailNavigateTv = Utils.castView(view, R.id.tv_newhouse_detail_navigate, "field 'mNewHouseDetailNavigateTv'", CommonTextView.class);
        mNavigateView = view;
        // DebouncingOnClickListener drops a further click that arrives before the pending one has
        // been handled, so a fast double tap calls onClick once; the clicked view is passed so
        // onClick can tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_newhouse_detail_navigate_seal_house, "field 'mNewHouseDetailNavigateSealHouseTv' and method 'onClick'");
        target.mNewHouseDetailNavigateSealHouseTv = Utils.castView(view, R.id.tv_newhouse_detail_navigate_seal_house, "field 'mNewHouseDetailNavigateSealHouseTv'", CommonTextView.class);
        mNavigateSealHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This and the next view are cast to ImageView rather than CommonTextView; the field types
        // on the activity must match or castView throws.
        view = Utils.findRequiredView(source, R.id.im_navigation_seal_house, "field 'mIMNavigateSealHouseIv' and method 'onClick'");
        target.mIMNavigateSealHouseIv = Utils.castView(view, R.id.im_navigation_seal_house, "field 'mIMNavigateSealHouseIv'", ImageView.class);
        mSealHouseImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_navigation, "field 'mIMNaigationIv' and method 'onClick'");
        target.mIMNaigationIv = Utils.castView(view, R.id.im_navigation, "field 'mIMNaigationIv'", ImageView.class);
        mNavigationImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These twenty views only need a field; they get no listener and so are not kept in this
        // class.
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
        // The back button has no field on the activity; it is bound only to send its click to
        // onClick.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewHouseInfoActivity target = this.target;
        // Reading the field into a local before nulling it lets the remaining steps finish while
        // the binding is already marked cleared; a repeated call throws instead of touching null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 27 fields set by the constructor are nulled so the activity no longer holds views
        // after unbind.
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

        // Listeners are removed before the references are dropped, since each anonymous listener
        // holds the activity and would keep it reachable through the view.
        mNavigateView.setOnClickListener(null);
        mNavigateView = null;
        mNavigateSealHouseView.setOnClickListener(null);
        mNavigateSealHouseView = null;
        mSealHouseImageView.setOnClickListener(null);
        mSealHouseImageView = null;
        mNavigationImageView.setOnClickListener(null);
        mNavigationImageView = null;
        mBackView.setOnClickListener(null);
        mBackView = null;
    }
}
