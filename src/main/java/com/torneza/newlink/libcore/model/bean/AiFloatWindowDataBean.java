/*
 * Gson-mapped payload for the AI float window: an agent profile, top-bar and bottom-bar lists, and
 * an integer isOpen flag. NewHouseGlobalConfigManager saves it to shared preferences as JSON.
 * After the no-argument constructor, isOpen is 0 and the agent and both lists are null. Each
 * getter and setter reads or writes its public field directly, so callers can use either form.
 */
package com.torneza.newlink.libcore.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AiFloatWindowDataBean {


    @SerializedName("aiAgent")
    public AiAgent aiAgent;
    @SerializedName("bottomBar")
    public List<BottomBar> bottomBar;
    @SerializedName("isOpen")
    public int isOpen = 0;
    @SerializedName("topBar")
    public List<TopBar> topBar;

    public AiAgent getAiAgent() {
        return aiAgent;
    }

    public void setAiAgent(AiAgent aiAgent) {
        this.aiAgent = aiAgent;
    }

    public List<BottomBar> getBottomBar() {
        return bottomBar;
    }

    public void setBottomBar(List<BottomBar> bottomBar) {
        this.bottomBar = bottomBar;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<TopBar> getTopBar() {
        return topBar;
    }

    public void setTopBar(List<TopBar> topBar) {
        this.topBar = topBar;
    }

    public AiFloatWindowDataBean() {
    }

    /**
     * The lists are kept by reference, so later changes to them by the caller show up in this
     * bean.
     */
    public AiFloatWindowDataBean(AiAgent aiAgent, List<BottomBar> bottomBar, int isOpen, List<TopBar> topBar) {
        this.aiAgent = aiAgent;
        this.bottomBar = bottomBar;
        this.isOpen = isOpen;
        this.topBar = topBar;
    }
}
