/*
 * Turns video player state callbacks into analytics events for a project's video page. onPlayState
 * ignores any object that is not a NewHouseAlbumImageBean, stores it as the current video, and for
 * state 2 or 4 logs a click event carrying agent id, city code, project name and the video id.
 * State 2 also records whether the shared volume manager is in mute mode. Progress and share
 * callbacks do nothing.
 */
package com.torneza.business_house_center.house.album;

import android.content.Context;
import android.widget.SeekBar;

import com.torneza.business_house_center.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.videoplayer.IVideoPresenter;
import com.torneza.newlink.libbase.videoplayer.VideoVolumeManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;

public class VideoOperatePresenter implements IVideoPresenter {
    private Context mContext;
    /**
     * Replaced on each accepted onPlayState call and read only within that call.
     */
    private NewHouseAlbumImageBean videoInfo;
    private String mProjectName;

    public VideoOperatePresenter(Context mContext, String projectName) {
        this.mContext = mContext;
        mProjectName = projectName;
    }

    @Override
    public void onPlayState(int state, Object obj) {
        // Null and foreign objects return before videoInfo is touched, so it keeps the last
        // accepted bean.
        if(obj == null){
            return;
        }
        if(!(obj instanceof NewHouseAlbumImageBean)){
            return;
        }
        videoInfo = (NewHouseAlbumImageBean) obj;
        // States other than 2 and 4 log nothing, but videoInfo has still been replaced.
        switch (state){
            case 2:
                // event_type is "turn_off" when mute mode is on at the moment of the callback,
                // else "turn_on".
                DigStatisticsManager.saveEvent("35370", "AppClick", "newhouse" +
                                "/project/detail/video",
                        new DigActionParams.Builder().put("agent_id",
                                BaseSharedPreferences.getAgentId()).put("city",
                                BaseSharedPreferences.getInstance()
                                        .getCityCode().code)
                                .put("project_name", mProjectName)
                                .put("video_id",videoInfo.id)
                                .put("event_type",VideoVolumeManager.getInstance().isMuteMode() ? "turn_off" : "turn_on")
                                .build());
                break;
            case 4:
                // Same fields as state 2 but without event_type.
                DigStatisticsManager.saveEvent("35372", "AppClick", "newhouse" +
                                    "/project/detail/video",
                            new DigActionParams.Builder().put("agent_id",
                                    BaseSharedPreferences.getAgentId()).put("city",
                                    BaseSharedPreferences.getInstance()
                                            .getCityCode().code)
                                    .put("project_name", mProjectName)
                                    .put("video_id",videoInfo.id)
                                    .build());
                break;
        }
    }

    /**
     * Left empty, so progress changes produce no events.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, int duration, int total) {

    }

    @Override
    public void onShare(Object obj) {

    }
}
