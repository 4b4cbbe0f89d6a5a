package com.torneza.business_house_center.house.hosue_map_v2.bean;

/**
 *
 * 描述：地图移动和缩放及影响所有ui，统一用此bean
 */
public class MapMoveBean {
}
