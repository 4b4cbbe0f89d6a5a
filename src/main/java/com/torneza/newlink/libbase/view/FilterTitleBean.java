/*
 * Holds one filter title's labels, its panel and its state; the layout fills mTextView and
 * mImageView when it builds the bar and reads isOpen and isChecked to pick colors and arrows.
 */
package com.torneza.newlink.libbase.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 筛选标题栏的一项：标题文字、点开的筛选面板以及当前状态
 */
public class FilterTitleBean {

    /**
     * 未选时显示的标题
     */
    public String mOriginText;
    /**
     * 点开标题时显示的筛选面板
     */
    public transient View mView;
    /**
     * 埋点用的标识
     */
    public String mDataPoint;
    /**
     * 选中后显示的文字
     */
    public String mCheckedText;
    /**
     * 筛选数据是否已加载
     */
    public boolean mHasData;
    /**
     * isChecked shows mCheckedText in the highlight color; isOpen means the panel is shown and the
     * arrow points up.
     */
    public boolean isChecked;
    public boolean isOpen;

    /**
     * 标题栏生成后才有
     */
    public transient TextView mTextView;
    /**
     * The view fields are transient, so Java serialization skips them.
     */
    public transient ImageView mImageView;

    public FilterTitleBean(String originText, View view, String dataPoint) {
        mOriginText = originText;
        mView = view;
        mDataPoint = dataPoint;
    }

    /**
     * 标题项是哪一类筛选（区域/价格/居室/排序/更多），按类找标题时用
     */
    public FilterTitleId id;

    public FilterTitleBean(FilterTitleId id, String originText, View view, String dataPoint) {
        this(originText, view, dataPoint);
        this.id = id;
    }

    public enum FilterTitleId {
        AREA,
        PRICE,
        ROOM,
        SEQUENCE,
        MORE
    }
}
