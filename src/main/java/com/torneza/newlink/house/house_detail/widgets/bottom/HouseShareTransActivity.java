/*
 * Runs a share flow for a project without a visible screen of its own. onCreate decodes a
 * HouseDetailBean from the JSON in the "data" extra, picks normal or VR sharing from the
 * "shareType" extra, and starts it on a HouseShareWidget. The activity finishes when that widget
 * reports dismissal, and finish turns off the transition animation. A listener on the widget turns
 * each chosen share channel into an analytics event.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HouseShareTransActivity extends PluginFragmentActivity implements DialogInterface.OnDismissListener {

    /**
     * The two accepted shareType values. A missing or empty extra falls back to SHARE_NORMAL, and
     * any other value finishes the activity at once.
     */
    private static final String SHARE_NORMAL = "1";
    private static final String SHARE_VR = "2";
    HouseDetailBean houseDetailBean;
    HouseShareWidget houseShareWidget;

    /**
     * Reads a text asset line by line and joins the lines with no separator. On an IOException it
     * returns the text read before the failure.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window created there.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        String data = intent.getStringExtra("data");
        houseDetailBean = DataUtil.fromJson(data, HouseDetailBean.class);
        String shareType = intent.getStringExtra("shareType");
        if (TextUtils.isEmpty(shareType)) {
            shareType = SHARE_NORMAL;
        }

        if (!TextUtils.equals(shareType, SHARE_NORMAL) && !TextUtils.equals(shareType, SHARE_VR)) {
            finish();
            return;
        }

        houseShareWidget = new HouseShareWidget(this);
        // The bean is bound and the dismiss listener registered before doShare or doVrShare starts
        // the flow.
        houseShareWidget.bindData(houseDetailBean);
        houseShareWidget.setOnDismissListener(this);
        if (SHARE_NORMAL.equals(shareType)) {
            houseShareWidget.doShare();
        } else {
            houseShareWidget.doVrShare();
        }

        houseShareWidget.setShareDigListener(new HouseShareWidget.ShareDigListener() {
            @Override
            public void dig(int channel) {
                // Channel codes map to share-mode labels. An unlisted code, for example 4, leaves
                // the label empty, and the event is still logged.
                String newhouse_share_mode = "";
                switch (channel) {
                    case 0:
                        newhouse_share_mode = "wechat";
                        break;
                    case 2:
                        newhouse_share_mode = "QQ";
                        break;
                    case 1:
                        newhouse_share_mode = "Wechat_Moments";
                        break;
                    case 3:
                        newhouse_share_mode = "QQ_Moments";
                        break;
                    case 6:
                        newhouse_share_mode = "Message";
                        break;
                    case 11:
                        newhouse_share_mode = "poster";
                        break;
                }
                // Stays empty when the bean, extra_info or resblock_id is missing; the value sent
                // under project_id is taken from extra_info.resblock_id.
                String project_id = "";
                if (null != houseDetailBean && null != houseDetailBean.extra_info && null != houseDetailBean.extra_info.resblock_id) {
                    project_id = houseDetailBean.extra_info.resblock_id;
                }
                DigStatisticsManager.saveEvent("34225", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                        .put("agent_id", AgentConfig.getAgentId())
                        .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("project_id", project_id)
                        .put("newhouse_share_mode", newhouse_share_mode)
                        .build());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the exit transition every time the activity closes.
        overridePendingTransition(0, 0);
    }

    /**
     * Closing the share widget closes this host activity as well.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();

    }
}
