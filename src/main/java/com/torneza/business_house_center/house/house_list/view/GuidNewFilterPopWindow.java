/*
 * Wraps a PopupWindow holding a three-step filter guide that the user advances by tapping each
 * step. isNeedShow() reads a stored completion flag, and showOK() sets it. That only happens when
 * the third step is tapped, so dismissing the popup any other way leaves the flag unset and the
 * guide eligible again.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.UiCache;

public class GuidNewFilterPopWindow {

    public PopupWindow mPopupWindow;

    @BindView(R2.id.content)
    public ViewGroup content;

    @BindView(R2.id.cl_guid_1)
    ConstraintLayout clGuid1;

    @BindView(R2.id.cl_guid_2)
    ConstraintLayout clGuid2;


    @BindView(R2.id.cl_guid_3)
    ConstraintLayout clGuid3;

    public GuidNewFilterPopWindow(final Context context) {
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.hc_lib_pop_guid_new_filter, null));
        ButterKnife.bind(this, mPopupWindow.getContentView());
        mPopupWindow.setOutsideTouchable(true);

        initView();
    }

    private void initView() {
        mPopupWindow.setBackgroundDrawable(null);
        clGuid1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 3 is made INVISIBLE rather than GONE, so it still takes part in layout
                // while hidden.
                clGuid1.setVisibility(View.GONE);
                clGuid2.setVisibility(View.VISIBLE);
                clGuid3.setVisibility(View.INVISIBLE);
            }
        });

        clGuid2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clGuid1.setVisibility(View.GONE);
                clGuid2.setVisibility(View.INVISIBLE);
                clGuid3.setVisibility(View.VISIBLE);
            }
        });


        clGuid3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the last step both closes the popup and stores completion, so
                // isNeedShow() returns false from then on.
                dismiss();
                showOK();
            }
        });
    }

    public boolean isNeedShow() {
        return !BaseSharedPreferences.getInstance().houseListFilterGuid();
    }

    public void showOK() {
        BaseSharedPreferences.getInstance().updatehouseListFilterGuid(true);
    }
    public void dismiss() {
        try {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The show is posted to the anchor and skipped if its context is no longer alive. Nothing is
     * stored here, because completion is recorded only by showOK().
     */
    public void showAsDropDown(final View view, final int x, final int y, final int gravity) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (UiCache.checkLifeAlive(view.getContext())) {
                        mPopupWindow.showAsDropDown(view, x, y, gravity);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
