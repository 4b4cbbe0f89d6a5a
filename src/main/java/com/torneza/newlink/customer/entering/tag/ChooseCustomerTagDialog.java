/*
 * Shows a full-width dialog with a grid of selectable customer tags and returns the user's picks.
 * The first show() runs onCreate, which binds the buttons and builds the CustomerTagAdapter.
 * showDialog then hands over the tag list, the title and the mutex flag. Taps flip the selected
 * flag on the list items themselves, and the adapter shares and redraws that list; in mutex mode
 * the first tag excludes all others. Confirm dismisses and passes the caller-set type to the
 * listener, and the caller then reads the picks through getSelectNames or getSelectValues.
 */
package com.torneza.newlink.customer.entering.tag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseCustomerTagInfo;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.ui.view.CommonTextView;
import com.cyrivia.support.component.UiCache;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

import java.util.ArrayList;
import java.util.List;

//客户属性 选择dialog
public class ChooseCustomerTagDialog extends SafeDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private CommonTextView tv_cancle;
	private CommonTextView tv_confirm;
	private CommonTextView tv_title;
	private GridView gridView;
	private CustomerTagAdapter adapter;

	private Context mContext;
	private OnConfirmClickListener listener;
	private boolean mutex;//是否互斥，即第一个标签不能与其他标签同时选中
	private String type;
	private Object tag;
	/**
	 * The very list object passed to showDialog and shown by the adapter, so selection changes
	 * land in the caller's list too.
	 */
	private ArrayList<NewHouseCustomerTagInfo> mTagList;
	public interface OnConfirmClickListener
	{
		void onCancelClick();
		void onConfirmClick(String type);
	}

	public ChooseCustomerTagDialog(Context context) {
		super(context, ThemeHelper.getCurrentAppDialogTheme());
		this.setCanceledOnTouchOutside(true);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_customertag);
		if(null != getWindow()){
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//让dialog宽度充满屏幕
		}

		tv_cancle = (CommonTextView) this.findViewById(R.id.tv_cancel);
		tv_cancle.setOnClickListener(this);
		tv_title = (CommonTextView) this.findViewById(R.id.tv_title);
		tv_title.setOnClickListener(this);
		tv_confirm = (CommonTextView) this.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);

		gridView = (GridView) this.findViewById(R.id.grid);
		gridView.setOnItemClickListener(this);
		adapter = new CustomerTagAdapter(mContext);
		// On the first show mTagList is still null here, because showDialog assigns it only after
		// show() returns; the adapter turns null into an empty list until showDialog fills it.
		adapter.setData(mTagList);
		gridView.setAdapter(adapter);
	}

	public void showDialog(String title, ArrayList<NewHouseCustomerTagInfo> tagList, boolean isMutex) {
		// show() must come first, since on the first call it runs onCreate, which creates tv_title
		// and adapter used below.
		this.show();
		// When the context is reported not alive, the dialog stays shown with its previous title
		// and list.
		if(!UiCache.checkLifeAlive(mContext)) {
			return;
		}
		this.mTagList = tagList;
		this.mutex = isMutex;

		tv_title.setText(title);
		adapter.setData(mTagList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_cancel) {
			dismiss();
		} else if (id == R.id.tv_confirm) {
			dismiss();
			listener.onConfirmClick(type);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
		if (mTagList.get(postion).isSelected()) {
			mTagList.get(postion).setSelected(false);
		} else {
			mTagList.get(postion).setSelected(true);
		}

		// Example with tags A, B, C: if A is on and B is tapped, B turns on and A is cleared; if B
		// and C are on and A is tapped on, B and C are cleared. Turning A off leaves the rest
		// unchanged.
		if (mutex) {
			if (postion > 0 && mTagList.get(postion).isSelected() && mTagList.get(0).isSelected()) {
				mTagList.get(0).setSelected(false);
			}

			if (postion == 0 && mTagList.get(0).isSelected()) {
				for (int i = 1; i < mTagList.size(); i++) {
					if (mTagList.get(i).isSelected()) {
						mTagList.get(i).setSelected(false);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void setOnConfirmClickListener(OnConfirmClickListener listener) {
		this.listener = listener;
	}

	public void setTag(Object obj){
		this.tag = obj;
	}

	public Object getTag(){
		return tag;
	}

	/**
	 * Names come out in list order; relies on showDialog having set mTagList.
	 */
	public List<String> getSelectNames(){
		List<String> nameList = new ArrayList<>();
		for (int i = 0; i < mTagList.size(); i++) {
			NewHouseCustomerTagInfo tag = mTagList.get(i);
			if (tag.isSelected()) {
				nameList.add(tag.getName());
			}
		}
		return nameList;
	}

	/**
	 * T is chosen by the caller and the cast is unchecked, so a mismatched T fails only where the
	 * caller uses an element.
	 */
	public <T> List<T> getSelectValues(){
		List<T> valueList = new ArrayList<>();
		for (int i = 0; i < mTagList.size(); i++) {
			NewHouseCustomerTagInfo tag = mTagList.get(i);
			if (tag.isSelected()) {
				valueList.add((T) tag.getValue());
			}
		}
		return valueList;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return this.type;
	}


}
