/*
 * Fills one row of a similar-project recommendation list from a SimilarProjectBean. The
 * constructor stores the row's zero-based position, which is used to number the project name.
 * requestLayoutId, isValid and bindView are the KeVoWidget hooks for the layout, the input check
 * and the filling step. bindView shows or hides each optional part depending on whether the
 * matching bean field has content, and appends one inflated line per recommend reason.
 * setBottomLineVisible lets the caller show or remove the divider below the row.
 */
package com.torneza.newlink.shangji.ljcustomer.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.libcore.model.bean.SimilarProjectBean;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.component.KeVoWidget;

public class LJWSimilarRecommendWidget extends KeVoWidget<SimilarProjectBean> {


    @BindView(R2.id.tv_resblockName)
    TextView mResblockName;

    @BindView(R2.id.tv_buildingType)
    RoundTextView mBuildingType;

    @BindView(R2.id.tv_buildingArea)
    RoundTextView mBuildingArea;

    @BindView(R2.id.tv_process_status)
    RoundTextView mProcessStatus;

    @BindView(R2.id.tv_avgPrice)
    TextView mAvgPrice;

    @BindView(R2.id.tv_build_bizcircle)
    TextView mBuildBizcircle;

    @BindView(R2.id.ll_demand)
    LinearLayout mLlDemand;

    @BindView(R2.id.pg_demand)
    CommonHorizontalProgressBar mPgDemand;

    @BindView(R2.id.tv_demandPercent)
    TextView mDemandPercent;

    @BindView(R2.id.ll_recommend_reason)
    LinearLayout mLlRecommendReason;

    @BindView(R2.id.ll_intrenal_reasons)
    LinearLayout mLlIntrenalReasons;

    @BindView(R2.id.v_bottom_line)
    View mBottomLine;
    /**
     * Zero-based position of the row; it is shown one higher in front of the name.
     */
    private int mItemPosition;

    public LJWSimilarRecommendWidget(Context context, int itemPosition) {
        super(context);
        this.mItemPosition = itemPosition;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.item_recommend_similar_resblock;
    }

    @Override
    public boolean isValid(SimilarProjectBean similarProjectBean) {
        // Rejects only a null bean; empty fields are handled inside bindView.
        return similarProjectBean != null;
    }

    @Override
    protected void bindView(View view, SimilarProjectBean similarProjectBean) {
        if (similarProjectBean == null) {
            return;
        }
        if (!StringUtil.isEmpty(similarProjectBean.buildName)) {
            // Evaluated left to right, so the number is added first: position 0 with name "A"
            // gives "1.A". When the name is empty, the text view is left as it is.
            mResblockName.setText(mItemPosition + 1 + "." + similarProjectBean.buildName);
        }
        if (!StringUtil.isEmpty(similarProjectBean.buildType)) {
            mBuildingType.setVisibility(View.VISIBLE);
            mBuildingType.setText(similarProjectBean.buildType);
        } else {
            mBuildingType.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(similarProjectBean.areaInfo)) {
            mBuildingArea.setVisibility(View.VISIBLE);
            mBuildingArea.setText(similarProjectBean.areaInfo);
        } else {
            mBuildingArea.setVisibility(View.GONE);
        }
        // This field is checked with StringUtil.isBlanks, while the other text fields use isEmpty.
        if (!StringUtil.isBlanks(similarProjectBean.processStatus)) {
            mProcessStatus.setVisibility(View.VISIBLE);
            mProcessStatus.setText(similarProjectBean.processStatus);
        } else {
            mProcessStatus.setVisibility(View.GONE);
        }
        // An empty price leaves the view's current text and visibility unchanged.
        if (!StringUtil.isEmpty(similarProjectBean.showPrice)) {
            mAvgPrice.setText(similarProjectBean.showPrice);
        }
        if (!StringUtil.isEmpty(similarProjectBean.bizcircleName)) {
            mBuildBizcircle.setVisibility(View.VISIBLE);
            mBuildBizcircle.setText("楼盘商圈：" + similarProjectBean.bizcircleName);
        } else {
            mBuildBizcircle.setVisibility(View.GONE);
        }
        // The demand row needs both a non-empty similarity text and a nonzero similarityNum; text
        // with a similarityNum of 0 still hides it.
        if (TextUtils.isEmpty(similarProjectBean.similarity) || similarProjectBean.similarityNum == 0) {
            mLlDemand.setVisibility(View.GONE);
        } else {
            mLlDemand.setVisibility(View.VISIBLE);
            mPgDemand.setProgress(similarProjectBean.similarityNum);
            mDemandPercent.setText(similarProjectBean.similarity);
        }
        // The reason section is hidden when CollectionUtil.isEmpty reports the list as empty.
        if (CollectionUtil.isEmpty(similarProjectBean.recommendReason)) {
            mLlRecommendReason.setVisibility(View.GONE);
        } else {
            mLlRecommendReason.setVisibility(View.VISIBLE);
            for (int i = 0; i < similarProjectBean.recommendReason.size(); i++) {
                // Numbered from 1, so reasons "a" and "b" become "1.a" and "2.b".
                String reason = (i + 1) + "." + similarProjectBean.recommendReason.get(i);
                // Each reason gets its own inflated item, which is appended to mLlIntrenalReasons
                // in list order.
                LinearLayout reasonItemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_reason, null);
                CommonTextView textView = (CommonTextView) reasonItemView.findViewById(R.id.tv_reason);
                textView.setText(reason);
                mLlIntrenalReasons.addView(reasonItemView);
            }
        }
    }


    /**
     * GONE rather than INVISIBLE, so a hidden divider also frees its space.
     */
    public void setBottomLineVisible(boolean visible) {
        if (visible) {
            mBottomLine.setVisibility(View.VISIBLE);
        } else {
            mBottomLine.setVisibility(View.GONE);
        }
    }

}
