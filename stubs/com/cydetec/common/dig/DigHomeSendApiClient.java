// Stand-in for the maker's event-tracking library (com.cydetec.common.dig): the client that would send
// events home. This stand-in sends nothing: it appends each event, with the request parameters, as one
// JSON line to files/dig_events.jsonl of the app and logs it when the config asks for logcat output.
package com.cydetec.common.dig;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.List;

public class DigHomeSendApiClient extends DigApiClient {

    private static final String TAG = "DigHomeSendApiClient";
    static final String RECORD_FILE = "dig_events.jsonl";

    private final Context mContext;
    private final String mUploadUrl;
    private final DigConfig mConfig;
    private final boolean mSendHome;
    private final Gson mGson = new Gson();

    public DigHomeSendApiClient(Context context, String uploadUrl, DigConfig config, boolean sendHome) {
        mContext = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        mUploadUrl = uploadUrl;
        mConfig = config;
        mSendHome = sendHome;
    }

    @Override
    public void postMethod(List<DigPostItemData> items, DigCallBack callBack, DigParams params) {
        try {
            String server = mConfig == null ? null : mConfig.getServerType();
            StringBuilder lines = new StringBuilder();
            if (items != null) {
                for (DigPostItemData item : items) {
                    if (item == null) {
                        continue;
                    }
                    JsonObject line = new JsonObject();
                    line.addProperty("server", server);
                    line.add("params", mGson.toJsonTree(params));
                    line.add("data", mGson.toJsonTree(item));
                    String json = mGson.toJson(line);
                    lines.append(json).append('\n');
                    if (mConfig != null && mConfig.isPrintLogCat()) {
                        Log.d(TAG, json);
                    }
                }
            }
            record(lines.toString());
            if (callBack != null) {
                callBack.success();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.error(e);
            }
        }
    }

    private synchronized void record(String lines) throws IOException {
        if (mContext == null || lines.isEmpty()) {
            return;
        }
        File file = new File(mContext.getFilesDir(), RECORD_FILE);
        Writer w = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"));
        try {
            w.write(lines);
        } finally {
            w.close();
        }
    }
}
