/*
 * Search bar view that inflates one layout holding an edit field and a clear icon, then routes
 * edits, keyboard actions and clear taps to at most one listener of each kind. All three
 * constructors end in init, so the child views and internal listeners exist before any setter
 * runs. Text changes pass through an internal watcher that keeps the clear icon and cursor in step
 * before forwarding to the outside watcher. A go, search or done key hides the keyboard and hands
 * the current text to the search listener. The light theme is applied at construction.
 */
package com.torneza.business_house_center.house.map_search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;

public class MapZeusSearchLayout extends LinearLayout {

	private EditText                            etSearch;
	private ImageView                           imgClear;
	private TextWatcher                         mWatcher;
	/**
	 * Receives the field text when the keyboard's go, search or done action fires; null means no
	 * one is told.
	 */
	private OnEditorSearchListener              mSearchListener;
	private OnClearListener mClearListener;

	public MapZeusSearchLayout(Context context) {
		super(context);
		init();
	}

	public MapZeusSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapZeusSearchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init(){
		View.inflate(getContext(), R.layout.hc_zeus_search_view, this);
		etSearch = (EditText) findViewById(R.id.et_search);
		imgClear = (ImageView) findViewById(R.id.img_clear);
		// Registered once here and forwards to mWatcher, so addTextChangedListener swaps the
		// single forwarded watcher instead of stacking watchers on the field.
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (mWatcher != null){
					mWatcher.beforeTextChanged(s,start,count,after);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mWatcher != null){
					mWatcher.onTextChanged(s,start,before,count);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear icon only for non-empty text, e.g. "ab" gives VISIBLE and ""
				// gives GONE.
				imgClear.setVisibility(s != null && !TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
				// Keeps the caret at the end after every change, e.g. setText("abc") leaves it at
				// 3; empty text puts it at 0.
				etSearch.setSelection(!TextUtils.isEmpty(s.toString()) ? s.toString().length() : 0);
				if (mWatcher != null){
					mWatcher.afterTextChanged(s);
				}
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Go, search and done all count as a search and are consumed by returning true;
				// any other action returns false so the field's default handling still runs.
				switch (actionId) {
				case EditorInfo.IME_ACTION_GO:
				case EditorInfo.IME_ACTION_SEARCH: // 搜索按钮
				case EditorInfo.IME_ACTION_DONE:
					hideSoftKeyBoard(getContext(),etSearch);
					if (mSearchListener != null) {
						mSearchListener.onSearch(v.getText().toString());
					}
					return true;
				default:
					return false;
				}
			}
		});
		imgClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged first, which hides the icon and
				// notifies mWatcher, before onClear is called with the icon view.
				etSearch.setText(null);
				if (mClearListener != null){
					mClearListener.onClear(v);
				}
			}
		});
		// Starts in the light theme; call updateTheme(true) to switch.
		updateTheme(false);
	}

	public void setTitle(String title){
		etSearch.setText(title);
	}

	public String getTitle(){
		return null;
	}

	/**
	 * Swaps text and hint colors, the clear icon and the left search icon as one set for dark or
	 * light mode.
	 */
	public void updateTheme(boolean isDarkMode){
		if (isDarkMode){
			etSearch.setTextColor(0xffffffff);
			etSearch.setHintTextColor(UIUtils.getColor(R.color.hc_zeus_color_66ffffff));
			imgClear.setImageResource(R.drawable.icon_zeus_search_clear);
			Drawable leftDrawable =  getResources().getDrawable(R.drawable.icon_zeus_icon_search_litte);
			// setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
			// its minimum size first.
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
			etSearch.setCompoundDrawables(leftDrawable, null, null, null);
		}else {
			etSearch.setTextColor(UIUtils.getColor(R.color.color_222222));
			etSearch.setHintTextColor(UIUtils.getColor(R.color.color_cccccc));
			imgClear.setImageResource(R.drawable.icon_zeus_search_clear_deep);
			Drawable leftDrawable =  getResources().getDrawable(R.drawable.icon_zeus_icon_search_litte_deep);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
			etSearch.setCompoundDrawables(leftDrawable, null, null, null);
		}
	}

	public void setHint(String hint) {
		etSearch.setHint(hint);
	}

	public void setHint(CharSequence hint) {
		etSearch.setHint(hint);
	}

	public void setText(String text){
		etSearch.setText(text);
	}

	public String getText(){
		Editable editable = etSearch.getText();
		// Returns null only when the field has no Editable; empty text gives "".
		return editable == null ? null : editable.toString();
	}

	public String getHint() {
		CharSequence hint = etSearch.getHint();
		// Both a null and an empty hint come back as null.
		return TextUtils.isEmpty(hint) ? null : hint.toString();
	}

	public void setTextColor(int color) {
		etSearch.setTextColor(color);
	}

	public void setHintTextColor(int color) {
		etSearch.setHintTextColor(color);
	}

	/**
	 * TextView.setTextSize with a single argument treats the value as scaled pixels.
	 */
	public void setTextSize(int sp) {
		etSearch.setTextSize(sp);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		this.mWatcher = watcher;
	}

	public void setOnClearListener(OnClearListener clearListener){
		this.mClearListener = clearListener;
	}

	public void setOnEditorSearchListener(OnEditorSearchListener editorSearchListener) {
		this.mSearchListener = editorSearchListener;
	}

	private void hideSoftKeyBoard(Context context , View view){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skips the call when the input method service is missing or not active.
		if(imm != null && imm.isActive()){
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}
	}

	public interface OnEditorSearchListener{
		void onSearch(String key);
	}

	public interface OnClearListener{
		void onClear(View view);
	}

	public View getCommonChild() {
		// The layout itself is the common child.
		return this;
	}

	public boolean isInterceptClickEvent() {
		// Always false, so clicks are never intercepted.
		return false;
	}
}
