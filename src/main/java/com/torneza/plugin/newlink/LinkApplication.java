/*
 * Sets up the app's shared services when the process starts. onCreate stores this instance in a
 * static field and then runs init. init sets up the event bus and function registry, the map SDK,
 * analytics, picker defaults, screen adaptation, the response cache and exposure tracking, and
 * finally the HTTP client. Several steps take their context from LibConfig rather than from this
 * object, so LibConfig must already hold a context when onCreate runs.
 */
package com.torneza.plugin.newlink;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.baidu.mapapi.SDKInitializer;
import com.torneza.model.event.PluginResetEvent;
import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.httpservice.cache.RxCacheProvider;
import com.torneza.newlink.httpservice.cache.converter.GsonCacheConverter;
import com.torneza.newlink.httpservice.cache.stategy.CacheStrategy;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.client.IApiClientListener;
import com.torneza.newlink.httpservice.interceptor.HeaderInterceptor;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.analytics.expose.viewtracker.api.TrackerManager;
import com.torneza.newlink.libbase.net.server.NewLinkHeaderInterceptor;
import com.torneza.newlink.libbase.util.StorageUtil;
import com.torneza.newlink.libbase.view.PickerViewTopBar;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.function.FunctionBus;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.torneza.newlink.work.bus.FunctionWorkImpl;
import com.ke.autosize.AutoSizeConfig;
import com.ke.infrastructure.app.signature.Credential;
import com.ke.infrastructure.app.signature.addon.OkHttpSignInterceptor;
import com.cydetec.router2.Router;

import java.io.File;
import java.util.List;

import okhttp3.Interceptor;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class LinkApplication extends Application {
    /**
     * Assigned in onCreate before init runs, so it stays null until the framework creates the
     * application.
     */
    public static LinkApplication sLinkApplication;

    @Override public void onCreate() {
        super.onCreate();
        sLinkApplication = this;
        init();
    }

    public void init() {
        // The event bus is initialised here, before the reset event is registered on it a few
        // steps later.
        NewPluginEventBus.init();
        FunctionBus.addFunction(new FunctionWorkImpl());
        SDKInitializer.initialize(LibConfig.getContext().getApplicationContext());
        NewPluginEventBus.register(new PluginResetEvent());
        DigStatisticsManager.init(getContext());
        initDefaultPicker();
        BusUtil.initLight();
        initAutoSize();
        initRxCache();
        TrackerManager.getInstance().init((Application) getApplicationContext());
        initApiClient();
    }

    private void initApiClient() {
        // The listener supplies the header interceptor, any extra interceptors and the base URL
        // for the HTTP client.
        ApiClient.init(new IApiClientListener() {
            @Override public HeaderInterceptor getHeaders() {
                return new NewLinkHeaderInterceptor();
            }

            @Override public void addInterceptors(List<Interceptor> interceptors) {
                // The access key is fetched through the router each time interceptors are
                // collected. A non-String result would fail this cast.
                String accessKey = (String) Router.create("lianjiaatom://platform/method/getAccessKey").call();
                // When the key is null or empty, no signing interceptor is added, so requests go
                // out without a signature.
                if (!TextUtils.isEmpty(accessKey)) {
                    OkHttpSignInterceptor signInterceptor = new OkHttpSignInterceptor(new Credential(accessKey));
                    interceptors.add(signInterceptor);
                }
            }

            @Override public String getBaseUrl() {
                // The base URL is read from UriConfig on each call rather than stored here.
                return UriConfig.getLinkUriBase();
            }
        });
    }

    private void initAutoSize() {
        // Screen adaptation is initialised with this application. The fragment callbacks and
        // strategies in the autosize package then apply it per target.
        AutoSizeConfig.getInstance().init(this);
    }

    /**
     * 设置PickerView默认属性
     */

    private void initDefaultPicker() {
        // These are static defaults, so they affect every PickerView and BasePicker created after
        // this point, not ones already built.
        PickerView.sDefaultVisibleItemCount = 5;
        PickerView.sDefaultItemSize = 40;
        PickerView.sDefaultIsCirculation = false;
        PickerView.sOutTextSize = 14;
        PickerView.sCenterTextSize = 18;
        PickerView.sCenterColor = getResources().getColor(R.color.theme_color_picker_view);
        PickerView.sOutColor = Color.parseColor("#253238");
        // 20dp is converted to pixels for the current screen density, for example about 40px at
        // density 2. It is then used as both top and bottom padding.
        int paddingY = Util.dip2px(getContext(), 20);
        BasePicker.sDefaultPaddingRect = new Rect(0, paddingY, 0, paddingY);
        BasePicker.sDefaultPickerBackgroundColor = Color.WHITE;
        // Each picker built with defaults gets its top bar from this creator, which wraps the
        // given layout in a PickerViewTopBar.
        BasePicker.sDefaultTopBarCreator = new BasePicker.IDefaultTopBarCreator() {

            @Override
            public ITopBar createDefaultTopBar(LinearLayout topBarLayout) {
                return new PickerViewTopBar(topBarLayout);
            }
        };
        DefaultCenterDecoration.sDefaultLineWidth = 0.5f;
        DefaultCenterDecoration.sDefaultLineColor = Color.parseColor("#e5e5e5");
        int w = Util.dip2px(getContext(), 4);
        // Both vertical margins are minus 4dp in pixels, for example about -8 at density 2. Left
        // and right margins stay zero.
        DefaultCenterDecoration.sDefaultMarginRect = new Rect(0, -w, 0, -w);
    }

    private void initRxCache() {
        // -1L and CACHE_AND_REMOTE are the provider defaults. Entries go to an rxcache folder
        // under the storage cache directory and are converted with Gson. The cache is capped at 50
        // * 1024 * 1024 = 52,428,800 bytes and tagged version 1.
        RxCacheProvider.init(-1L, CacheStrategy.CACHE_AND_REMOTE, new RxCache.Builder()
                .cacheDir(new File(StorageUtil.getCacheDirectory(), "rxcache"))
                .cacheConverter(new GsonCacheConverter())
                .cacheMaxSize(50 * 1024 * 1024)
                .cacheVersion(1));
    }

    /**
     * Returns LibConfig's context instead of this Application. Analytics init and the dp-to-pixel
     * conversions above depend on it.
     */
    private Context getContext() {
        return LibConfig.getContext();
    }
}
