/*
 * Pairs a presenter that loads the area, price and room filter options with a view that receives
 * the ready-made option lists. The presenter also writes the user's area choice into a search
 * request.
 */
package com.torneza.newlink.ui.house.list.view;

import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.house.model.NewHouseAreaSubwayVo;
import com.torneza.newlink.house.model.request.NewHouseSearchRequest;

import java.util.List;

/**
 * 功能:列表页筛选契约类
 */
public interface NewHouseFilterContract {
	interface Presenter {
		/**
		 * 区域筛选数据获取
		 */
		void getFilterAreaData();

		/**
		 * 价格筛选数据获取
		 */
		void getFilterPriceData();

		/**
		 * 户型筛选
		 */
		void getFilterRoomData();

		/**
		 * 获取之前赢用户筛选过的地图数据，判断其右侧的筛选是选择了什么
		 *
		 * @param position   左侧选中的城市的索引
		 */
		void getAreaRightData(int position);

		/**
		 * 通过选择的中间的筛选得到其右侧的内容
		 * @param vo  区域实体，储存多种筛选条件
		 */
		void getAreaMiddleRightData(NewHouseAreaSubwayVo vo);

		/**
		 * Applies the chosen left, middle and right area items to the request; the positions index
		 * the lists the presenter last sent to the view.
		 */
		void setAreaRequestData(NewHouseSearchRequest request, int leftPosition, int middlePosition, NewHouseFilterBean right);
	}

	interface View {
		void refreshFilterRoomView(List<NewHouseFilterBean> roomList);

		void refreshAreaRightView(List<NewHouseFilterBean> rightDatas);

		void refreshFilterAreaView(List<NewHouseAreaSubwayVo> cityList,List<NewHouseFilterBean> leftList, List<NewHouseFilterBean> middleList, List<NewHouseFilterBean> rightList);

		void refreshFilterPriceView(List<NewHouseFilterBean> middleList);
	}
}
