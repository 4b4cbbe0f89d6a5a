/*
 * Inflates a fixed row layout into this RelativeLayout and fills its four text views and its icon,
 * first from XML attributes at construction and later through the setters. Both constructors route
 * into init, which must run before any setter because the setters use the view references it looks
 * up.
 */
package com.torneza.newlink.work.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;

public class NewReportItemView extends RelativeLayout{
    private TextView item_1;
    private TextView item_2;
    private TextView item_3;
    private TextView item_4;
    private ImageView itemIcon;

    //1-5分别对应本布局的1-4个文本view及图标imageView
    private int item1Res;
    private int item2Res;
    private int item3Res;
    private int item4Res;
    private int itemIconRes;

    /**
     * String resource for the hint of item_4. It comes from attribute index 3, and a value of 0
     * means no hint is applied.
     */
    private int item4HintRes;
    public NewReportItemView(Context context) {
        super(context);
        init(context, null);
    }
    public NewReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    /**
     * Inflates with this view as the parent, so the layout's children attach directly and the
     * findViewById calls below find them straight away.
     */
    private void init(Context context, AttributeSet attrs){
        inflate(context, R.layout.view_newhouse_item,this);
        item_1 = findViewById(R.id.item_1);
        item_2 = findViewById(R.id.item_2);
        item_3 = findViewById(R.id.item_3);
        item_4 = findViewById(R.id.item_4);
        itemIcon = findViewById(R.id.itemIcon);

        // Without attrs the resource fields stay 0 and the guards below skip every setText. With
        // attrs, a missing text attribute falls back to newhouse_empty, so the view still gets
        // that text.
        if(attrs != null){
            // Indices are positions in the NewReportItem styleable: 0, 1 and 2 feed item_1 to
            // item_3, 4 feeds the text of item_4, 3 its hint and 5 the icon. Every read has to
            // happen before recycle returns the array.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.torneza.plugin.newlink.R.styleable.NewReportItem,0,0);
            item1Res = a.getResourceId(0,R.string.newhouse_empty);
            item2Res = a.getResourceId(1,R.string.newhouse_empty);
            item3Res = a.getResourceId(2,R.string.newhouse_empty);
            item4Res = a.getResourceId(4,R.string.newhouse_empty);
            itemIconRes = a.getResourceId(5,0);
            item4HintRes = a.getResourceId(3,0);
            a.recycle();
        }
        if(item1Res != 0)item_1.setText(item1Res);
        if(item2Res != 0)item_2.setText(item2Res);
        if(item3Res != 0)item_3.setText(item3Res);
        if(item4Res != 0)item_4.setText(item4Res);
        if(item4HintRes != 0)item_4.setHint(item4HintRes);
        if(item4HintRes != 0)item_4.setHint(item4HintRes);
        if(item4HintRes != 0)item_4.setHint(item4HintRes);
        if(itemIconRes != 0)itemIcon.setImageResource(itemIconRes);
    }

    public void setText1String(String str){
        item_1.setText(str);
    }

    public void setText2String(String str){
        item_2.setText(str);
    }
    public void setText3String(String str){
        item_3.setText(str);
    }
    public void setText4String(String str){
        item_4.setText(str);
    }
    /**
     * Takes a resolved color int, not a color resource id.
     */
    public void setText2Color(int color){
        item_2.setTextColor(color);
    }
    public void setItemIcon(int resId){
        itemIcon.setImageResource(resId);
    }
}
