/*
 * Renders one group's contact rows inside the chat sheet. Each row shows an avatar, a name, an
 * optional description, HTML time text, colour tags and a strip of action icons. ChatOutAdapter
 * builds one instance per group and passes the rows through setDatas before attaching it, so no
 * change notification is sent here. Tapping an action reads project context from the
 * activity-scoped NewChatAnchangViewModel, logs a click event when login info exists, applies the
 * action's isEnable rule, and then opens IM, starts a phone call or loads a web page.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.adapter;

import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.viewmodel.NewChatAnchangViewModel;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.NewChatAnChangTransActivity;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.AnchangChatBeans;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.ChatOutBean;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.listener.AcVirtualPhoneListener;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.utils.NewContactUtil;
import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.router2.Router;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Rows come from the public datas list, which is replaced by reference. The host activity serves
 * as inflater context, view-model owner and callback target.
 */
public class ChatInnerAdapter extends RecyclerView.Adapter<ChatInnerAdapter.ChatInnerViewHolder> {
    private FragmentActivity activity;

    /**
     * Public and reassignable, so getItemCount and onBindViewHolder both tolerate it being null.
     */
    public List<ChatOutBean.ChatInnerBean> datas = new ArrayList<>();

    private String mItemType;

    public ChatInnerAdapter(FragmentActivity activity, String itemType) {
        this.activity = activity;
        this.mItemType = itemType;
        // Width in pixels handed to the tag view: screen width minus 178dp. On a 1080px-wide
        // screen at density 3, 178dp is 534px, which leaves 546px for tags.
        llTagsLen = DeviceUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 178.0f);
    }

    /**
     * A null list is ignored and the current rows are kept. Otherwise the given list is used by
     * reference, and since nothing is notified, callers must set it before the adapter is attached
     * or notify it themselves.
     */
    public void setDatas(List<ChatOutBean.ChatInnerBean> datas) {
        if (null != datas) {
            this.datas = datas;
        }
    }

    /**
     * The field initializer runs before the constructor body whatever its place in the source, so
     * bindings see the width computed in the constructor, not this 0.
     */
    private int llTagsLen = 0;

    @Override
    public ChatInnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.hc_chat_anchang_inner_item, null);
        return new ChatInnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatInnerViewHolder holder, int position) {
        // A position outside the list leaves the holder as it was last bound instead of throwing.
        if (null != datas && position < datas.size()) {
            holder.bindData(datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return null != datas ? datas.size() : 0;
    }

    /**
     * Holds one row's views. Holders are recycled, so each bind must reset visibility and child
     * views, which bindData and initActions do.
     */
    class ChatInnerViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatorImg;
        private TextView nameTv;
        private TextView descTv;
        private HouseTagView tagView;
        private TextView timeDescTv;

        private View mInnerPlace;
        private LinearLayout mActionsContainer;

        public ChatInnerViewHolder(View itemView) {
            super(itemView);
            avatorImg = itemView.findViewById(R.id.chat_inner_avator);
            nameTv = itemView.findViewById(R.id.chat_inner_name);
            descTv = itemView.findViewById(R.id.chat_inner_desc);
            tagView = itemView.findViewById(R.id.chat_inner_tags_view);
            timeDescTv = itemView.findViewById(R.id.chat_inner_time_desc);

            mInnerPlace = itemView.findViewById(R.id.chat_inner_place_hoder);
            mActionsContainer = itemView.findViewById(R.id.chat_inner_actions_view);
        }

        /**
         * A null row returns early and leaves the recycled views showing their previous content.
         * Each text value is passed to SensitiveDataMonitor before it is displayed.
         */
        public void bindData(final ChatOutBean.ChatInnerBean bean, final int position) {
            if (null == bean) {
                return;
            }

            SensitiveDataMonitor.monitor(bean.name);
            nameTv.setText(bean.name);
            CydetecImageLoader.loaderCircleCenterCrop(activity, bean.avatar, com.torneza.newlink.libcore.R.drawable.icon_jingjiren_nan, com.torneza.newlink.libcore.R.drawable.icon_jingjiren_nan, avatorImg);

            if (TextUtils.isEmpty(bean.desc)) {
                descTv.setVisibility(View.GONE);
            } else {
                descTv.setVisibility(View.VISIBLE);
                SensitiveDataMonitor.monitor(bean.desc);
                descTv.setText(bean.desc);
            }

            // An empty timeDesc hides the view and sets empty text. Otherwise the string is parsed
            // as HTML so any markup it carries is styled.
            timeDescTv.setVisibility(TextUtils.isEmpty(bean.timeDesc) ? View.GONE : View.VISIBLE);
            CharSequence timeDesc = TextUtils.isEmpty(bean.timeDesc) ? "" : Html.fromHtml(bean.timeDesc);
            SensitiveDataMonitor.monitor(timeDesc);
            timeDescTv.setText(timeDesc);
            // The spacer appears only above rows after the first that carry a time line. Position
            // 0 never shows it; position 2 with a timeDesc does.
            mInnerPlace.setVisibility(position != 0 && !TextUtils.isEmpty(bean.timeDesc) ? View.VISIBLE : View.GONE);

            initTags(bean, position);
            initActions(bean, position);

        }

        /**
         * Each inner tag becomes a BusinessTag whose text colour and background colour both take
         * tagColor, and the list is laid out within llTagsLen pixels. A null or empty tag list
         * hides the view.
         */
        private void initTags(ChatOutBean.ChatInnerBean bean, int position) {
            if (null == bean.tags || bean.tags.size() == 0) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                List<BusinessTag> tags = new ArrayList<>();
                for (int i = 0; i < bean.tags.size(); i++) {
                    ChatOutBean.ChatInnerTag innerTag = bean.tags.get(i);
                    BusinessTag tag = new BusinessTag();
                    tag.color = innerTag.tagColor;
                    tag.bgColor = innerTag.tagColor;
                    tag.title = innerTag.tagName;
                    tags.add(tag);
                }
                tagView.setTagList(llTagsLen, tags, 0, true, 0.1f, new HouseTagView.ImagePadding(DensityUtil.dip2px(activity, 0.5f),
                        DensityUtil.dip2px(activity, 5f), DensityUtil.dip2px(activity, 0.5f), DensityUtil.dip2px(activity, 5f)));
            }
        }

        /**
         * Clearing first is needed because the holder is recycled; without it, icons from an
         * earlier row would pile up. Actions are walked from last to first, so the container shows
         * them reversed: a list of im, phone, web is added as web, phone, im.
         */
        private void initActions(final ChatOutBean.ChatInnerBean innerBean, final int position) {
            mActionsContainer.removeAllViews();
            if (null != innerBean.actions && innerBean.actions.size() > 0) {
                for (int index = innerBean.actions.size() - 1; index >= 0; index--) {
                    final ChatOutBean.ChatInnerAction chatInnerAction = innerBean.actions.get(index);
                    // Each action gets its own inflated layout with its icon. The click target is
                    // the inner container, not the whole layout.
                    View actionLayout = LayoutInflater.from(activity).inflate(R.layout.hc_chat_anchang_action, null);
                    View actionContainer = actionLayout.findViewById(R.id.chat_action_container);
                    ImageView actionImg = actionLayout.findViewById(R.id.chat_action_img);
                    CydetecImageLoader.loaderCircleCenterCrop(activity, chatInnerAction.icon, R.drawable.icon_default, R.drawable.icon_default, actionImg);
                    mActionsContainer.addView(actionLayout);
                    // The listener captures this row's action, its bean and the bind-time
                    // position.
                    actionContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String projectTypeTemp = "";
                            String coopStatusTemp = "";
                            String houseUcidTemp = "";
                            String fromTemp = "";
                            // The view model is scoped to the activity, so this reads the chat
                            // data the screen loaded. It is read at click time, so values loaded
                            // after bind are seen.
                            NewChatAnchangViewModel viewModel = ViewModelProviders.of(activity).get(NewChatAnchangViewModel.class);
                            AnchangChatBeans valueOut = viewModel.mChatAcLiveData.getValue();
                            // With no value loaded, all four fields stay empty strings. With a
                            // value but no event, only the project type and coop status stay
                            // empty.
                            if (null != valueOut) {
                                projectTypeTemp = valueOut.event != null ? valueOut.event.projectType : "";
                                coopStatusTemp = valueOut.event != null ? valueOut.event.coopStatus : "";
                                houseUcidTemp = valueOut.projectId;
                                fromTemp = valueOut.from;
                            }
                            // Copied into final locals so the dialog callbacks below can capture
                            // them.
                            final String projectType = projectTypeTemp;
                            final String coopStatus = coopStatusTemp;
                            final String houseUcid = houseUcidTemp;
                            final String webFrom = fromTemp;

                            // Tracking runs only when login info is stored; the action proceeds
                            // either way. The rank is one-based, so the first row reports "1".
                            AgentInfoVo loginResultInfo = BaseSharedPreferences.getInstance().getLoginResultInfo();
                            if (null != loginResultInfo) {
                                DigStatisticsManager.saveEvent("37538", "AppClick", "newhouse/project/detail",
                                        new DigActionParams.Builder()
                                                .put("type", chatInnerAction.type)
                                                .put("agent_id", loginResultInfo.id)
                                                .put("cityID", loginResultInfo.cityCode)
                                                .put("zd_ucid", innerBean.id)
                                                .put("project_type", projectType)
                                                .put("project_id", houseUcid)
                                                .put("roletype", innerBean.type)
                                                .put("rank", "" + (position + 1))
                                                .put("phone_number", innerBean.relMobile)
                                                .put("source", webFrom)
                                                .put("house_status", coopStatus)
                                                .build());
                            }

                            // isEnable 0: disabled, only a toast; 2: ask for confirmation first
                            if (null != chatInnerAction && 0 == chatInnerAction.isEnable) {
                                ToastUtil.toast(activity, chatInnerAction.disEnableMsg);
                            } else if (null != chatInnerAction && 2 == chatInnerAction.isEnable) {
                                // The confirm dialog reuses disEnableMsg as its prompt. Both
                                // buttons log the same event, with the button label as type and
                                // the prompt as str1, but only the positive button runs the
                                // action.
                                new MyAlertDialog(activity)
                                        .setMessage(chatInnerAction.disEnableMsg)
                                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (null != loginResultInfo) {
                                                    DigStatisticsManager.saveEvent("57954", "AppClick", "newhouse/project/detail",
                                                            new DigActionParams.Builder()
                                                                    .put("type", "确定")
                                                                    .put("agent_id", loginResultInfo.id)
                                                                    .put("cityID", loginResultInfo.cityCode)
                                                                    .put("zd_ucid", innerBean.id)
                                                                    .put("project_id", houseUcid)
                                                                    .put("str1", chatInnerAction.disEnableMsg)
                                                                    .build());
                                                }
                                                operateFun(houseUcid);
                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (null != loginResultInfo) {
                                            DigStatisticsManager.saveEvent("57954", "AppClick", "newhouse/project/detail",
                                                    new DigActionParams.Builder()
                                                            .put("type", "取消")
                                                            .put("agent_id", loginResultInfo.id)
                                                            .put("cityID", loginResultInfo.cityCode)
                                                            .put("zd_ucid", innerBean.id)
                                                            .put("project_id", houseUcid)
                                                            .put("str1", chatInnerAction.disEnableMsg)
                                                            .build());
                                        }
                                    }
                                }).show();
                            } else {
                                // Any isEnable value other than 0 or 2 runs the action at once.
                                operateFun(houseUcid);
                            }

                        }

                        // Dispatches on type, compared case-insensitively. "im" asks the host
                        // activity to open IM for this row's id, "phone" goes to goToCall, and any
                        // other type opens the action's url in a web view, or shows an error toast
                        // when the url is empty. An "im" action does nothing when the host is not
                        // NewChatAnChangTransActivity.
                        private void operateFun(String houseUcid) {
                            if (null != chatInnerAction && !TextUtils.isEmpty(chatInnerAction.type) && chatInnerAction.type.equalsIgnoreCase("im")) {
                                if (null != activity && activity instanceof NewChatAnChangTransActivity) {
                                    ((NewChatAnChangTransActivity) activity).sendIMData(innerBean.id);
                                }
                            } else if (null != chatInnerAction && !TextUtils.isEmpty(chatInnerAction.type) && chatInnerAction.type.equalsIgnoreCase("phone")) {
                                goToCall(innerBean, houseUcid);
                            } else if (!TextUtils.isEmpty(chatInnerAction.url)) {
                                BusUtil.goToWebViewActivity(activity, chatInnerAction.url);
                            } else {
                                ToastUtil.toast(activity, "按钮地址无效");
                            }
                        }
                    });
                }
            }
        }

        /**
         * When isVirtualPhone is 1, the call goes through an IM voice-call route carrying the
         * row's id, name, avatar and mobile plus a JSON source payload. Otherwise, an empty mobile
         * makes the view model fetch a number for this project and row, and a present mobile is
         * dialled directly.
         */
        private void goToCall(ChatOutBean.ChatInnerBean bean, String houseUcid) {
            if (1 == bean.isVirtualPhone) {
                try {
                    // app_data is nested inside msgJson, and the whole object is URL-encoded as
                    // the route's source parameter.
                    JSONObject appData = new JSONObject();
                    appData.put("busType", "XFZC");
                    appData.put("busId", houseUcid);
                    appData.put("project", "xinfangzhuchang");

                    JSONObject msgJson = new JSONObject();
                    msgJson.put("port", "call-to-pstn");
                    msgJson.put("app_data", appData);

                    // name, avatar and the JSON payload are URL-encoded so the router query stays
                    // well formed. A missing name or avatar is sent as an empty value; any other
                    // exception is swallowed and no call is placed.
                    String nameTemp = URLEncoder.encode(bean.name == null ? "" : bean.name, "UTF-8");
                    String avatarTemp = URLEncoder.encode(bean.avatar == null ? "" : bean.avatar, "UTF-8");
                    String sourceTemp = URLEncoder.encode(msgJson.toString(), "UTF-8");

                    String callStr = "lianjiaatom://im/voicecall?ucid=" + bean.id + "&name=" + nameTemp + "&avatar=" + avatarTemp + "&phoneNum=" + bean.mobile + "&source=" + sourceTemp + "&type=e2s&imRouterType=method";
                    Router.create(callStr).call();
                } catch (Throwable e) {
                }
            } else if (null != bean) {
                if (null == bean.mobile || bean.mobile.length() <= 0) {
                    NewChatAnchangViewModel viewModel = ViewModelProviders.of(activity).get(NewChatAnchangViewModel.class);
                    // The loading indicator is shown until success dials the returned number or
                    // failure toasts its message. Each callback acts only when the host is
                    // NewChatAnChangTransActivity; with another host, no loading, call or toast
                    // happens.
                    viewModel.getChatAcVirtualPhoneData(houseUcid, bean.id, new AcVirtualPhoneListener() {
                        @Override
                        public void virtualPhoneStart() {
                            if (null != activity && activity instanceof NewChatAnChangTransActivity) {
                                ((NewChatAnChangTransActivity) activity).showLoading();
                            }
                        }

                        @Override
                        public void virtualPhoneSuccess(String mobile) {
                            if (null != activity && activity instanceof NewChatAnChangTransActivity) {
                                ((NewChatAnChangTransActivity) activity).dismissLoading();
                                NewContactUtil.goToRealCall(activity, mobile);
                            }
                        }

                        @Override
                        public void virtualPhoneFail(String msg) {
                            if (null != activity && activity instanceof NewChatAnChangTransActivity) {
                                ((NewChatAnChangTransActivity) activity).dismissLoading();
                                ToastUtil.toast(activity, msg);
                            }
                        }
                    });
                } else {
                    NewContactUtil.goToRealCall(activity, bean.mobile);
                }
            } else {
                ToastUtil.toast(activity, R.string.no_phone_num);
            }
        }

    }

}
