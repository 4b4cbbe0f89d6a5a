/*
 * Logs video player interactions as analytics events, each tagged with agent id, city code, the
 * project name given at construction and the video's id. Only onPlayState does any work: it
 * ignores payloads that are not NewHouseAlbumImageBean, stores the bean, and logs an event for the
 * voice toggle or the fullscreen click. onShare and onProgressChanged do nothing.
 */
package com.torneza.newlink.house.album;

import android.content.Context;
import android.widget.SeekBar;

import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.videoplayer.IVideoPresenter;
import com.torneza.newlink.libbase.videoplayer.VideoConstants;
import com.torneza.newlink.libbase.videoplayer.VideoVolumeManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;

public class VideoOperatePresenter implements IVideoPresenter {
    private Context mContext;
    private String mProjectName;
    /**
     * Holds the last bean passed to onPlayState; it is replaced on every call that carries a bean.
     */
    private NewHouseAlbumImageBean videoInfo;           //视频信息

    public VideoOperatePresenter(Context context, String projectName) {
        mContext = context;
        mProjectName = projectName;
    }

    @Override
    public void onShare(Object content) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, int duration, int seconds) {
    }

    @Override
    public void onPlayState(int state, Object o) {
        // The instanceof test alone already rejects null; any other payload type leaves videoInfo
        // unchanged.
        if (o == null || !(o instanceof NewHouseAlbumImageBean)) return;
        videoInfo = (NewHouseAlbumImageBean) o;
        switch (state) {
            case VideoConstants.CLICK_VOICE://开关声音
                // event_type is "turn_off" if the shared VideoVolumeManager is in mute mode when
                // this runs, and "turn_on" otherwise.
                DigStatisticsManager.saveEvent("35370", "AppClick", "newhouse/project/detail/video", new DigActionParams.Builder()
                        .put("agent_id", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .put("project_name", mProjectName)
                        .put("video_id", videoInfo.id)
                        .put("event_type", VideoVolumeManager.getInstance().isMuteMode() ? "turn_off" : "turn_on")
                        .build());
                break;
            // CLICK_FULLSCRREN logs its own click event with the video id and no event_type; other
            // states log nothing.
            case VideoConstants.CLICK_FULLSCRREN:
                DigStatisticsManager.saveEvent("35372", "AppClick", "newhouse/project/detail/video", new DigActionParams.Builder()
                        .put("agent_id", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .put("project_name", mProjectName)
                        .put("video_id", videoInfo.id)
                        .build());
                break;
        }
    }
}
