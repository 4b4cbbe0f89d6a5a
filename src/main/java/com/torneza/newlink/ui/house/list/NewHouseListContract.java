/*
 * Pairs a presenter that fills and sends the house search request with a view that receives the
 * result. The presenter fills the request from filter selections and an optional keyword and then
 * fetches; the view redraws from the returned list.
 */
package com.torneza.newlink.ui.house.list;

import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.request.NewHouseSearchRequest;

import java.util.List;

public interface NewHouseListContract {
    interface Presenter {
        void setMoreFilterData(List<NewHouseFilterBean> moreFilterList, NewHouseSearchRequest request, String keyword);

        void setMoreFilterRequest(List<NewHouseFilterBean> moreFilterList, NewHouseSearchRequest request);

        void getHouseListData(NewHouseSearchRequest request);
    }

    interface View {
        void refreshHouseListView(Result<ListVo<NewhousesItem>> result);
    }
}
