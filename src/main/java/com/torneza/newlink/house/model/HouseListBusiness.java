/*
 * Holds the data behind the house list and home page: a focus drawer, a high-score entrance,
 * banners, two tool rows plus an extra row, recommended projects, special rooms and swipe events.
 * Nested beans cover notices, operations and recommendations. Every type here implements
 * Serializable, so instances can go through Java serialization, for example into a Bundle. Every
 * nested bean except FocusDetail defines equals and hashCode over its fields with Objects.equals,
 * which treats two nulls as equal. List fields compare element by element, so the element beans'
 * equals decides whether two parent beans match, while HouseListBusiness itself and FocusDetail
 * keep identity equality.
 */
package com.torneza.newlink.house.model;

import android.text.TextUtils;

import com.torneza.business_house_center.house.house_list.view.autoswipe.SwipeDataBean;
import com.torneza.business_house_center.house.house_list.view.recommend.RecommendHouseBean;
import com.torneza.business_house_center.house.house_list.view.special.HouseSpecialData;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class HouseListBusiness implements Serializable {

    /**
     * 列表顶部focus模块
     */
    public FocusDetail focus_detail;
    /**
     * 高分榜单引导
     */
    public HighscoreEntrance highscore_ranklist_entrance;

    public RecommendHouseBean                    homepage_projects;
    public List<BannerInfoBean>                  homepage_banners; //首页轮播图
    public List<ToolsBean>                       homepage_promote_first_row;    // 首页工具第一行
    public List<PromoteItemBean>                 homepage_promote_second_row;   //首页工具第二行
    public List<PromoteItemBean>                 homepage_promote_new_row;      //新增1行
    public HouseSpecialData                      specialRooms;
    public SwipeDataBean                         homepage_events;

    /**
     * The top focus drawer: an image, a jump target and rotating text lines. It has no equals, so
     * two drawers with the same content are still unequal.
     */
    public static class FocusDetail implements Serializable {
        /**
         * 抽屉pic
         */
        public String pic_url;
        /**
         * 抽屉jump_url
         */
        public String jump_url;
        /**
         * 轮播信息
         */
        public List<String> shuffling_information;
    }

    /**
     * Equality uses jump_url and pic_url, its only two fields, so two entrances with the same icon
     * and link are equal whatever the instance.
     */
    public static class HighscoreEntrance implements Serializable {
        /**
         * icon
         */
        public String pic_url;
        /**
         * 跳转
         */
        public String jump_url;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass rather than instanceof means an instance of a subclass never equals one of
            // this class.
            if (o == null || getClass() != o.getClass()) return false;
            HighscoreEntrance that = (HighscoreEntrance) o;
            return Objects.equals(jump_url, that.jump_url) &&
                    Objects.equals(pic_url, that.pic_url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(jump_url, pic_url);
        }
    }



    /**
     * A notice block: a schema, a list of ListBean items and an unread flag kept as a string.
     */
    public static class NoticeBean implements Serializable {
        /**
         * unread为0 和为2时红点不展示  为1时展示红点
         */

        public String        schema;
        public List<ListBean> list;
        public String        unread;

        /**
         * Shows the red dot only when unread is exactly "1". "0", "2", null or any other text
         * returns false, because TextUtils.equals compares content and accepts null.
         */
        public boolean showReadRedDot() {
            return TextUtils.equals("1", unread);
        }

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            NoticeBean that = (NoticeBean) o;
            // list is compared with List.equals, so two notices match only if their items are
            // equal pairwise and in the same order.
            return Objects.equals(schema, that.schema) &&
                    Objects.equals(list, that.list) && Objects.equals(unread, that.unread);
        }

        @Override
        public int hashCode() {

            return Objects.hash(schema, list, unread);
        }
    }

    /**
     * One notice entry. Its equals over id, content and schema drives NoticeBean's list
     * comparison.
     */
    public static class ListBean implements Serializable {

        public String id;
        public String content;
        public String schema;

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ListBean listBean = (ListBean) o;
            return Objects.equals(id, listBean.id) &&
                    Objects.equals(content, listBean.content)
                    &&
                    Objects.equals(schema, listBean.schema);

        }

        @Override
        public int hashCode() {

            return Objects.hash(id, content, schema);
        }
    }


    /**
     * An operation block with a title, a jump schema and its entries. All three fields take part
     * in equality.
     */
    public static class OperationBean implements Serializable {

        public String        title;
        public String        schema;
        public List<OperationListBean> list;

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            OperationBean that = (OperationBean) o;
            return Objects.equals(title, that.title) &&
                    Objects.equals(schema, that.schema) &&
                    Objects.equals(list, that.list);
        }

        @Override
        public int hashCode() {

            return Objects.hash(title, schema, list);
        }
    }

    /**
     * forward and read are strings compared as text, so only an identical string such as "1"
     * matches another "1".
     */
    public static class OperationListBean implements Serializable {
        /**
         * forward : 1    1向前转，0置灰
         * read : 0   1已读，0未读
         */

        public String main_title;
        public String subtitle;
        public String schema;
        public String forward;
        public String read;

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            OperationListBean that = (OperationListBean) o;
            return Objects.equals(main_title, that.main_title) &&
                    Objects.equals(subtitle, that.subtitle) &&
                    Objects.equals(schema, that.schema) &&
                    Objects.equals(forward, that.forward) &&
                    Objects.equals(read, that.read);
        }

        @Override
        public int hashCode() {

            return Objects.hash(main_title, subtitle, schema, forward, read);
        }
    }


    /**
     * A recommendation card with a title, image, schema, house entries and message entries. Two
     * cards are equal only when both lists match element by element.
     */
    public static class RecommendedBean implements Serializable {

        public String title;
        public String image;
        public String schema;
        public List<RecommendedHouseBean> list;
        public List<RecommendedMsgBean> message;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            RecommendedBean that = (RecommendedBean) o;
            return Objects.equals(title, that.title) &&
                    Objects.equals(image, that.image) &&
                    Objects.equals(schema, that.schema) &&
                    Objects.equals(list, that.list) &&
                    Objects.equals(message, that.message);
        }

        @Override
        public int hashCode() {

            return Objects.hash(title, image, schema, list, message);
        }
    }

    /**
     * A recommended house, identified for equality by its resblock_name and property_type.
     */
    public static class RecommendedHouseBean implements Serializable {

        public String resblock_name;
        public String property_type;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            RecommendedHouseBean that = (RecommendedHouseBean) o;
            return Objects.equals(resblock_name, that.resblock_name) &&
                    Objects.equals(property_type, that.property_type);
        }

        @Override
        public int hashCode() {

            return Objects.hash(resblock_name, property_type);
        }
    }

    /**
     * A recommendation message, identified for equality by avatar and message text.
     */
    public static class RecommendedMsgBean implements Serializable {

        public String avatar;
        public String message;

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            RecommendedMsgBean that = (RecommendedMsgBean) o;
            return Objects.equals(avatar, that.avatar) &&
                    Objects.equals(message, that.message);
        }

        @Override
        public int hashCode() {

            return Objects.hash(avatar, message);
        }
    }

    /**
     * A tool entry used by homepage_promote_second_row and homepage_promote_new_row.
     */
    public static class PromoteItemBean implements Serializable {

        public String  schema;
        public String  name;
        public String  icon;
        public String  icon_new;
        public int     is_new;//0代表不是，其他代表是新

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PromoteItemBean that = (PromoteItemBean) o;
            // Objects.equals boxes the int is_new into an Integer, which compares by value, so
            // this acts the same as is_new == that.is_new.
            return Objects.equals(name, that.name) &&
                    Objects.equals(icon, that.icon) &&
                    Objects.equals(schema, that.schema) &&
                    Objects.equals(icon_new, that.icon_new) &&
                    Objects.equals(is_new, that.is_new);
        }

        @Override
        public int hashCode() {

            return Objects.hash(name, icon, schema, icon_new, is_new);
        }
    }

    /**
     * Has the same fields and equality as PromoteItemBean but is a separate type, used by
     * homepage_promote_first_row. A ToolsBean never equals a PromoteItemBean, because getClass
     * must match.
     */
    public static class ToolsBean implements Serializable {

        public String schema;
        public String name;
        public String icon;
        public String icon_new;
        public int is_new;//0代表不是，其他代表是新

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ToolsBean toolsBean = (ToolsBean) o;
            return Objects.equals(name, toolsBean.name) &&
                    Objects.equals(icon, toolsBean.icon) &&
                    Objects.equals(schema, toolsBean.schema) &&
                    Objects.equals(icon_new, toolsBean.icon_new) &&
                    Objects.equals(is_new, toolsBean.is_new);
        }

        @Override
        public int hashCode() {

            return Objects.hash(name, icon, schema, icon_new, is_new);
        }
    }


    /**
     * One home-page carousel slide.
     */
    public static class BannerInfoBean implements Serializable {

        public String image; // 图片地址
        public String schema; // 跳转打开地址
        public String desc; // 描述

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            BannerInfoBean that = (BannerInfoBean) o;
            // Equality and hash use only image and schema; desc is ignored, so two banners that
            // differ only in description count as equal and hash alike.
            return Objects.equals(image, that.image) &&
                    Objects.equals(schema, that.schema);
        }

        @Override
        public int hashCode() {

            return Objects.hash(image, schema);
        }
    }

}
