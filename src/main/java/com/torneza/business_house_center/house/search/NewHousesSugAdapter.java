/*
 * Adapts suggestion items to a ListView with two row layouts: items whose isFilterType() is true
 * get a single-title row, and all others, including null items, get a row with tag, title,
 * subtitle and description. getView creates a holder for each new row and stores it as the view's
 * tag. When a row is reused, getView takes the holder back from the tag and rebinds it. On each
 * bind the holder attaches a click handler that passes position, item and row to the listener
 * given to the adapter.
 */
package com.torneza.business_house_center.house.search;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.model.NewHousesSugItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class NewHousesSugAdapter extends BaseListAdapter<NewHousesSugItem> {

    public static final int TYPE_TITLE_FILTER = 0;
    public static final int TYPE_NORMAL_FILTER = 1;

    private OnItemClickListener<NewHousesSugItem> onItemClickListener;

    public NewHousesSugAdapter(Context context) {
        this(context, null);
    }

    public NewHousesSugAdapter(Context context, OnItemClickListener<NewHousesSugItem> onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
        // The inflater comes from LibConfig.getContext() rather than the context passed in, and is
        // handed to each holder when it inflates a new row.
        mInflater = (LayoutInflater) LibConfig.getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        ListViewBaseWrapper inspector = null;

        // A null convertView means the ListView has no recycled row of this view type, so a holder
        // for the type is created, inflates its layout and is tagged onto the row for later reuse.
        if (convertView == null) {
            switch (type) {
                case TYPE_TITLE_FILTER:
                    inspector = new SingleItemWrapper(context, type, onItemClickListener);
                    break;
                default:
                    inspector = new CommonItemWrapper(context, type, onItemClickListener);
                    break;
            }
            convertView = inspector.inflateConvertView(mInflater, position, parent);
            convertView.setTag(inspector);
        } else {
            // A recycled row is only rebound when its tag is a ListViewBaseWrapper; otherwise it
            // is returned with its previous contents.
            Object tag = convertView.getTag();
            if (tag instanceof ListViewBaseWrapper) {
                inspector = (ListViewBaseWrapper) tag;
            }
        }

        if (inspector != null) {
            inspector.fillDataToView((NewHousesSugItem) getItem(position), position);
        }

        return convertView;
    }


    /**
     * The type decides which holder and layout a row uses; the ListView only recycles rows between
     * positions of the same type, so a title row is never rebound as a common row.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) == null) {
            return TYPE_NORMAL_FILTER;
        }
        if (getItem(position).isFilterType()) {
            return TYPE_TITLE_FILTER;
        }
        return TYPE_NORMAL_FILTER;
    }

    /**
     * Must match the number of distinct values getItemViewType can return, here TYPE_TITLE_FILTER
     * and TYPE_NORMAL_FILTER.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }




    /**
     * Holder for the common suggestion row; tag, title and subtitle are each hidden when their
     * text is empty, while the description is always set.
     */
    public static class CommonItemWrapper extends ListViewBaseWrapper {

        private TextView tv_tag;
        private TextView tv_title;
        private TextView tv_subTitle;
        private TextView tv_desc;

        private OnItemClickListener<NewHousesSugItem> onItemClickListener;

        public CommonItemWrapper(Context context, int type, OnItemClickListener<NewHousesSugItem> onItemClickListener) {
            super(context, type);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public View inflateConvertView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
            // Inflates only on the first call; once convertView is set, later calls return the
            // same row without looking up the text views again.
            if (layoutInflater == null || convertView != null) {
                return convertView;
            }
            convertView = layoutInflater.inflate(R.layout.hc_activity_list_sug, parent, false);
            tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_subTitle = (TextView) convertView.findViewById(R.id.tv_subTitle);
            tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            return convertView;
        }

        @Override
        public void fillDataToView(Object data, final int position) {
            if (data == null){
                return;
            }
            if (!(data instanceof NewHousesSugItem)){
                return;
            }
            final NewHousesSugItem item = (NewHousesSugItem) data;

            if (TextUtils.isEmpty(item.type_text)) {
                tv_tag.setVisibility(View.GONE);
            } else {
                tv_tag.setVisibility(View.VISIBLE);
                SensitiveDataMonitor.monitor(item.type_text);
                tv_tag.setText(item.type_text);
            }
            if (TextUtils.isEmpty(item.title_hl)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                // title_hl is parsed as HTML, so markup in it is rendered as styled text rather
                // than shown literally.
                Spanned spanned = Html.fromHtml(item.title_hl);
                SensitiveDataMonitor.monitor(spanned);
                tv_title.setText(spanned);
            }

            if (TextUtils.isEmpty(item.sub_title)) {
                tv_subTitle.setVisibility(View.GONE);
            } else {
                tv_subTitle.setVisibility(View.VISIBLE);
                SensitiveDataMonitor.monitor(item.sub_title);
                tv_subTitle.setText(item.sub_title);
            }
            SensitiveDataMonitor.monitor(item.desc);
            tv_desc.setText(item.desc);

            // The listener is replaced on every bind so a recycled row reports the position and
            // item it currently shows, not the ones it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, item, convertView);
                    }
                }
            });
        }
    }


    /**
     * Holder for rows of filter-type items; it shows only the HTML title and forwards clicks the
     * same way as the common row.
     */
    public static class SingleItemWrapper extends ListViewBaseWrapper {

        private TextView tv_title;
        private OnItemClickListener<NewHousesSugItem> onItemClickListener;

        public SingleItemWrapper(Context context, int type, OnItemClickListener<NewHousesSugItem> baseAdapterOperate) {
            super(context, type);
            this.onItemClickListener = baseAdapterOperate;
        }

        @Override
        public View inflateConvertView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
            if (layoutInflater == null || convertView != null) {
                return convertView;
            }
            convertView = layoutInflater.inflate(R.layout.hc_activity_list_sug_single, parent, false);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            return convertView;
        }

        @Override
        public void fillDataToView(Object data, final int position) {
            if (data == null){
                return;
            }
            if (!(data instanceof NewHousesSugItem)){
                return;
            }
            final NewHousesSugItem item = (NewHousesSugItem) data;

            if (TextUtils.isEmpty(item.title_hl)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                Spanned spanned = Html.fromHtml(item.title_hl);
                SensitiveDataMonitor.monitor(spanned);
                tv_title.setText(spanned);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, item, convertView);
                    }
                }
            });
        }
    }
}
