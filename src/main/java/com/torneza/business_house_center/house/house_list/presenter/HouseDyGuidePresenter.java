/*
 * Shows a guide banner at most once per presenter, only after two LiveData streams from the
 * fragment's shared NewHouseListViewModel have each delivered a qualifying value: the business
 * info and the house list. Each observer sets its own readiness flag and then calls show(), so the
 * banner appears on whichever stream arrives second, in either order. The go button opens the
 * stored URL in a web view and hides the banner. The close button only hides it. The container
 * must hold both button ids, and both observers are bound to the fragment's lifecycle.
 */
package com.torneza.business_house_center.house.house_list.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;

public class HouseDyGuidePresenter {
    private Fragment mHouseFragment;

    private String mDetailUrl;
    private View mDyGuideContainer;
    private View mNawGoView, mCloseView;

    /**
     * Set by the business-info observer once it sees a non-empty event list, a non-empty URL and a
     * switch value of 1; show() needs it together with listOk.
     */
    private boolean toolsOk = false;
    private boolean listOk = false;

    /**
     * Latched on first display, so later emissions such as a list refresh never bring the banner
     * back after the user has hidden it.
     */
    private boolean hasShow = false;

    public HouseDyGuidePresenter(Fragment fragment, View mDyGuideContainer) {
        this.mHouseFragment = fragment;
        this.mDyGuideContainer = mDyGuideContainer;

        mNawGoView = mDyGuideContainer.findViewById(R.id.house_dy_guide_btn);
        mCloseView = mDyGuideContainer.findViewById(R.id.house_dy_guide_close);

        initListener();
        initObserver();
    }

    private void initListener() {
        // The empty listener makes the container clickable, so taps on the banner are consumed and
        // do not reach the views beneath it.
        mDyGuideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mNawGoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDetailUrl) && mHouseFragment != null && mHouseFragment.getActivity() != null) {
                    BusUtil.goToWebViewActivity(mHouseFragment.getActivity(), mDetailUrl);
                }
                // The banner is hidden on every tap of the go button, even when no URL or activity
                // was available to navigate to.
                if (mDyGuideContainer != null) {
                    mDyGuideContainer.setVisibility(View.GONE);
                }
            }
        });

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDyGuideContainer != null) {
                    mDyGuideContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initObserver() {
        ViewModelProviders.of(mHouseFragment).get(NewHouseListViewModel.class)
                .getHouseBusinessLiveData().observe(mHouseFragment, new Observer<HouseListBusiness>() {
            @Override
            public void onChanged(HouseListBusiness houseListBusiness) {
                // All four conditions must hold; for example, guide_switch of 0 or an empty event
                // list leaves toolsOk false and the banner hidden.
                if (houseListBusiness != null && houseListBusiness.homepage_events != null
                        && CollectionUtils.isNotEmpty(houseListBusiness.homepage_events.list)
                        && !TextUtils.isEmpty(houseListBusiness.homepage_events.url)
                        && houseListBusiness.homepage_events.guide_switch == 1) {
                    mDetailUrl = houseListBusiness.homepage_events.url;
                    toolsOk = true;
                    show();
                }
            }
        });

        ViewModelProviders.of(mHouseFragment).get(NewHouseListViewModel.class)
                .getHouseListLiveData().observe(mHouseFragment, new Observer<Result<ListVo<NewhousesItem>>>() {
            @Override
            public void onChanged(Result<ListVo<NewhousesItem>> houseListVoResult) {
                // Only a result that reports data sets listOk; empty or failed list loads leave
                // the banner waiting.
                if (houseListVoResult != null && houseListVoResult.data != null
                        && houseListVoResult.hasData()) {
                    listOk = true;
                    show();
                }
            }
        });
    }

    private void show() {
        if (listOk && toolsOk && !hasShow) {
            hasShow = true;
            if (mDyGuideContainer != null) {
                mDyGuideContainer.setVisibility(View.VISIBLE);
            }
        }
    }

}
