/*
 * Holds the three display strings that the confirmation dialog shows.
 */
package com.torneza.newlink.fjh.company.detail.dialog;

public class CoorationSureBean {
    public String cityName;
    public String channelName;
    public String connectStr;

    public void init(String cityName, String channelName, String connectstring, String connectPhoneString, String emailString) {
        this.cityName = cityName;
        this.channelName = channelName;
        this.connectStr = connectstring + "/" + connectPhoneString + "/" + emailString;
    }
}
