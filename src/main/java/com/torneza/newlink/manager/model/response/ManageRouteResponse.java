/*
 * Response model for the manager route screen: overview figures, a breakdown of sub-organizations
 * and quiz info. filterData rewrites overview fields in place for display, filling placeholders
 * and composing the rank, so it has to run after the response is populated and before those fields
 * are shown. The nested row types carry raw counts for group, area and agent lists.
 * AgentAchievements feeds horizontal bar charts and sorts by numeric achievement, largest first.
 */
package com.torneza.newlink.manager.model.response;

import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.BaseAgentInfo;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.libcore.view.hbar.HBarDataSet;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.List;

public class ManageRouteResponse implements Serializable {

    /**
     * Placeholder for missing overview figures; the surrounding spaces are part of the displayed
     * text.
     */
    private static final String NULL_STR = " -- ";
    private static final long serialVersionUID = -5084976377565958359L;

    public Overview overview;
    public RouteDetail detail;
    public QuizeInfo quize_info;

    /**
     * Normalizes overview in place; a null overview leaves everything untouched. Only the fields
     * checked here get placeholders, so others such as valid_new_customer_count stay null when
     * absent.
     */
    public void filterData() {
        if (this.overview != null) {
            // Missing achievements get a no-data message rather than the dash placeholder, and
            // present values go through StringUtil.trimPointer.
            if (StringUtil.isEmpty(this.overview.achievements)) {// 成交业绩
                this.overview.achievements = "暂无数据";
            }else{
                this.overview.achievements = StringUtil.trimPointer(this.overview.achievements);
            }
            // Each remaining check swaps an empty value for NULL_STR and keeps non-empty values as
            // they are.
            if (StringUtil.isEmpty(this.overview.last_month_achievements)) {// 上月业绩
                this.overview.last_month_achievements = NULL_STR;
            }
            // The rank is composed only when both parts are present; for example, store_rank "3"
            // and store_total_count "12" give "3/12". Otherwise the placeholder replaces any rank
            // already set.
            if (StringUtil.isNotEmpty(this.overview.store_rank) && StringUtil.isNotEmpty(this.overview.store_total_count)) {// 排名
                this.overview.rank = this.overview.store_rank + "/" + this.overview.store_total_count;
            } else {
                this.overview.rank = NULL_STR;
            }
            if (StringUtil.isEmpty(this.overview.champion_achievements)) {//冠军业绩
                this.overview.champion_achievements = NULL_STR;
            }
            if (StringUtil.isEmpty(this.overview.new_customer_count)) {//新客户新增数
                this.overview.new_customer_count = NULL_STR;
            }
            if (StringUtil.isEmpty(this.overview.repeat_customer_count)) {//重复来访
                this.overview.repeat_customer_count = NULL_STR;
            }
            if (StringUtil.isEmpty(this.overview.visit_count)) {//总来访
                this.overview.visit_count = NULL_STR;
            }
            if (StringUtil.isEmpty(this.overview.guide_visits_count)) {//指定来访
                this.overview.guide_visits_count = NULL_STR;
            }
            if (StringUtil.isEmpty(this.overview.subscribe_count)) {//总带看
                this.overview.subscribe_count = NULL_STR;
            }
            if (StringUtil.isEmpty(this.overview.subscribe_other_group_coo)) {//合作带看
                this.overview.subscribe_other_group_coo = NULL_STR;
            }
        }
    }

    public static class Overview implements Serializable {

        private static final long serialVersionUID = -7254307141995407699L;
        public String achievements; //成交业绩
        public boolean detail_accessible;//是否可以点进详情
        public String last_month_achievements; // 上月业绩
        /**
         * filterData rebuilds this from store_rank and store_total_count, so any value received
         * here is overwritten.
         */
        public String rank;  //排名
        public String champion_achievements; //冠军业绩
        public String new_customer_count;// 新增客户
        public String visit_count; //总来访
        public String repeat_customer_count; //重复来访

        public String valid_new_customer_count; //有效新增客户
        public String claimed_count; //认领客户数
        public String valid_claimed_count; //有效认领客户数

        public String company_visit_count;//来访机构数

        public String guide_visits_count;//指定来访

        public String cooperation_count;//合作来访

        public String subscribe_count;      //总带看

