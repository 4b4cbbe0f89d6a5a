/*
 * Binds a list of customer tags to grid cells, styling each cell by its selected flag and by an
 * edit mode. setData keeps the caller's list object rather than a copy, so changes made through
 * that list show up after notifyDataSetChanged. Outside edit mode a default add tag is appended
 * while the list is short. Entering edit mode removes it again, and each cell then shows a delete
 * button. changeState drives this switch and refreshes the grid.
 */
package com.torneza.newlink.customer.entering.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseCustomerTagInfo;
import com.torneza.newlink.libbase.view.AutofitTextView;
import com.torneza.newlink.libcore.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagAdapter extends BaseAdapter {

    /**
     * Cap on entries, add tag included: the add tag is appended only while the list has fewer than
     * this many.
     */
    public static final int MAX_TAG_SIZE = 6;

    private AutofitTextView item_text;

    private boolean isEditState = false; //是否是编辑状态
    private ArrayList<NewHouseCustomerTagInfo> tags;
    private Context mContext;

    public CustomerTagAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list becomes an empty one, so getCount and the later list operations never see null.
     */
    public void setData(ArrayList<NewHouseCustomerTagInfo> d) {
        if (d == null) {
            d = new ArrayList<>();
        }
        this.tags = d;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public NewHouseCustomerTagInfo getItem(int postion) {
        // Returns null for an empty list; a position past the end of a non-empty list throws from
        // ArrayList.get.
        return tags != null && tags.size() != 0 ? tags.get(postion) : null;
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.newhouse_customer_tag_item, parent, false);
        item_text = (AutofitTextView) view.findViewById(R.id.text_item);
        View btn_delete = view.findViewById(R.id.btn_delete);
        NewHouseCustomerTagInfo item = getItem(postion);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item_text.getLayoutParams();
        // Both branches set the margins explicitly, so edit mode offsets the text by dimen_10 and
        // normal mode puts it back to zero.
        if (isEditState()) {
            btn_delete.setVisibility(View.VISIBLE);
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        } else {
            btn_delete.setVisibility(View.GONE);
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
        }

        item_text.setText(item.getName());

        // Selected cells take the themed tag drawable and the app base color; unselected ones a
        // fixed gray drawable and gray text.
        if (item.isSelected()) {
            item_text.setBackgroundDrawable(ThemeHelper.getDrawable(mContext,R.attr.theme_selector_tags));
            item_text.setTextColor(mContext.getResources().getColor(R.color.theme_color_app_base_color));
        } else {
            item_text.setBackgroundResource(R.drawable.btn_customer_expand_gray_tags);
            item_text.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
        }

        return view;
    }

    public List<NewHouseCustomerTagInfo> getTags() {
        return tags;
    }

    /**
     * Needs setData first. Example outside edit mode: with 3 real tags the size is 3, below 6, and
     * the last is no add tag, so one is appended for 4 cells. With 6 real tags nothing is added.
     * In edit mode a trailing add tag is dropped, leaving only deletable tags.
     */
    public void isShowDefaultAddTag() {
        int size = tags.size();
        if (isEditState) {
            if (size > 0 && tags.get(size - 1).isAddTag()) {
                tags.remove(size - 1);
            }

        } else {
            if (size < MAX_TAG_SIZE) {
                if (size > 0 && tags.get(size - 1).isAddTag()) {
                    // 已有添加标签
                } else {
                    tags.add(NewHouseCustomerTagInfo.getDefaultAddTag());
                }
            }
        }
    }


    /**
     * Toggles the mode and labels the button with the action that leaves the new mode. It then
     * adds or removes the add tag before redrawing.
     */
    public void changeState(TextView btn_edit) {
        isEditState = !isEditState;
        if (isEditState()) {
            btn_edit.setText("完成");
        } else {
            btn_edit.setText("编辑");
        }
        isShowDefaultAddTag();
        notifyDataSetChanged();
    }

    public boolean isEditState() {
        return isEditState;
    }

    /**
     * Later tags shift down one position.
     */
    public void removeTag(int postion) {
        tags.remove(postion);
        notifyDataSetChanged();
    }

    /**
     * Flips one tag with no mutex handling, unlike ChooseCustomerTagDialog.onItemClick.
     */
    public void updateItemStatus(final int postion) {
        if (tags.get(postion).isSelected()) {
            tags.get(postion).setSelected(false);
        } else {
            tags.get(postion).setSelected(true);
        }
        notifyDataSetChanged();

    }
}
