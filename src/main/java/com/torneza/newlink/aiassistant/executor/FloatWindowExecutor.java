/*
 * Decides, each time an activity comes to the front, whether the AI assistant floating window
 * should be built or destroyed. matchPathAndBuildFloatWindow reads a list of allowed pages from
 * cloud config. A native activity is matched by its simple class name. For a Flutter or web-view
 * host, the inner route is resolved first, through a delayed router callback or by reflection on
 * the web fragment's URL. Before a match is checked, project parameters are parsed into static
 * fields. checkAIFloatWindow then builds the window with those fields only if the cached window
 * data is open, has an agent and a user is logged in, and otherwise destroys it. sActivityRecords
 * supplies the predecessor page for the detail-page check, and clearArgs resets the stored
 * project.
 */
package com.torneza.newlink.aiassistant.executor;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.aiassistant.bean.ProjectInfo;
import com.torneza.newlink.aiassistant.lifecycle.LifeCycleTools;
import com.torneza.newlink.aiassistant.router.RouterFunction;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AiAgent;
import com.torneza.newlink.libcore.model.bean.AiFloatWindowDataBean;
import com.torneza.newlink.libcore.utils.JsonUtil;
import com.ke.control.LJCloudConfigManager;
import com.cydetec.common.browser.util.DataParseUtil;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FloatWindowExecutor {

    //cms中路由跳转白名单配置到时候需要跟更多
    private static final String CMS_FEATURE_KEY = "Router-Newhouse-Assistant-Display-Config";

    //cms中3t留资列表页、新房列表页配置路由
    public static final String FRAGMENT_CMS_FEATURE_KEY = "Router-Newhouse-Invitation-Display-Config";

    //后台配置的显示悬浮窗的界面的路由地址
    public static final String CMS_CONFIG_KEY = "displayPath";

    //已访问的全部Activity
    public static final LinkedList<Activity> sActivityRecords = new LinkedList<>();

    //当前的Activity
    public static Activity currentActivity;

    //新详情页路由地址
    public static final List<String> NEW_HOUSE_DETAIL_PAGE_PATH_ARRAY = Collections.unmodifiableList(Arrays.asList(
            "newhouse/house/new/detail",
            "newhouse/house/detail"
    ));

    //用户分享客户使用
    private static String pid = "";
    /**
     * pid, devProjectId and propertyType are shared by all pages. initFlutterArgs and initH5Args
     * overwrite them, and checkAIFloatWindow reads them. They keep the previous page's values only
     * when parsing yields no object or an empty query, or until clearArgs runs.
     */
    private static String devProjectId = "";
    private static String propertyType = "";

    //线程安全插入activity用到
    public static Lock lock = new ReentrantLock();
    //新房列表页、房源页是否可见
    public static boolean isNewHouseListFragmentVisible = false;
    public static boolean isSourceHouseFragmentVisible = false;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class.
     * executeFlutterPage posts its delayed work there.
     */
    static Handler handler = new Handler();

    public FloatWindowExecutor() {}

    /**
     * 根据后台配置的路由匹配当前页面，创建或销毁悬浮窗
     *
     * @param activity
     */
    public static void matchPathAndBuildFloatWindow(Activity activity) {

        // The config value is cast to a list of strings that mixes activity simple names, Flutter
        // routes and H5 paths. A null or empty list returns without destroying, so an existing
        // window is left as it is.
        List<String> cmsInfoArray = (List<String>) LJCloudConfigManager.Companion.getMInstance().getConfigValue(CMS_FEATURE_KEY, CMS_CONFIG_KEY);
        if (cmsInfoArray == null || cmsInfoArray.size() == 0) {
            return;
        }

        String activitySimpleName = activity.getClass().getSimpleName();
        // A match here does not skip the branch below. A listed activity that is neither a Flutter
        // nor a web-view host still reaches the destroy call in the else branch.
        if (cmsInfoArray.contains(activitySimpleName)) {
            judgeFrontPageIsNewHouseDetailAndOpenFloatWindow(activity);
        }

        if ("FltPageActivity".equals(activitySimpleName) || "FlutterPageActivity".equals(activitySimpleName)) {
            executeFlutterPage(activity, cmsInfoArray);
        } else if ("CommonWebViewActivity".equals(activitySimpleName)) {
            executeH5Page(activitySimpleName, activity, cmsInfoArray);
        } else {
            //列表页悬浮窗销毁
            destroyAIFloatWindow(activity);
        }

    }


    public static void executeFlutterPage(final Activity activity, final List<String> cmsInfoArray) {
        // The route lookup runs 1000 ms later. The activity and the list are captured until then,
        // and the visibility check in the callback drops the result if the Flutter page is gone by
        // that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.create("linkalliance://flutter/getTopRouterInfo")
                        .with("context", activity)
                        .with("callback", new IRouterCallback() {
                                    @Override
                                    public void callback(String activityName) {
                                        if (!LifeCycleTools.FLUTTER_PAGE_IS_VISIBLE) {
                                            return;
                                        }
                                        // The callback string is parsed as a JSON map using the
                                        // keys className, flutter_url and args. A missing or empty
                                        // className, or one containing "TTIMonitor", counts as no
                                        // usable route.
                                        Map<String, String> map = DataParseUtil.fromJson(activityName, Map.class);
                                        if (map == null || map.isEmpty() || map.get("className") == null ||
                                                map.get("className").isEmpty() || map.get("className").contains("TTIMonitor")) {
                                            //获取不到Flutter前台路由，销毁悬浮窗
                                            destroyAIFloatWindow(activity);
                                            return;
                                        }
                                        String flutterPageUrl = map.get("flutter_url");
                                        String flutterPageArgs = map.get("args");
                                        // The arguments are parsed before the match test, so the
                                        // stored project fields change even when the page is not
                                        // listed.
                                        initFlutterArgs(flutterPageArgs);
                                        if (cmsInfoArray.contains(flutterPageUrl)) {
                                            checkContainDetailPageAIFloatWindow(activity);
                                        } else {
                                            destroyAIFloatWindow(activity);
                                        }
                                    }
                                }).call();
            }
        }, 1000);

    }

    /**
     * 执行H5界面的操作
     *
     * @param activitySimpleName
     * @param activity
     * @param url
     */
    public static void executeH5Page(String activitySimpleName, Activity activity, List<String> url) {
        //获取不到H5路由前
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The cast throws if the host is not a FragmentActivity. Below API 26 this method
            // neither builds nor destroys anything.
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            List<Fragment> fragments1 = fragmentActivity.getSupportFragmentManager().getFragments();
            List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                // Only the first fragment is examined; a web fragment in any other position is
                // ignored.
                Fragment fragment = fragments.get(0);
                if (fragment.getClass().getSimpleName().equals("CommonWebViewFragment")) {
                    try {
                        // The private field mUrl is read by reflection. A missing field, a bad URI
                        // or a failed decode all land in the catch block, which destroys the
                        // window.
                        Field mUrlField = fragment.getClass().getDeclaredField("mUrl");
                        mUrlField.setAccessible(true);
                        String h5Url = (String) mUrlField.get(fragment);
                        String path = getH5UrlPath(h5Url);
                        initH5Args(h5Url);
                        // The path is compared exactly with the config entries, so a leading slash
                        // or a different case does not match.
                        if (url.contains(path)) {
                            checkContainDetailPageAIFloatWindow(activity);
                        } else {
                            destroyAIFloatWindow(activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        destroyAIFloatWindow(activity);
                    }
                } else {
                    //非邀约H5列表悬浮窗销毁
                    destroyAIFloatWindow(activity);
                }
            } else {
                //非邀约H5列表悬浮窗销毁
                destroyAIFloatWindow(activity);
            }
        }
    }


    /**
     * 获取flutter参数
     * @param args
     */
    private static void initFlutterArgs(String args) {
        // The getters return "" for absent fields, so a successful parse replaces all three stored
        // values, including with "".
        ProjectInfo projectInfo = DataParseUtil.fromJson(args, ProjectInfo.class);
        if (projectInfo != null) {
            pid = projectInfo.getPid();
            devProjectId = projectInfo.getDevProjectId();
            propertyType = projectInfo.getPropertyType();
        }
    }

    /**
     * 拿到H5的链接去匹配是否属于后台配置的
     *
     * @param h5Url
     * @return
     */
    private static String getH5UrlPath(String h5Url) throws URISyntaxException {
        // getPath returns null for an opaque URI, and the resulting NullPointerException reaches
        // the caller's catch block, which destroys the window.
        java.net.URI u = new java.net.URI(h5Url);
        String path = u.getPath();
        path = path.replaceFirst("^/", ""); // 资源地址类似：/page/884539，要去除第一个/
        return path;
    }

    /*
     * 方法功能描述      解析参数
     **/
    private static void initH5Args(String h5Url) throws URISyntaxException, UnsupportedEncodingException {
        java.net.URI u = new java.net.URI(h5Url);
        String rawQuery = u.getRawQuery();
        // A URL with no query produces an empty map, which leaves the stored fields unchanged.
        Map<String, String> paramMap = parseQuery(rawQuery);
        if (paramMap != null && !paramMap.isEmpty()) {
            pid = getParamWithFallback(paramMap, Arrays.asList("pid"));
            // The camelCase key is checked before the snake_case key. A key that is present but
            // empty still wins and yields "".
            devProjectId = getParamWithFallback(paramMap, Arrays.asList("devProjectId", "dev_project_id"));
            propertyType = getParamWithFallback(paramMap, Arrays.asList("propertyType", "property_type"));
        }
    }

    /**
     * 检测是否有AI右下角悬浮窗
     *
     * @param activity
     */
    public static void checkContainDetailPageAIFloatWindow(final Activity activity) {
        // Reads the same config group as matchPathAndBuildFloatWindow. An empty list returns
        // without building or destroying.
        List<String> detailPageArray = (List<String>) LJCloudConfigManager.Companion.getMInstance().getConfigValue(CMS_FEATURE_KEY, CMS_CONFIG_KEY);
        if (detailPageArray == null || detailPageArray.size() == 0) {
            return;
        }
        checkAIFloatWindow(activity);
    }

    /**
     * 跟色检测是否有AI右下角悬浮窗
     *
     * @param activity
     */
    public static void checkContainPageAIFloatWindow(final Activity activity) {
        // Follows the same flow as checkContainDetailPageAIFloatWindow, but is gated by the
        // list-page config group instead.
        List<String> listPageArray = (List<String>) LJCloudConfigManager.Companion.getMInstance().getConfigValue(FRAGMENT_CMS_FEATURE_KEY, CMS_CONFIG_KEY);
        if (listPageArray == null || listPageArray.size() == 0) {
            return;
        }
        checkAIFloatWindow(activity);
    }

    private static void checkAIFloatWindow(Activity activity) {
        // Uses "{}" when nothing is cached. The window is built only when isOpen is 1, an agent is
        // present and the logged-in user id is non-empty; failing any of these leads to destroy.
        String aiData = BaseSharedPreferences.getInstance().getSpHelper().getString("AI_FLOAT_WINDOW_DATA_KEY", "{}");
        //将缓存数据转换成对象
        AiFloatWindowDataBean aiFloatWindowDataBean = JsonUtil.getData(aiData, AiFloatWindowDataBean.class);
        if (aiFloatWindowDataBean != null && aiFloatWindowDataBean.isOpen == 1 && aiFloatWindowDataBean.getAiAgent() != null &&
                !TextUtils.isEmpty(BaseSharedPreferences.getInstance().getLoginResultInfo().id)) {
            AiAgent aiAgent = aiFloatWindowDataBean.getAiAgent();
            //其他页面展开悬浮窗传这些参数，用户分享项目展开时所属项目、楼盘信息
            RouterFunction.buildInputCustomerFloatWindow(activity, aiAgent.desc, aiAgent.icon, pid, devProjectId, propertyType);
        } else {
            // 统一小窗要求销毁悬浮窗
            if (activity != null ) {
                destroyAIFloatWindow(activity);
            }
        }
    }


    /**
     * 新列表页及Fragment销毁右下角悬浮窗
     *
     * @param activity
     */
    public static void destroyAIFloatWindow(Activity activity) {
        RouterFunction.destroyInputCustomerFloatWindow(activity);
    }


    /**
     * H5链接中取出参数
     *
     * @param query
     * @return
     */
    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        // Example: "a=1&b&=x&c=%20" gives a→"1", b→"" and "=x"→"" (an index of 0 is not > 0, so
        // the whole piece is the key), and c→" ". A repeated key keeps its last value. A malformed
        // escape throws IllegalArgumentException from URLDecoder.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        if (query == null) return linkedHashMap;
        String[] parameters = query.split("&");
        for (int i = 0; i < parameters.length; i++) {
            int indexOf = parameters[i].indexOf("=");
            String key;
            String value = "";
            if (indexOf > 0) {
                key = parameters[i].substring(0, indexOf);
            } else {
                key = parameters[i];
            }
            if (indexOf > 0 && parameters[i].length() > indexOf + 1) {
                value = parameters[i].substring(indexOf + 1);
            }
            key = URLDecoder.decode(key, "UTF-8");
            value = URLDecoder.decode(value, "UTF-8");
            linkedHashMap.put(key, value);
        }
        return linkedHashMap;
    }

    /**
     * Returns the value of the first listed key that is present, even if that value is empty.
     * Returns "" when none of the keys is present.
     */
    private static String getParamWithFallback(Map<String, String> params, List<String> keys) {
        for (String key : keys) {
            if (params.containsKey(key)) {
                return params.get(key);
            }
        }
        return "";
    }

    /**
     * 判断前一个页面是否为新房详情页，据此展示或销毁悬浮窗
     */
    private static void judgeFrontPageIsNewHouseDetailAndOpenFloatWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        if (sActivityRecords == null || sActivityRecords.size() <= 0) {
            return;
        }

        // Returns -1 when the activity is not recorded, and 0 when it is first. In both cases no
        // predecessor is found and nothing is done.
        int index = sActivityRecords.indexOf(activity);
        Activity frontAct = null;
        if (index - 1 >= 0 && sActivityRecords.get(index - 1) != null) {
            frontAct = sActivityRecords.get(index - 1);
        }
        if (frontAct != null) {
            String frontActivitySimpleName = frontAct.getClass().getSimpleName();
            // Only a Flutter host directly before this activity goes on to the route lookup.
            if (!("FltPageActivity".equals(frontActivitySimpleName) || "FlutterPageActivity".equals(frontActivitySimpleName))) {
                return;
            }
            final Activity finalFrontAct = frontAct;
            // The Flutter router is queried with the previous activity as context. If its top
            // route is one of the two detail paths, the current activity shows the window. Unlike
            // executeFlutterPage, there is no visibility check and no argument parsing here, so
            // the stored project fields are used as they are.
            Router.create("linkalliance://flutter/getTopRouterInfo")
                    .with("context", finalFrontAct)
                    .with("callback", new IRouterCallback() {
                                @Override
                                public void callback(String activityName) {
                                    Map<String, String> map = DataParseUtil.fromJson(activityName, Map.class);
                                    if (map == null || map.isEmpty() || map.get("className") == null ||
                                            map.get("className").isEmpty() || map.get("className").contains("TTIMonitor")) {
                                        return;
                                    }
                                    String flutterPageUrl = map.get("flutter_url");
                                    if (NEW_HOUSE_DETAIL_PAGE_PATH_ARRAY.contains(flutterPageUrl)) {
                                        checkContainDetailPageAIFloatWindow(activity);
                                    } else {
                                        //非邀约列表悬浮窗销毁
                                        destroyAIFloatWindow(activity);
                                    }
                                }
                            }).call();
        }
    }

    /**
     * 清除记录的楼盘参数
     */
    public static void clearArgs() {
        // The fields are reset to "" rather than null, and checkAIFloatWindow forwards them as
        // they are.
        pid = "";
        devProjectId = "";
        propertyType = "";
    }
}
