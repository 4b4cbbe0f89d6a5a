/*
 * Shows a bottom-sheet list of on-site sales contacts for one project over a dimmed screen with no
 * transition animations, and can send a house card into IM for a chosen contact. onCreate reads
 * project_id and from, wires the views, registers observers on the activity-scoped
 * NewChatAnchangViewModel and then asks it for the list. ViewModelProviders returns the same
 * instance for this activity on every call, so the observers see the results of requests made
 * later through loadData and sendIMData. A list result goes to showContent, which fills the title
 * and adapter, logs a click event and may start a tap-through guide overlay whose progress is kept
 * in mGuideStep. Tapping the dimmed backdrop or the close button, or pressing back, ends the
 * activity.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.viewmodel.NewChatAnchangViewModel;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.adapter.ChatOutAdapter;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.AnchangChatBeans;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.component.UiCache;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

public class NewChatAnChangTransActivity extends PluginFragmentActivity {
    private RecyclerView mOutRecycleView;
    private ChatOutAdapter mOutAdapter;
    private TextView mShowTitleTv;
    private String projectId;
    private String mFrom;
    private View mContentView;
    private View mChatBgView;
    private ImageView mGuideLayerImg;
    private View mGuideLayerImgContainer;
    /**
     * Index of the next guide image, starting at 1; each call to showOneLayerStep or
     * showTowLayerStep uses it and then adds one.
     */
    private int mGuideStep = 1;
    /**
     * The last result passed to showContent; the overlay click handler reads its showLayerType to
     * choose which guide sequence to advance.
     */
    private AnchangChatBeans mChatBeans = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations suppresses the entry transition; finish does the same on
        // exit.
        overridePendingTransition(0, 0);
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // it up.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hc_chat_anchang_list);
        // Created before the intent check so showLoading and dismissLoading find a spinner from
        // the start.
        mProgressBar = new FlowerProgressBar(this);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        projectId = intent.getStringExtra("project_id");
        mFrom = intent.getStringExtra("from");
        // A missing or empty from value falls back to imContact; it is later sent as the analytics
        // source and copied onto the list data.
        if (TextUtils.isEmpty(mFrom)) {
            mFrom = "imContact";
        }
        // initView must run first because showContent, reached from the observers, writes into the
        // views it looks up.
        initView();
        initObserver();
        loadData();
    }

    private void loadData() {
        // The logged-in agent's id goes with the project id to the view model, and the response
        // arrives through mChatAcLiveData.
        String agentId = BaseSharedPreferences.getAgentId();
        showLoading();
        NewChatAnchangViewModel viewModel = ViewModelProviders.of(this).get(NewChatAnchangViewModel.class);
        viewModel.getChatAcDataList(projectId, agentId);
    }

    /**
     * Starts the house-card request for the given agent; the result comes back through
     * mSendIMData, whose observer hides the spinner and then sends the card or opens a plain chat.
     */
    public void sendIMData(String agentId) {
        showLoading();
        NewChatAnchangViewModel viewModel = ViewModelProviders.of(this).get(NewChatAnchangViewModel.class);
        viewModel.getImHouseCardData(projectId, agentId);
    }

    private void initObserver() {
        NewChatAnchangViewModel viewModel = ViewModelProviders.of(this).get(NewChatAnchangViewModel.class);
        viewModel.mChatAcLiveData.observe(this, new Observer<AnchangChatBeans>() {
            @Override
            public void onChanged(AnchangChatBeans anchangChatBeans) {
                dismissLoading();
                // A null result closes the activity without a message, a non-empty itemList is
                // shown, and an empty or missing list shows a toast before closing.
                if (anchangChatBeans == null) {
                    finish();
                } else if (anchangChatBeans.itemList != null && anchangChatBeans.itemList.size() > 0) {
                    // initMaxCount runs on the bean before it reaches showContent and the adapter.
                    anchangChatBeans.initMaxCount();
                    showContent(anchangChatBeans);
                } else {
                    ToastUtil.toast(NewChatAnChangTransActivity.this, "暂无可联系案场人员");
                    finish();
                }
            }
        });
        viewModel.mSendIMData.observe(this, new Observer<NewHouseCardBean>() {
            @Override
            public void onChanged(NewHouseCardBean newHouseAgentItem) {
                dismissLoading();
                // The recipient for either outcome is the sendAgentId held on the same view model
                // instance.
                NewChatAnchangViewModel viewModel = ViewModelProviders.of(NewChatAnChangTransActivity.this).get(NewChatAnchangViewModel.class);
                String sendAgentId = viewModel.sendAgentId;
                // With no card data the user is still taken to a chat with that agent; otherwise
                // the card is converted to a NewHouseMsgBean and sent to the agent through
                // IMHandler.
                if (newHouseAgentItem == null) {
                    ContactUtils.gotoChat(NewChatAnChangTransActivity.this, sendAgentId);
                } else {
                    IMHandler.sendNewHouseCard(sendAgentId, NewHouseMsgBean.valueOf(newHouseAgentItem));
                }
            }
        });
        viewModel.mErrorLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMsg) {
                // A null or empty message falls back to a fixed toast text; otherwise the server
                // message is shown as is.
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.toast(NewChatAnChangTransActivity.this, "数据异常请重试");
                } else {
                    ToastUtil.toast(NewChatAnChangTransActivity.this, errorMsg);
                }
            }
        });
    }

    private void initView() {
        mContentView = findViewById(R.id.chat_content_view);
        mShowTitleTv = findViewById(R.id.chat_show_title);
        mOutRecycleView = findViewById(R.id.chat_out_rv);
        mOutRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mOutAdapter = new ChatOutAdapter(this);
        mOutRecycleView.setAdapter(mOutAdapter);
        mChatBgView = findViewById(R.id.chat_bg);
        mGuideLayerImg = findViewById(R.id.chat_guide_layer);
        mGuideLayerImgContainer = findViewById(R.id.chat_guide_layer_container);
        // Only the houseDetail and workRecord sources get this darker backdrop, black at alpha
        // 0xDF (223 of 255, about 87 percent opaque); other sources keep the layout's background.
        if (TextUtils.equals(mFrom, "houseDetail") || TextUtils.equals(mFrom, "workRecord")) {
            mChatBgView.setBackgroundColor(Color.parseColor("#DF000000"));
        }
        // The backdrop around the sheet works as a tap-outside-to-close area.
        mChatBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewChatAnChangTransActivity.this.finish();
            }
        });

        mGuideLayerImgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the overlay advances the sequence that matches the current data:
                // type 1 uses the three-image sequence, and anything else, including no data yet,
                // uses the single-image one.
                if (mChatBeans != null && TextUtils.equals(mChatBeans.showLayerType, "1")) {
                    showOneLayerStep();
                } else {
                    showTowLayerStep();
                }

            }
        });
        findViewById(R.id.chat_ac_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Three-image guide: when mGuideStep is 1, 2 or 3 it shows that image, and at 4 or more it
     * hides the overlay. showContent makes the first call, so image 1 appears first, the first two
     * taps show images 2 and 3, and the third tap hides the overlay.
     */
    private void showOneLayerStep() {
        if (mGuideStep == 1) {
            mGuideLayerImg.setImageResource(R.drawable.hc_icon_chat_ac_layer1);
        } else if (mGuideStep == 2) {
            mGuideLayerImg.setImageResource(R.drawable.hc_icon_chat_ac_layer2);
        } else if (mGuideStep == 3) {
            mGuideLayerImg.setImageResource(R.drawable.hc_icon_chat_ac_layer3);
        } else {
            mGuideLayerImgContainer.setVisibility(View.GONE);

        }
        mGuideStep = mGuideStep + 1;
    }

    /**
     * Single-image guide: the first call, made from showContent, shows the image, and the next
     * call, the first tap, hides the overlay.
     */
    private void showTowLayerStep() {
        if (mGuideStep == 1) {
            mGuideLayerImg.setImageResource(R.drawable.hc_icon_chat_ac_guide_layer);
        } else {
            mGuideLayerImgContainer.setVisibility(View.GONE);
        }
        mGuideStep = mGuideStep + 1;
    }

    private void showContent(AnchangChatBeans anchangChatBeans) {
        if (null == anchangChatBeans) {
            return;
        }
        // Kept for the overlay click handler, which needs showLayerType after this method returns.
        mChatBeans = anchangChatBeans;
        // The click event is logged only when login info is available; project_type falls back to
        // an empty string when the bean has no event.
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentInfoVo != null) {
            String type = "";
            if (anchangChatBeans.event != null) {
                type = anchangChatBeans.event.projectType;
            }
            DigStatisticsManager.saveEvent("39280", "AppClick", "newhouse/project/detail", new DigActionParams.Builder().put("project_id", projectId).put("agent_id", agentInfoVo.id).put("cityID", agentInfoVo.cityCode).put("project_type", type).put("source", mFrom).build());
        }
        // Only showLayerType 1 or 2 shows a guide; any other value, including null, hides the
        // overlay.
        if (TextUtils.equals(anchangChatBeans.showLayerType, "1") || TextUtils.equals(anchangChatBeans.showLayerType, "2")) {
            mGuideLayerImgContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams cLayoutParams = mGuideLayerImg.getLayoutParams();
            if (cLayoutParams != null) {
                int screenWidth = DeviceUtil.getScreenWidth(this);
                // The image height follows the screen width in a fixed 2304:1125 ratio; on a
                // 1080-pixel-wide screen that is 1080 * 2304 / 1125 = 2211 after integer division.
                cLayoutParams.height = screenWidth * 2304 / 1125;
            }
            if (TextUtils.equals(anchangChatBeans.showLayerType, "1")) {
                showOneLayerStep();
            } else {
                showTowLayerStep();
            }
        } else {
            mGuideLayerImgContainer.setVisibility(View.GONE);
        }
        mContentView.setVisibility(View.VISIBLE);
        String title = anchangChatBeans.title;
        SensitiveDataMonitor.monitor(title);
        mShowTitleTv.setText(title);
        // The project id and source are copied onto the bean before it is handed to the adapter.
        anchangChatBeans.projectId = projectId;
        anchangChatBeans.from = mFrom;
        final int height = DeviceUtil.getScreenHeight(this);
        // The list may use at most 76 percent of the screen height, for example 1520 pixels on a
        // 2000-pixel screen.
        int maxH = (int) (height * 0.76f);
        // With three or more contacts the list gets the capped height at once, before the delayed
        // measurement below.
        if (anchangChatBeans.itemList != null && anchangChatBeans.itemList.size() >= 3) {
            ViewGroup.LayoutParams mLayoutParams = mOutRecycleView.getLayoutParams();
            if (mLayoutParams != null) {
                mLayoutParams.height = maxH;
            }
        }
        mOutAdapter.setDatas(anchangChatBeans.itemList);

        final int realLastMaxH = maxH;
        // After 100 ms the list has been laid out, so its top on screen can be read. The new
        // height is the space from that top to the screen height, plus the status bar height,
        // capped at the 76 percent limit.
        mOutRecycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams mLayoutParams = mOutRecycleView.getLayoutParams();
                int[] location = new int[2];
                mOutRecycleView.getLocationOnScreen(location);
                if (mLayoutParams != null) {
                    // Example: a screen height of 2000, a list top at 600 and a status bar of 60
                    // give 1460, which is under the 1520 cap and is used as is; with the top at
                    // 300 the value would be 1760 and is cut to 1520.
                    int realLastH = height - location[1] + DeviceUtil.getStatusBarHeight(NewChatAnChangTransActivity.this);
                    if (realLastH > realLastMaxH) {
                        mLayoutParams.height = realLastMaxH;
                    } else {
                        mLayoutParams.height = realLastH;
                    }
                    mOutAdapter.notifyDataSetChanged();
                }
            }
        }, 100);
    }

    /**
     * Spinner shared by showLoading and dismissLoading; it is public and is rebuilt on demand if
     * it is null.
     */
    public FlowerProgressBar mProgressBar;

    @Override
    public void finish() {
        // Calling overridePendingTransition right after super.finish removes the exit animation,
        // matching onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void showLoading() {
        // The spinner is shown only while UiCache.checkLifeAlive reports true for this activity,
        // and it is recreated first if it was cleared.
        if (UiCache.checkLifeAlive(this)) {
            if (mProgressBar == null) {
                mProgressBar = new FlowerProgressBar(this);
            }
            mProgressBar.show();
        }
    }

    public void dismissLoading() {
        // Only a null spinner is skipped; otherwise dismiss is called whether or not it is
        // showing.
        if (null != mProgressBar) {
            mProgressBar.dismiss();
        }
    }

}
