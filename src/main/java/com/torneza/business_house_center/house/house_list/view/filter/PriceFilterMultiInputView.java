/*
 * Lets the user pick price ranges from a three-column grid of preset options and also type a
 * custom low and high price. Each preset has a tapped flag, which taps and resets change, and a
 * confirmed flag, which only getChoosedData and resets write. refreshView copies the confirmed
 * flag back to undo unconfirmed taps. When an input loses focus, the typed prices are checked
 * against the grid: a non-zero price unpicks every preset, and two empty or zero inputs restore
 * the presets' defaults. getChoosedData returns the confirmed presets plus one built option for
 * the typed range, or null when the low value is above the high value.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.newlink.house.model.FilterPriceDataBean;
import com.torneza.newlink.house.house_list.view.filter.SpaceItemDecoration;
import com.torneza.newlink.libcore.config.LibConfig;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * multi
 */

public class PriceFilterMultiInputView extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private AbsRecyclerViewAdapter mViewAdapterEx; //filter

    /**
     * Same list as optionsX of the last setData bean, and also given to the adapter.
     * clearMultiView, resetMultiView and getChoosedData loop over it without a null check, so they
     * need setData first.
     */
    private List<FilterPriceDataBean.OptionsBean> mActionList; //filter list

    private EditText mPriceLowEt; //最低价
    private EditText mPriceHighEt; //最高价
    /**
     * Typed range as parsed by getChoosedData, where empty input counts as 0.
     */
    private float mLeftProgressValue; //输入框最低值
    private float mRightProgressValue; //输入框最高值
    /**
     * Typed range as parsed by checkValueUpdateView when an input loses focus.
     */
    private float mLowPrice; //最低价
    private float mHighPrice; //最高价
    private FilterPriceDataBean.PriceOption mPriceOption;

    public PriceFilterMultiInputView(Context context) {
        this(context, null);
    }

    public PriceFilterMultiInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {

        View view = View.inflate(context, R.layout.hc_item_price_filter_input_view, this);

        mRecyclerView = view.findViewById(R.id.rv_price_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Puts a 12dp gap between cells across the 3 grid columns.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 12f), 3));
        mViewAdapterEx = new AbsRecyclerViewAdapter<FilterPriceDataBean.OptionsBean>(context) {
            @Override
            protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<FilterPriceDataBean.OptionsBean>>> list) {
                list.add(FilterViewHolder.class);
            }
        };
        mRecyclerView.setAdapter(mViewAdapterEx);
        mViewAdapterEx.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<FilterPriceDataBean.OptionsBean>() {
            @Override
            public void onItemClick(FilterPriceDataBean.OptionsBean optionsBean, View itemView, int position) {
                updatePriceData(optionsBean, position);
            }
        });
        mPriceLowEt = view.findViewById(R.id.et_low_price);
        mPriceHighEt = view.findViewById(R.id.et_high_price);
        initListener();

    }

    public void setPriceEtHint(String min, String max){
        mPriceLowEt.setHint(min);
        mPriceHighEt.setHint(max);
    }

    private void initListener(){

        mPriceLowEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves the input, not on every keystroke.
                if(!hasFocus){
                    checkValueUpdateView();
                }
            }
        });

        mPriceHighEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    checkValueUpdateView();
                }
            }
        });

    }

    private void checkValueUpdateView(){
        // Empty input counts as "0", so filling only one field is enough to unpick the presets.
        String lowText =
                TextUtils.isEmpty(mPriceLowEt.getText().toString()) ? "0" : mPriceLowEt.getText().toString();
        String highText =
                TextUtils.isEmpty(mPriceHighEt.getText().toString()) ? "0" : mPriceHighEt.getText().toString();
        mLowPrice = Float.parseFloat(lowText);
        mHighPrice = Float.parseFloat(highText);
        // For example, low empty and high 500 give 0 and 500, so the presets are unpicked; both
        // empty give 0 and 0, so the presets return to their defaults.
        if(mLowPrice == 0 && mHighPrice == 0){
            resetMultiView();
        }else{
            clearMultiView();
        }
    }

    private void updatePriceData(FilterPriceDataBean.OptionsBean optionsBean, int position) {
        // A tap toggles the preset, so several presets can be picked at once. The typed prices are
        // left unchanged.
        optionsBean.isActionChoosed = !optionsBean.isActionChoosed;
        mViewAdapterEx.notifyDataSetChanged();
    }

    public void setData(FilterPriceDataBean.PriceOption optionBean) {

        // A null bean or an empty option list keeps the previous state.
        if(optionBean == null || CollectionUtil.isEmpty(optionBean.optionsX)){
            return;
        }
        mPriceOption = optionBean;
        mActionList = optionBean.optionsX;
        for (int i = 0; i<mActionList.size(); i++){
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            // Both flags start at the default, so a refreshView before any confirm also shows the
            // defaults.
            optionsBean.isActionChoosed = optionsBean.default_value;
            optionsBean.isConfirmedChoosed = optionsBean.default_value;
        }
        mViewAdapterEx.initList(mActionList);
    }

    public void resetData(){
        // Resets the presets to their defaults and empties both inputs. It does nothing before
        // setData or when the list is empty.
        if(CollectionUtil.isEmpty(mActionList)){
            return;
        }
        resetMultiView();
        resetPriceEt();
    }

    public void clearMultiView(){
        // Unpicks every preset but keeps the confirmed flags, so refreshView can still bring back
        // the last confirmed picks.
        for (int i = 0; i<mActionList.size(); i++){
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isActionChoosed = false;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    public void resetMultiView() {
        for (int i = 0; i<mActionList.size(); i++){
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isActionChoosed = optionsBean.default_value;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * Zeroes only the values used by the focus check; mLeftProgressValue and mRightProgressValue
     * keep their last parsed values.
     */
    public void resetPriceEt(){
        mLowPrice = 0;
        mHighPrice = 0;
        mPriceLowEt.setText("");
        mPriceHighEt.setText("");
    }

    public List<FilterPriceDataBean.OptionsBean> getChoosedData() {
        List<FilterPriceDataBean.OptionsBean> beanList = new ArrayList<>();
        for (int i = 0; i<mActionList.size(); i++){
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            // Confirms the current taps of every preset before the range check, so the taps stay
            // confirmed even when the method returns null.
            optionsBean.isConfirmedChoosed = optionsBean.isActionChoosed;
            if(optionsBean.isConfirmedChoosed){
                beanList.add(optionsBean);
            }
        }
        //解析输入框数据
        String leftValue = TextUtils.isEmpty(mPriceLowEt.getText().toString()) ? "0":mPriceLowEt.getText().toString();
        String rightValue = TextUtils.isEmpty(mPriceHighEt.getText().toString()) ? "0":mPriceHighEt.getText().toString();
        mLeftProgressValue = Float.parseFloat(leftValue);
        mRightProgressValue = Float.parseFloat(rightValue);
        //封装输入框数据
        if(mRightProgressValue != 0){
            // For example, low 800 and high 500 show a toast and return null, so callers must
            // handle a null result.
            if(mLeftProgressValue > mRightProgressValue) {
                ToastUtil.toast(LibConfig.getContext(),"最高价格小于最低价格，请正确填写");
                return null;
            }
            FilterPriceDataBean.OptionsBean optionsBean = new FilterPriceDataBean.OptionsBean();
            // For example, 300 and 800 give the name "300.0-800.0", because the floats are joined
            // as text. The data keeps the int values 300 and 800, dropping any fraction.
            optionsBean.nameX = mLeftProgressValue + "-" + mRightProgressValue;
            optionsBean.data = new FilterPriceDataBean.OptionsBean.DataBean((int) mLeftProgressValue, (int) mRightProgressValue);
            //添加到结果中
            beanList.add(optionsBean);
        }else {
            resetPriceEt();
        }

        return beanList;
    }

    public void refreshView() {
        if(mActionList == null || mViewAdapterEx == null){
            return;
        }
        // Returns each preset's tap to its last confirmed state, dropping picks made since the
        // last getChoosedData.
        for (int i = 0; i<mActionList.size(); i++){
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isActionChoosed = optionsBean.isConfirmedChoosed;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    public void resetStatus() {
        if(mActionList == null || mViewAdapterEx == null){
            return;
        }
        // Unlike resetData, this sets both flags to false instead of to the defaults and leaves
        // the inputs untouched.
        for (int i = 0; i<mActionList.size(); i++){
            FilterPriceDataBean.OptionsBean optionsBean = mActionList.get(i);
            optionsBean.isActionChoosed = false;
            optionsBean.isConfirmedChoosed = false;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    static class FilterViewHolder extends AbsRecycleViewHolder<FilterPriceDataBean.OptionsBean> {
        @BindView(R2.id.tv_option_text)
        TextView optionTextView;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(FilterPriceDataBean.OptionsBean optionsBean, int position, Context context) {
            SensitiveDataMonitor.monitor(optionsBean.nameX);
            optionTextView.setText(optionsBean.nameX);
            // The tapped flag, not the confirmed one, decides the cell's background and text
            // color.
            int backgroundRes = optionsBean.isActionChoosed ? R.drawable.bg_filter_multi_selected : R.drawable.bg_filter_multi_unselected;
            optionTextView.setBackgroundResource(backgroundRes);
            int colorRes = optionsBean.isActionChoosed ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
            optionTextView.setTextColor(context.getResources().getColor(colorRes));
        }

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_filter_view;
        }
    }

}