        public String subscribe_other_group_coo;//合作带看

        public String store_rank; //门店排名
        public String previous_period_achievement; //上期业绩

        public String store_total_count; // 门店总数

    }

    public static class RouteDetail implements Serializable {
        public List<GroupDetail> list;
        public String org_name; //组织名称
        public int link_type; //1，区域   2，group   3，店面
        public String sub_org_count;        //下级组织，人员数
        public String sub_org_type_text;
    }

    /**
     * Row for one entry of RouteDetail.list; its fields stay raw because filterData only touches
     * overview.
     */
    public static class GroupDetail implements Serializable {
        private static final long serialVersionUID = 5571993075612768030L;
        public String name;
        public String code;
        public String achievements;
        public String new_customer_count;
        public String visit_count;
        public String subscribe_count;
        public String claimed_count;
        public String company_visit_count;//来访机构数
        public String valid_claimed_count;//有效认领客户
        public String valid_new_customer_count; //有效新增客户
        public String cooperation_count;//合作来访
        public String member_count;//人员数
    }

    /**
     * Area-level row; unlike GroupDetail it has valid_private_count and no member_count.
     */
    public static class RouteAreaDetailList implements Serializable {
        private static final long serialVersionUID = 4141971836850247745L;
        public String name;
        public String code;
        public String achievements;
        public String new_customer_count;
        public String visit_count;
        public String subscribe_count;
        public String claimed_count;
        public String valid_private_count;  // 私客认领
        public String valid_claimed_count; //有效认领
        public String company_visit_count;//来访机构数
        public String cooperation_count;//合作来访

    }

    /**
     * Per-agent row built on BaseAgentInfo. It adds visit, claim and cooperation counts plus the
     * agent status code and its text.
     */
    public static class AgentDetailList extends BaseAgentInfo {
        private static final long serialVersionUID = -1900763913251535263L;
        public String new_customer_count;
        public String visit_count;
        public String subscribe_count;
        public String claimed_count;
        public String valid_claimed_count; //有效认领
        public String valid_private_count; // 私客认领
        public String company_visit_count;//来访机构数
        public String cooperation_count;// 合作来访
        public int agent_status;
        public String agent_status_text;
    }


    /**
     * Bar-chart entry for one group's achievements. Its natural order compares achievements as
     * numbers, largest first, so sorting a list puts the highest value at the head.
     */
    public static class AgentAchievements extends HBarDataSet implements Comparable<AgentAchievements> {

        public float percent; //百分比
        public int color;
        public String achievements; // 业绩字符
        public String group_name; //组别名称

        @Override
        public int compareTo(AgentAchievements o) {
            // Returning -1 for a null argument places this entry ahead of it.
            if (o == null) {
                return -1;
            }
            // Both strings are parsed with SafeParseUtil.parseFloat on every comparison; for
            // example, this "120" against o "80" returns -1, so this entry sorts first.
            if (SafeParseUtil.parseFloat(o.achievements) > SafeParseUtil.parseFloat(achievements)) {
                return 1;
            }
            if (SafeParseUtil.parseFloat(o.achievements) < SafeParseUtil.parseFloat(achievements)) {
                return -1;
            }
            // Equal parsed values compare as 0, so a stable sort such as Collections.sort keeps
            // their incoming order.
            return 0;
        }

        @Override
        public float getPercent() {
            return percent;
        }

        @Override
        public int getColor() {
            return color;
        }


        /**
         * Null or empty achievements give an empty string. Otherwise the text is parsed to a
         * double and formatted by PriceUtil.formatBigPrice, using the context from LibConfig.
         */
        public String getFormtedAchievement() {
            if (StringUtil.isEmpty(achievements)) {
                return "";
            }
            return PriceUtil.formatBigPrice(LibConfig.getContext(), SafeParseUtil.parseDouble(achievements));
        }

        @Override
        public String getTitle() {
            return StringUtil.trim(group_name);
        }

        @Override
        public String getValueText() {
            // The bar label shows the formatted amount rather than the raw achievements string.
            return getFormtedAchievement();
        }
    }

    public static class QuizeInfo implements Serializable {
        public String list_page_url; // 考试跳转网页
        /**
         * Primitive counts read as 0 when never set.
         */
        public int sign_count;
        public int quize_count;
    }
}
