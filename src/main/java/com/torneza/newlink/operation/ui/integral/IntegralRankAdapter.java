/*
 * Draws each BarBean as a row with its title and value in the bean's colour, an optional progress
 * bar and, in contrast mode, a divider after every second row. mIsContrast and mWithBar are fixed
 * for each instance and decide the title colour and the divider rules.
 */
package com.torneza.newlink.operation.ui.integral;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.torneza.newlink.operation.model.bean.IntegralRankBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.utils.device.DensityUtil;

public class IntegralRankAdapter extends FullListAdapter<IntegralRankBean.BarBean> {

    /**
     * Progress bars use this maximum, so getPercent is read as a value out of 100.
     */
    public static final int MAX_PROGRESS_BAR = 100;
    private boolean mIsContrast;
    private boolean mWithBar = true;

    public IntegralRankAdapter(Context context, boolean isContrast, boolean withBar) {
        super(context);
        this.mIsContrast = isContrast;
        this.mWithBar = withBar;
    }

    @Override
    public View getView(ViewGroup parent, int i, IntegralRankBean.BarBean data) {
        // Each call inflates a new row; no view is reused.
        View view = mInflate.inflate(R.layout.item_integral_rank, parent, false);
        View divider = findViewById(view, R.id.divider);
        TextView tvTitle = (TextView) findViewById(view, R.id.tv_title);
        TextView tvValue = (TextView) findViewById(view, R.id.tv_value);
        int color = data.getColor();
        // Without a bar, the progress view keeps the visibility set in the layout.
        if (mWithBar) {
            CommonHorizontalProgressBar progressBar = (CommonHorizontalProgressBar) findViewById(view, R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMaxValue(MAX_PROGRESS_BAR);
            progressBar.setProgressColor(color);
            progressBar.setProgress(data.getPercent());
        }
        tvTitle.setText(data.getTitle());
        // The title takes the bean's colour only for contrast rows with a bar; every other title
        // uses one fixed colour resource.
        tvTitle.setTextColor(mIsContrast && mWithBar ? color : UIUtil.getColor(LibConfig.getContext(), R.color.color_666666));
        tvValue.setText(data.getValueText());
        tvValue.setTextColor(color);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        // In contrast mode the divider shows after odd positions with a 5dp bottom gap. Example:
        // with four rows and no bars, it shows at position 1, while at position 3, the last row,
        // it becomes invisible with zero margin but keeps its space. Even positions and all
        // non-contrast rows drop the divider entirely.
        if (mIsContrast && i % 2 == 1) {
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 5);
            divider.setVisibility(View.VISIBLE);
            if (!mWithBar && i == getCount() - 1) {
                layoutParams.bottomMargin = 0;
                divider.setVisibility(View.INVISIBLE);
            }
        } else {
            divider.setVisibility(View.GONE);
        }
        return view;
    }
}
