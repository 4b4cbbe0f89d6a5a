/*
 * Turns request objects into string form-field maps and builds OkHttp bodies for file and text
 * uploads. getBodyParams serializes the object to a JSON tree with the shared Gson and flattens
 * its top-level fields to strings. The upload helpers create file bodies whose media type is
 * guessed from the file extension.
 */
package com.torneza.newlink.libbase.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 把请求对象转成表单参数，以及生成上传用的 RequestBody
 */
public class RequestMapGenerateUtil {

    private static final Gson sGson = GsonSafeBuildUtil.buildGson();

    /**
     * 对象的非 null 字段转为 字段名 -> 字符串值；对象/数组字段以 JSON 字符串传递
     */
    public static Map<String, String> getBodyParams(Object request) {
        Map<String, String> map = new HashMap<>();
        if (request == null) {
            return map;
        }
        JsonElement tree = sGson.toJsonTree(request);
        // Requests that serialize to a primitive or an array instead of an object give an empty
        // map.
        if (!tree.isJsonObject()) {
            return map;
        }
        JsonObject obj = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            JsonElement value = entry.getValue();
            // Gson built without serializeNulls already leaves out null fields; this check also
            // skips any explicit JSON null.
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (value.isJsonPrimitive()) {
                // getAsString writes numbers and booleans without quotes, such as 12 and true;
                // nested objects and arrays keep their JSON text.
                map.put(entry.getKey(), value.getAsString());
            } else {
                map.put(entry.getKey(), value.toString());
            }
        }
        return map;
    }

    /**
     * @PartMap 上传文件：key 形如 name"; filename="xx.jpg
     */
    public static Map<String, RequestBody> createUploadParams(String path, String name) {
        Map<String, RequestBody> map = new HashMap<>();
        if (path == null) {
            return map;
        }
        File file = new File(path);
        // OkHttp reads the file only when the body is written, so a missing file fails at send
        // time, not here.
        RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(path)), file);
        // The key puts the filename into the part header: for name avatar and file a.jpg it
        // becomes avatar"; filename="a.jpg.
        map.put(name + "\"; filename=\"" + file.getName(), body);
        return map;
    }

    public static MultipartBody.Part getMultipartBody(String path, String name) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(path)), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }

    public static RequestBody getTextRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private static String guessMimeType(String path) {
        // Matching uses only the lowercased extension; any other extension is sent as
        // application/octet-stream.
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }
}
