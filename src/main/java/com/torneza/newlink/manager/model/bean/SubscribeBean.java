/*
 * Models one subscribed deal and turns its agent list into styled lines for display. Each public
 * getter walks agent_list and formats every agent through getFormatAgentMsg into the
 * str_agent_achievements template. It then colours the text after the agent's name grey. The three
 * getters differ only in whether they keep all agents, only those with main equal to 1, or only
 * those with main equal to 0. Each returns null when agent_list is null and an empty list when
 * agent_list has no entries.
 */
package com.torneza.newlink.manager.model.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.BaseAgentInfo;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscribeBean implements Serializable {

    public String deal_id;
    public String deal_no;
    public String resblock_name;
    public String customer_name;
    public String subscribe_date;
    public String resblock_type;
    public String achievements;

    public List<String> tags;
    public List<BaseAgentInfo> agent_list;

    /**
     * 格式化经纪人业绩文案，hideID 为 true 时本人的名字替换为 R.string.self
     */
    private String getFormatAgentMsg(BaseAgentInfo bean, boolean hideID) {
        if (bean == null) {
            return null;
        }
        // The name is overwritten on the list element itself, so every later read of agent_name,
        // in any getter, sees the replacement.
        if (hideID && AgentConfig.isSelf(bean.agent_id)) {
            bean.agent_name = UIUtil.getString(LibConfig.getContext(), R.string.self);
        }
        // Empty achievements become "--" before DecimalUtil formats them. The name and the
        // formatted amount are passed to the template in that order.
        return String.format(UIUtil.getString(LibConfig.getContext(), R.string.str_agent_achievements), bean.agent_name, DecimalUtil.getDFValue(Tools.getNoEmptyText(bean.achievements, "--")));
    }

    public List<Spannable> getAgentYejiSpan(boolean hideId) {

        List<Spannable> tempList = null;

        if (agent_list != null) {
            tempList = new ArrayList<>();

            for (BaseAgentInfo bean : agent_list) {

                String text = getFormatAgentMsg(bean, hideId);
                // Start is measured after formatting, so it uses the possibly replaced name. For a
                // 4-character name in a 12-character line, the span covers indices 4 through 10,
                // leaving the name and the final character in the default colour.
                int start = StringUtil.isEmpty(bean.agent_name) ? 0 : bean.agent_name.length();
                int end = text == null ? 0 : text.length() - 1;

                Spannable sp = new SpannableString(text);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                tempList.add(sp);

            }
        }
        return tempList;
    }

    public List<Spannable> getMainAgentYejiSpan(boolean hideId) {

        List<Spannable> tempList = null;

        if (agent_list != null) {
            tempList = new ArrayList<>();

            for (BaseAgentInfo bean : agent_list) {
                String text = getFormatAgentMsg(bean, hideId);
                int start = StringUtil.isEmpty(bean.agent_name) ? 0 : bean.agent_name.length();
                int end = text == null ? 0 : text.length() - 1;

                Spannable sp = new SpannableString(text);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // Every agent is formatted before this filter, so the hideID name replacement also
                // reaches agents that are not returned.
                if (bean.main == 1) {
                    tempList.add(sp);
                }

            }
        }
        return tempList;
    }

    public List<Spannable> getNoMainAgentYejiSpan(boolean hideId) {

        List<Spannable> tempList = null;

        if (agent_list != null) {
            tempList = new ArrayList<>();

            for (BaseAgentInfo bean : agent_list) {
                String text = getFormatAgentMsg(bean, hideId);
                int start = StringUtil.isEmpty(bean.agent_name) ? 0 : bean.agent_name.length();
                int end = text == null ? 0 : text.length() - 1;

                Spannable sp = new SpannableString(text);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                if (bean.main == 0) {
                    tempList.add(sp);
                }

            }
        }
        return tempList;
    }

}
