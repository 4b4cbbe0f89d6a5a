/*
 * Wraps an inflated search field and a clear button in one frame, and switches between a centred
 * idle look with the button hidden and a typing look with the button shown as the text changes.
 * The view registers itself as the field's text watcher and passes all three callbacks on to an
 * optional outside watcher. Clicks on both children arrive in onClick, which tells them apart by
 * view id.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torneza.newlink.libcore.R;

public class SearchView extends FrameLayout implements TextWatcher, View.OnClickListener {

    /**
     * When true, text that becomes empty returns the view to centred mode. When false, the view
     * stays uncentred after deletion until the clear button is pressed.
     */
    private boolean mChangeEmptyReset = true;
    private DrawableCenterEditText mEtSearch;
    private ImageView mBtnClear;
    private TextWatcher mTextWatcher;
    private OnClearListener mClearListener;
    private View.OnClickListener mOnEditTextClickListener;

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout into this frame, then wires the click and text listeners on both
     * children. Centred mode is applied last, so the view starts centred with the clear button in
     * its layout state.
     */
    private void init() {
        View.inflate(getContext(), R.layout.view_common_search, this);
        mEtSearch = (DrawableCenterEditText) findViewById(R.id.et_search);
        mEtSearch.setOnClickListener(this);
        mBtnClear = (ImageView) findViewById(R.id.btn_clear);
        mBtnClear.setOnClickListener(this);
        mEtSearch.addTextChangedListener(this);

        setBackgroundResource(R.drawable.bg_newhouse_search);
        setCenter(true);
    }

    public void setChangeEmptyReset(boolean changeEmptyReset) {
        mChangeEmptyReset = changeEmptyReset;
    }

    public void setOnEditTextClickListener(View.OnClickListener onEditTextClickListener) {
        mOnEditTextClickListener = onEditTextClickListener;
    }

    public void setOnClearListener(OnClearListener clearListener) {
        mClearListener = clearListener;
    }

    public void setEditable(boolean enable) {
        mEtSearch.setEnabled(enable);
    }

    public void setCenter(boolean center) {
        mEtSearch.setCenter(center);
    }

    /**
     * A null or empty hint is ignored, so the layout's own hint stays.
     */
    public void setHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEtSearch.setHint(text);
        }
    }

    public DrawableCenterEditText getEtSearch() {
        return mEtSearch;
    }

    /**
     * Only one outside watcher is kept, and a later call replaces it. Passing null stops
     * forwarding.
     */
    public void setTextChangedListener(TextWatcher textChangedListener) {
        mTextWatcher = textChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (null != mTextWatcher) {
            mTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != mTextWatcher) {
            mTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    /**
     * Centred mode removes the clear button with GONE and uncentred mode shows it; either way the
     * flag is then passed on to the field.
     */
    private void resetToCenter(boolean center) {
        if (center) {
            mBtnClear.setVisibility(View.GONE);
        } else {
            mBtnClear.setVisibility(View.VISIBLE);
        }
        setCenter(center);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "a" gives length 1, so the button appears and centering is turned off.
        // Deleting back to "" recentres only if mChangeEmptyReset is set.
        if (s.toString().length() > 0) {
            resetToCenter(false);
        } else if (mChangeEmptyReset) {
            resetToCenter(true);
        }
        // The outside watcher gets afterTextChanged only after the view has changed its own look.
        if (null != mTextWatcher) {
            mTextWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_clear) {
            resetToCenter(true);
            // The clear listener runs before the text is emptied, so it can still read the old
            // text from the field.
            if (null != mClearListener) {
                mClearListener.onClear(this);
            }
            // Only the clear button wipes the text; that empty text then triggers
            // afterTextChanged, which recentres only when mChangeEmptyReset is true.
            mEtSearch.setText("");
        } else if (id == R.id.et_search) {
            // Leaves centred mode, so the cursor shows at the normal start position; the typed
            // text is kept.
            mEtSearch.setCenter(false);
            mEtSearch.setCursorVisible(true);
            if (null != mOnEditTextClickListener) {
                mOnEditTextClickListener.onClick(v);
            }
        }
    }


    /**
     * Fired when the clear button is clicked, before the field is emptied.
     */
    public interface OnClearListener {
        void onClear(SearchView searchView);
    }
}
