/*
 * Adapter that shows a list of ChooseDialogInfo entries as single text rows in a choice dialog.
 * The constructor fixes one text color state list for the whole adapter. getView reuses rows
 * through a ViewHolder kept in the view tag. Each row's selected state follows the item's
 * highlight flag, so a selector color list can tint highlighted entries differently.
 */
package com.torneza.newlink.libcore.dialog.chose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.utils.base.StringUtil;

/**
 * 普通列表弹出框的adapter
 */
public class ChooseDialogAdapter extends BaseListAdapter<ChooseDialogInfo> {

    /**
     * Sentinel meaning no color was given; the constructor replaces it with a color resource
     * picked from the current app theme.
     */
    public static final int DEFAULT_COLOR = -1;
    private int mColorId;

    public ChooseDialogAdapter(Context context) {
        this(context, DEFAULT_COLOR);
    }

    public ChooseDialogAdapter(Context context, int colorId) {
        super(context);
        if (colorId == DEFAULT_COLOR) {
            int currentAppTheme = ThemeHelper.getCurrentAppTheme();
            if (currentAppTheme == R.style.AppTheme_DeYou) {
                colorId = R.color.deyou_sort_title_selector;
            } else {
                colorId = R.color.color_item_chose_dialog;
            }
        }
        this.mColorId = colorId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dialog_chose, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChooseDialogInfo dialogInfo = getItem(position);

        // setSelected drives the selected state of the row's color state list, so highlighted
        // items take the selector's selected color.
        holder.tvDialogItemContent.setSelected(dialogInfo.isHighlight);
        holder.tvDialogItemContent.setText(StringUtil.trim(dialogInfo.text));

        return convertView;
    }

    class ViewHolder {
        public TextView tvDialogItemContent;

        public ViewHolder(View view) {
            tvDialogItemContent = (TextView) view.findViewById(R.id.tv_dialog_item_content);
            // The color is applied only when a row is first inflated; recycled rows keep it, which
            // holds because mColorId never changes after construction.
            tvDialogItemContent.setTextColor(context.getResources().getColorStateList(mColorId));
        }
    }

}
