/*
 * Builds new-house search requests for a list screen, sends them, and passes the results back to
 * the view. setMoreFilterData either sets a text query or, when there is no query and
 * AgentConfig.isFjhChannel is false, sets the stored city code and adds a preselected cooperation
 * filter. setMoreFilterRequest clears the request's filter fields and refills them from the
 * selected filter beans. Both setters change the same request object in place, so whatever they
 * leave there is what getHouseListData serializes and posts; the response goes to the view.
 */
package com.torneza.newlink.ui.house.list;

import android.content.Context;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.request.NewHouseSearchRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;

public class NewHouseListPresenter implements NewHouseListContract.Presenter {

    /**
     * mContext is handed to each SimpleCallback; mView receives list responses and is null-checked
     * before use.
     */
    private Context mContext;
    private NewHouseListContract.View mView;

    public NewHouseListPresenter(Context context, NewHouseListContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * A non-empty query wins and leaves filterBeans, the city and isCooperate untouched. Otherwise
     * the added bean has parentPosition 4 (cooperation), position 1 and selected 1, and takes its
     * name from element 1 of the cooperation name array. isCooperate takes element 1 of the
     * matching parameter array, so both arrays need at least two entries.
     */
    @Override
    public void setMoreFilterData(List<NewHouseFilterBean> filterBeans, NewHouseSearchRequest request, String query) {
        if (!TextUtils.isEmpty(query)) {
            request.query = query;
        } else if (!AgentConfig.isFjhChannel()) {
            // The city id comes from the city code kept in BaseSharedPreferences.
            request.resblockCityId = BaseSharedPreferences.getInstance().getCityCode().code;
            NewHouseFilterBean filterBean = new NewHouseFilterBean();
            filterBean.parentPosition = 4;
            String[] cooperations = LibConfig.getResources().getStringArray(R.array.cooperation_resblock_arrs);
            filterBean.position = 1;
            filterBean.name = cooperations[1];
            filterBean.selected = 1;
            filterBeans.add(filterBean);
            request.isCooperate = UIUtils.getStringArray(R.array.cooperation_resblock_params)[1];
        }
    }

    /**
     * The request is turned into a body map and posted. The callback forwards the response to the
     * view only while mView is non-null.
     */
    @Override
    public void getHouseListData(NewHouseSearchRequest request) {
        ApiClient.create(HouseApi.class).getSearchHousesList(RequestMapGenerateUtil.getBodyParams(request)).enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>(mContext) {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call, Result<ListVo<NewhousesItem>> responseData) {
                if (mView != null) {
                    mView.refreshHouseListView(responseData);
                }
            }
        });
    }

    @Override
    public void setMoreFilterRequest(List<NewHouseFilterBean> list, NewHouseSearchRequest request) {
        // Each call first resets every filter field and sets isCooperate to "2", so a null or
        // empty list leaves only that default and no stale filters from an earlier call.
        StringBuilder builder = null;
        request.stateFunction = null;
        request.specialCharact = null;
        request.soldState = null;
        request.sort = null;
        request.isCooperate = "2";
        if (list != null && list.size() > 0) {
            for (NewHouseFilterBean filterBean : list) {
                // parentPosition: 0 features, 1 function, 2 sale state, 3 price sort, 4 cooperation
                switch (filterBean.parentPosition) {
                    // Feature values are joined with commas: beans with values "a" and then "b"
                    // give specialCharact "a,b". In every other category a later bean overwrites
                    // an earlier one.
                    case 0:
                        if (builder == null) {
                            builder = new StringBuilder(filterBean.value);
                        } else {
                            builder.append(",").append(filterBean.value);
                        }
                        break;
                    case 1:
                        request.stateFunction = filterBean.value;
                        break;
                    case 2:
                        request.soldState = filterBean.value;
                        break;
                    case 3:
                        // Sort value "0" gives "desc" and "1" gives "asc"; any other value leaves
                        // sort null.
                        if ("0".equals(filterBean.value)) {
                            request.sort = "desc";
                        } else if ("1".equals(filterBean.value)) {
                            request.sort = "asc";
                        }
                        break;
                    case 4:
                        request.isCooperate = filterBean.value;
                        break;
                }
            }
            if (builder != null) {
                request.specialCharact = builder.toString();
            }

        }
    }
}
