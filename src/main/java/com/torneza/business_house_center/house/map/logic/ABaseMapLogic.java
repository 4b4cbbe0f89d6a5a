/*
 * Couples a CoreMapView with the root view's lifecycle and passes its events on to subclasses. The
 * constructor builds the map view, inserts it into the given container and, when the context is a
 * LifecycleOwner, registers this object as a lifecycle observer. Once the map reports it has
 * loaded, this object attaches itself as status, marker and click listener and then calls
 * onLjMapLoaded. Each lifecycle callback is a final wrapper that forwards resume, pause or destroy
 * to the map view before calling an overridable hook.
 */
package com.torneza.business_house_center.house.map.logic;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.torneza.business_house_center.house.map.core.CoreMapView;
import com.torneza.newlink.house.house_map.base.OnLJMapClickListener;
import com.torneza.newlink.house.house_map.base.OnLJMapLoadedCallback;
import com.torneza.newlink.house.house_map.base.OnLJMapStatusChangeListener;
import com.torneza.newlink.house.house_map.base.OnLJMarkerClickListener;

/**
 * 主要提供了 地图事件 与 root view 生命周期的同步
 */
public abstract class ABaseMapLogic implements OnLJMapLoadedCallback, LifecycleObserver, OnLJMapStatusChangeListener, OnLJMarkerClickListener, OnLJMapClickListener, CoreMapView.OnBaiDuMapOptionsCallBack {

    protected CoreMapView mMapView;
    protected Context     mContext;

    public ABaseMapLogic(Context context, ViewGroup rootMapContentView) {
        this.mContext = context;
        // Runs before the subclass constructor body, so subclass fields are still unset while
        // CoreMapView receives this object as its options callback.
        initCoreMapView(context, rootMapContentView);
        initLifecycle(context);

    }

    private void initLifecycle(Context context) {
        // With a context that is not a LifecycleOwner, none of the lifecycle wrappers below is
        // ever invoked, so the map view gets no resume, pause or destroy from this class.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner)context).getLifecycle().addObserver(this);
        }
    }

    private void initCoreMapView(Context context, ViewGroup rootMapContentView) {
        mMapView = new CoreMapView(context,this);
        // Index 0 places the map first among the container's children, so children added later are
        // drawn over it.
        rootMapContentView.addView(mMapView.getMapView(), 0);
        mMapView.setOnMapLoadedCallback(this);
    }

    /**
     * 实现自己的自定义函数即可
     */
    @Override
    public BaiduMapOptions onCustomMapOptions() {
        return null;
    }

    public CoreMapView getCoreMapView() {
        return mMapView;
    }


    @Override
    public void onMapLoaded() {
        if (null == mMapView) {
            return;
        }
        // Listeners are attached here rather than in the constructor, so no status, marker or
        // click event reaches this object before the map has loaded.
        mMapView.setOnMapStatusChangeListener(this);
        mMapView.setOnMarkerClickListener(this);
        mMapView.setOnLJMapClickListener(this);
        onLjMapLoaded();
    }

    protected abstract void onLjMapLoaded();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected final void _onCreate() {
        onCreate();
    }

    protected void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected final void _onStart() {
        onStart();
    }

    protected void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected final void _onResume() {
        if (mMapView != null) {
            // The map view is resumed before the subclass hook, and on pause and destroy it is
            // likewise handled first, so hooks always see the map already in the new state.
            mMapView.onResume();
        }
        onResume();
    }

    protected void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected final void _onPause() {
        if(mMapView != null) {
            mMapView.onPause();
        }
        onPause();
    }

    protected void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected final void _onStop() {
        onStop();
    }

    protected void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected final void _onDestory() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        onDestory();
    }

    protected void onDestory() {
    }
}
