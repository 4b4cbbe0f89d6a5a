/*
 * Builds placeholder views for HTTP results that failed or came back empty. Each builder inflates
 * the lib_no_data layout and writes a message into its tv_no_data text view. A null result goes to
 * initNoNetView. A nonzero errno shows the busy message, and missing data shows the no-data text.
 * A usable result returns null, so the caller shows its own content instead.
 */
package com.torneza.newlink.libcore.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.NetworkUtil;

public class NewHouseHttpMsgNoticeUtils {

    /**
     * 初始化无泽房源和网络业务异常的界面，加载提示信息
     */
    public static <T extends Result<? extends ListVo>> View initListNoDataView(T result) {
        // Passes a null description, so the empty-list case falls back to the default no-data
        // string.
        return initListNoDataView(result, null);
    }

    /**
     * 初始化无泽房源和网络业务异常的界面，加载提示信息
     */
    public static <T extends Result<? extends ListVo>> View initListNoDataView(T result, String description) {
        // A null result is treated as having no response at all and is handed to the network
        // check.
        if (result == null) {
            return initNoNetView();
        }
        View view = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.lib_no_data, null);
        CommonTextView tv_no_data = (CommonTextView) view.findViewById(R.id.tv_no_data);

        // errno is checked before data, so a result with errno 1 and a full list still shows the
        // busy message.
        if (result.errno != 0) {
            tv_no_data.setText(R.string.newhouse_net_busy);
            return view;
        } else if (result.data == null || result.data.voList == null || result.data.voList.size() == 0) {
            // A null or empty description falls back to the default no-data string.
            if (TextUtils.isEmpty(description)) {
                tv_no_data.setText(R.string.no_data);
            } else {
                tv_no_data.setText(description);
            }

            return view;
        } else {
            // Null here means the list has at least one item.
            return null;
        }
    }

    /**
     * 初始化空泽房源和网络业务异常的界面，加载提示信息
     */
    public static <D, T extends Result<D>> View initDetailNoDataView(T result) {
        if (result == null) {
            return initNoNetView();
        }
        View view = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.lib_no_data, null);
        CommonTextView tv_no_data = (CommonTextView) view.findViewById(R.id.tv_no_data);

        if (result.errno != 0) {
            tv_no_data.setText(R.string.newhouse_net_busy);
            return view;
        } else if (result.data == null) {
            // Detail results count as empty only when data is null; the contents of data are not
            // inspected.
            tv_no_data.setText(R.string.no_data);
            return view;
        } else {
            return null;
        }
    }

    public static View initNoNetView() {
        View view = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.lib_no_data, null);
        CommonTextView tv_no_data = (CommonTextView) view.findViewById(R.id.tv_no_data);
        // When connected, the layout keeps its default text and no image is added.
        if (!NetworkUtil.isConnected(LibConfig.getContext().getApplicationContext())) {
            Drawable drawable = LibConfig.getContext().getResources().getDrawable(R.drawable.img_no_net);
            tv_no_data.setText(R.string.newhouse_no_net);
            // setCompoundDrawables needs bounds set on the drawable, so they are taken from its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_no_data.setCompoundDrawables(null, drawable, null, null);
        }
        return view;
    }
}
