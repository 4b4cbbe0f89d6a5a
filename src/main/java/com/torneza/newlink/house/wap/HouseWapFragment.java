/*
 * Shows a property web page with a right-side button that shares the current project as a card in
 * chat. Each page start parses a project name from the url, stores it as the button's tag and
 * hides the button when there is none. A click fills the shared request and asks `HouseWapPresent`
 * for card data. The response either goes straight to a chat-user chooser in forward mode, or
 * opens a bottom dialog offering a house card or a phone card. Sending a house card closes the
 * host activity.
 */
package com.torneza.newlink.house.wap;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.request.NewHouseCardRequest;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.util.HashMap;
import java.util.Map;

public class HouseWapFragment extends CommonWebFragment implements HouseWapContract.View {
    /**
     * 楼盘新house卡片 来自我们APP
     */
    public static final String NEWHOUSECARD_FROM_MSTACK = "0";
    /**
     * One request object is reused across clicks; every field is overwritten before each call.
     */
    private NewHouseCardRequest request = new NewHouseCardRequest();

    /**
     * Its tag carries the project name parsed by `onPageStarted`, and the click handler and
     * analytics events read it back.
     */
    private View mSendButton;
    /**
     * True means the card goes to a chat-user chooser; false means it is sent directly or through
     * the dialog.
     */
    private boolean isForward;
    private String userId;
    private String convId;
    private String convType;

    private FlowerProgressBar myProgressBar;
    private BaseDialog dialog;
    private NewHouseCardBean cardData;
    private HouseWapPresent present;

    public static HouseWapFragment newInstance(Bundle bundle) {
        HouseWapFragment fragment = new HouseWapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void load(String url) {
        super.load(url);
    }

    /**
     * Requires non-null arguments, because the fragment reads `userId` and the conversation ids
     * from them with no null check.
     */
    @Override
    protected void initView(View root) {
        super.initView(root);
        myProgressBar = new FlowerProgressBar(getActivity());
        Bundle arguments = getArguments();
        userId = arguments.getString("userId");
        convId = arguments.getString("conv_id");
        convType = arguments.getString("conv_type");

        // A target `userId` always forces send mode, whatever `isForward` holds in the arguments.
        if (!TextUtils.isEmpty(userId)) {
            isForward = false;
        } else {
            isForward = arguments.getBoolean("isForward", false);
        }
        addRightButton();

        // The presenter attached here is detached in `onDestroyView`.
        present = new HouseWapPresent();
        present.onAttach(this);
    }

    public void addRightButton() {
        BaseRightButtonBean buttonBean = new BaseRightButtonBean();
        // The label follows the mode that `initView` chose just before this call.
        buttonBean.name = isForward ? getString(R.string.forward) : getString(R.string.send);
        buttonBean.action = new Runnable() {
            @Override
            public void run() {
                if (!isForward) {
                    DigStatisticsManager.saveEvent("22365", "AppClick", "newhouse/imcard", new DigActionParams.Builder()
                            .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                            .put("agent_ucid", BaseSharedPreferences.getAgentId())
                            .put("project_name", mSendButton.getTag()).build());

                }
                // The project name comes from the tag set for the latest page start. The button is
                // visible only when that name was non-empty.
                request.projectName = (String) mSendButton.getTag();
                request.fromType = NEWHOUSECARD_FROM_MSTACK;
                request.needStoreTel = 1;
                request.convId = convId;
                request.convType = convType;
                // The result arrives through `onGetHouseCardResponse`, or through `toastError` on
                // failure.
                present.getHouseCardResponse(request);
            }
        };

        mSendButton = addRightButton(buttonBean, false);
    }

    /**
     * Runs on every navigation, so the tag and the button's visibility always follow the page now
     * loading.
     */
    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        String projectName = present.parseProjectNameFromWebPage(url);
        mSendButton.setTag(projectName);
        // The button is hidden when no name parses, for example when the url has `agent_id` or
        // matches neither pattern.
        mSendButton.setVisibility(TextUtils.isEmpty(projectName) ? View.GONE : View.VISIBLE);
    }

