/*
 * Shows the selectable visit type row and keeps it in step with AddOnlineLookViewModel, which is
 * taken from the hosting activity so that other parts of that screen see the same state. An
 * observer on the view model's visit type writes the label text. That value is fed both by
 * bindData's initial value and by choices from a one-column option picker. A second observed flag
 * turns the row's clickability and arrow on or off. The one- and two-argument constructors run
 * init, which needs the context to be an AddOnlineLookActivity.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.visittype;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;
import com.torneza.newlink.onlinelook.addlook.model.VisitTypeBean;
import com.torneza.newlink.onlinelook.addlook.viewmodel.AddOnlineLookViewModel;
import com.cydetec.common.ui.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

public class AddLookVisitTypeView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout mVisitTypeContainer;
    private TextView mVisitTypeValue;
    private ImageView mCustomerRightArrow;
    private Context mContext;
    private AddOnlineLookViewModel mViewModel;
    private OptionPicker mVisitTypeSelectView;
    private List<PickerItemBean> mVisitTypeList;

    public AddLookVisitTypeView(Context context) {
        super(context);
        init(context);
    }

    public AddLookVisitTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddLookVisitTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The casts to AddOnlineLookActivity and LifecycleOwner throw for any other context, and the
     * observers are tied to the activity's lifecycle rather than to this view.
     */
    private void init(Context context) {
        mContext = context;
        View itemContentView = LayoutInflater.from(getContext()).inflate(R.layout.item_online_addlook_visit_type, null);
        mViewModel = ViewModelProviders.of((AddOnlineLookActivity) mContext).get(AddOnlineLookViewModel.class);
        addView(itemContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mVisitTypeContainer = itemContentView.findViewById(R.id.rl_visit_type_container);
        mVisitTypeValue = itemContentView.findViewById(R.id.tv_visit_type_value);
        mCustomerRightArrow = itemContentView.findViewById(R.id.customer_arrow);
        mVisitTypeContainer.setOnClickListener(this);

        // The list is built once here and reused as the picker's data on every click.
        initVisitTypeData();

        // Fires on each new value, including the one bindData sets, so the label follows the view
        // model.
        MutableLiveData<VisitTypeBean> liveData = mViewModel.getVisitType();
        liveData.observe((LifecycleOwner) mContext, new androidx.lifecycle.Observer<VisitTypeBean>() {
            @Override
            public void onChanged(@Nullable VisitTypeBean visitType) {
                mVisitTypeValue.setText(visitType.name);
            }
        });


        // True enables tapping and shows the arrow; false disables both, which locks the current
        // type.
        MutableLiveData<Boolean> liveDataEdit = mViewModel.getVisitTypeEdit();
        liveDataEdit.observe((LifecycleOwner) mContext, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                if (value) {
                    mVisitTypeContainer.setClickable(true);
                    mCustomerRightArrow.setVisibility(View.VISIBLE);
                } else {
                    mVisitTypeContainer.setClickable(false);
                    mCustomerRightArrow.setVisibility(View.GONE);
                }
            }
        });
    }

    private AddLookBeanWrap item;

    /**
     * Seeds the view model only while the label is still empty, so a later rebind of a recycled
     * row does not overwrite a type the user already picked. Data that is not a VisitTypeBean is
     * ignored, but the item is still stored.
     */
    public void bindData(AddLookBeanWrap item) {
        this.item = item;
        if (item != null && item.data != null && item.data instanceof VisitTypeBean) {
            VisitTypeBean value = (VisitTypeBean) item.data;
            if (TextUtils.isEmpty(mVisitTypeValue.getText().toString())) {
                mViewModel.getVisitType().setValue(value);
                mVisitTypeValue.setText(value.name);
            }
        }
    }

    /**
     * Two fixed options with values 1 and 2, shown by the picker in this list order.
     */
    private void initVisitTypeData() {
        mVisitTypeList = new ArrayList<>();
        PickerItemBean typeVrBean = new PickerItemBean();
        typeVrBean.value = 1;
        typeVrBean.itemName = "VR带看";

        PickerItemBean typeNormalBean = new PickerItemBean();
        typeNormalBean.value = 2;
        typeNormalBean.itemName = "直播带看";
        mVisitTypeList.add(typeVrBean);
        mVisitTypeList.add(typeNormalBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_visit_type_container:
                showVisitTypeSelectView(mContext);
                break;
        }
    }

    /**
     * A new picker is created on each tap. The listener reads only the first data set, which
     * matches the single column. It turns the chosen item's value and name into a VisitTypeBean
     * and pushes that to the view model, and the label then updates through the observer rather
     * than here.
     */
    private void showVisitTypeSelectView(Context context) {
        // single-level picker
        mVisitTypeSelectView = new OptionPicker.Builder(context, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] allSelectedDataSets) {
                VisitTypeBean visitTypeBean = new VisitTypeBean(((PickerItemBean) allSelectedDataSets[0]).value, ((PickerItemBean) allSelectedDataSets[0]).itemName);
                mViewModel.getVisitType().setValue(visitTypeBean);
            }
        }).create();
        mVisitTypeSelectView.getTopBar().getTitleView().setText(UIUtil.getString(getContext(), R.string.string_online_add_look_visit_type_select));
        mVisitTypeSelectView.setData(mVisitTypeList);
        mVisitTypeSelectView.show();
    }


}
