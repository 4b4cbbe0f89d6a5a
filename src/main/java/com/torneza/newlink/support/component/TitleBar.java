/*
 * Builds a fixed title bar in code from three children stacked in one FrameLayout: the back text
 * at the start, the title centred on the whole bar, and an action row at the end, so the title
 * stays centred whatever the sides hold. Sizes are given in dp and turned into pixels by dp.
 * Actions are added through the Action interface, through TextAction or ImageAction, or as
 * ready-made views.
 */
package com.torneza.newlink.support.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Screen title bar: a back text on the left (finishes the activity), the title in the middle and
 * action buttons on the right.
 */
public class TitleBar extends FrameLayout {

    /**
     * Bar height in dp; the back text and the action row take this full height, so their tap areas
     * span the bar.
     */
    private static final int HEIGHT_DP = 48;

    private final TextView mLeftText;
    private final TextView mTitleView;
    private final LinearLayout mActions;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A minimum only: taller children can still make the bar grow.
        setMinimumHeight(dp(HEIGHT_DP));
        setBackgroundColor(Color.WHITE);

        mLeftText = new TextView(context);
        mLeftText.setText("返回");
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setTextColor(Color.parseColor("#333333"));
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(dp(15), 0, dp(15), 0);
        mLeftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the context chain to the Activity and calls onBackPressed, so the
                // activity's own back handling runs; when no Activity is found, the tap does
                // nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        addView(mLeftText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(HEIGHT_DP), Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.parseColor("#222222"));
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles are cut at 220dp on one line, ending in an ellipsis.
        mTitleView.setMaxWidth(dp(220));
        // The paint draws the bold, so no bold typeface is needed.
        mTitleView.getPaint().setFakeBoldText(true);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mActions = new LinearLayout(context);
        mActions.setOrientation(LinearLayout.HORIZONTAL);
        mActions.setGravity(Gravity.CENTER_VERTICAL);
        addView(mActions, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(HEIGHT_DP), Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * The back text; empty text leaves only the tap area.
     */
    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        // Replaces the default back tap; passing null makes a tap do nothing.
        mLeftText.setOnClickListener(listener);
    }

    /**
     * Adds a right-side button (text or icon) that runs the action when tapped.
     */
    public View addAction(final Action action) {
        View view;
        // Non-empty text wins, and only then is the drawable ignored. With neither, an empty
        // ImageView is still added, with padding and a tap area.
        if (!TextUtils.isEmpty(action.getText())) {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(Color.parseColor("#333333"));
            text.setGravity(Gravity.CENTER);
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            // A value of 0 means no drawable, so no resource is set.
            if (action.getDrawable() != 0) {
                image.setImageResource(action.getDrawable());
            }
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view = image;
        }
        // The 12dp side padding widens the tap target; at density 2.0 that is 24 px on each side.
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Views join the row in call order, so the latest action sits rightmost.
        mActions.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Adds a ready-made view (a widget) on the right.
     */
    public View addAction(View view) {
        // A view may belong to only one parent, so it is detached from any old one before it joins
        // the row.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mActions.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        // Removes both kinds of action, the built ones and the ready-made ones.
        mActions.removeAllViews();
    }

    public int getActionCount() {
        return mActions.getChildCount();
    }

    private int dp(float dp) {
        // Rounds to whole pixels: 48dp at density 2.75 gives 132, and 15dp gives 41.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up; a chain that ends in a plain
        // Context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A right-side button: text, else a drawable, and what a tap does.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Text button whose subclasses supply performAction; getDrawable returns 0, so an empty text
     * leaves an empty icon.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }

    /**
     * Icon button; getText returns null, so addAction always builds an ImageView for it.
     */
    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }
    }
}