    /**
     * Forward mode skips the dialog and hands the card to the chooser at once.
     */
    @Override
    public void onGetHouseCardResponse(NewHouseCardBean data) {
        if (isForward) {
            sendHouseCard(data);
        } else {
            createDialog(data);
            dialog.show();
        }
    }

    private void createDialog(final NewHouseCardBean data) {
        // 对话框只创建一次，点击时使用最近一次返回的卡片数据
        this.cardData = data;
        if (this.dialog == null) {
            this.dialog = new BaseDialog(mActivity);
            this.dialog.setGravity(Gravity.BOTTOM);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setContentView(R.layout.dialog_send_card);
            this.dialog.findViewById(R.id.tv_house_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    sendHouseCard(cardData);
                }
            });
            this.dialog.findViewById(R.id.tv_house_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    sendPhoneCard(cardData);
                }
            });
            this.dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Uses the application context from `LibConfig`, so the toast does not need this fragment to
     * still be attached.
     */
    @Override
    public void toastError(String msg) {
        ToastUtil.toast(LibConfig.getContext(), msg);
    }

    /**
     * Builds a map with the store phone number as `scheme`, plus push text and fallback text. It
     * sends the map as JSON with message type 330, and unlike `sendHouseCard` it leaves the
     * activity open.
     */
    private void sendPhoneCard(NewHouseCardBean data) {
        if (!isForward) {
            DigStatisticsManager.saveEvent("22367", "AppClick", "newhouse/imcard", new DigActionParams.Builder()
                    .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                    .put("agent_ucid", BaseSharedPreferences.getAgentId())
                    .put("project_name", mSendButton.getTag()).build());

        }
        Map<String, String> extendInfoMap = new HashMap<>();
        extendInfoMap.put("scheme", data.storeTel);
        extendInfoMap.put("push_content", String.format("[新房]点此拨打%s楼盘电话", data.name));
        extendInfoMap.put("desc", "您收到一条消息，请升级APP版本后查看");

        // With no target user, the message goes to the current conversation; otherwise it goes to
        // `userId`.
        if (TextUtils.isEmpty(userId)) {
            IMHandler.sendMessageToCurrConv(330, JsonTools.toJson(extendInfoMap));
        } else {
            IMHandler.sendMessageToIM(userId, 330, JsonTools.toJson(extendInfoMap));
        }
    }

    /**
     * Forward mode opens the chooser with the card JSON and type 6. Send mode logs the click, then
     * sends the same JSON to the current conversation or to `userId`.
     */
    private void sendHouseCard(NewHouseCardBean data) {
        if (isForward) {
            IMHandler.goToChooseChatUserActivity(6, JsonTools.toJson(NewHouseMsgBean.valueOf(data)));
        } else {
            DigStatisticsManager.saveEvent("22366", "AppClick", "newhouse/imcard", new DigActionParams.Builder()
                    .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                    .put("agent_ucid", BaseSharedPreferences.getAgentId())
                    .put("project_name", mSendButton.getTag()).build());

            if (TextUtils.isEmpty(userId)) {
                IMHandler.sendMessageToCurrConv(6, JsonTools.toJson(NewHouseMsgBean.valueOf(data)));
            } else {
                IMHandler.sendMessageToIM(userId, 6, JsonTools.toJson(NewHouseMsgBean.valueOf(data)));
            }
        }
        // Both modes close the host activity once the card has been handed off.
        finish();
    }

    /**
     * The activity is null-checked because this can run after the fragment has been detached.
     */
    private void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Called by the presenter's request flow; the progress bar is created in `initView`, so
     * loading must not be shown before it.
     */
    @Override
    public void showLoading() {
        myProgressBar.show();
    }

    @Override
    public void dismissLoading() {
        myProgressBar.dismiss();
    }

    /**
     * Dismisses the progress bar and the dialog so neither window outlives the view, and detaches
     * the presenter that was attached in `initView`.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myProgressBar != null) {
            myProgressBar.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        present.onDetach();
    }
}
