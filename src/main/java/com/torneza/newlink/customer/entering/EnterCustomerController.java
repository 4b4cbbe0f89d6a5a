/*
 * Loads three sets of reference data for entering a customer (tag lists, delegate sources, and
 * districts with their business circles) through asynchronous API calls, and caches each set in a
 * public static field that later lookups read. Each get method starts its call only when no
 * earlier call of the same kind is still marked in flight. Its callback stores data only on a
 * usable response. The lookups return null or index 0 while nothing is cached. They give real
 * results only after the callbacks started by loadAllData have arrived.
 */
package com.torneza.newlink.customer.entering;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.BizcircleInfoVo;
import com.torneza.newlink.customer.model.DelegateInfoVo;
import com.torneza.newlink.customer.model.DelegateVo;
import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.customer.model.DistrictInfoVoListResponse;
import com.torneza.newlink.customer.model.NewHouseCustomerTagsVo;
import com.torneza.newlink.customer.model.VoListBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterCustomerController {
    private static final String TAG = EnterCustomerController.class.getSimpleName();
    private HttpCall<Result<NewHouseCustomerTagsVo>> mCustomerTagsCall;
    private HttpCall<Result<ListVo<DelegateVo>>> mDelegateVosCall;
    private HttpCall<Result<VoListBean<DistrictInfoVo>>> mDistrictInfoVoCall;
    private static EnterCustomerController mInstance;
    /**
     * These lists are static, unlike the call state, so every caller shares them and they outlive
     * cancelTask until clearData runs.
     */
    public static ArrayList<DelegateVo> mDelegateVos;
    public static List<DistrictInfoVo> mDistrictInfoVo;
    public static ArrayList<String> mSystemTagList;
    public static ArrayList<String> mCustomTagList;
    /**
     * True when no call of that kind is pending. Each is set false right after enqueue and back to
     * true in onResponse or cancelTask, so together with a non-null call reference it blocks
     * duplicate requests.
     */
    private boolean mIsTagsCallFinished = true;
    private boolean mIsDelegateCallFinished = true;
    private boolean mIsDistrictInfoVoCallFinished = true;

    private EnterCustomerController() {
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static EnterCustomerController getInstance() {
        if (mInstance == null)
            mInstance = new EnterCustomerController();
        return mInstance;
    }

    /**
     * Drops only the cached data; calls still in flight keep running, and their callbacks can fill
     * these fields again.
     */
    public static void clearData() {
        mDelegateVos = null;
        mDistrictInfoVo = null;
        mSystemTagList = null;
        mCustomTagList = null;
    }

    /**
     * True once a tag reply passed the errno check with at least one list non-null; an error reply
     * leaves earlier values as they are.
     */
    public boolean isTagDataSuccess(){
        return mSystemTagList != null || mCustomTagList != null;
    }

    /**
     * bid goes straight into the location request; loadAllData passes null.
     */
    public void getDistrictList(String bid) {
        if (mDistrictInfoVoCall != null && !mIsDistrictInfoVoCallFinished)
            return;
        mDistrictInfoVoCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getNewHouseCustomerLocation(bid);
        mDistrictInfoVoCall.enqueue(new SimpleCallback<Result<VoListBean<DistrictInfoVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<VoListBean<DistrictInfoVo>>> call, Result<VoListBean<DistrictInfoVo>> response) {
                mIsDistrictInfoVoCallFinished = true;
                // A null, data-less or empty reply keeps the districts cached before, so an empty
                // answer never clears the cache; delegates follow the same rule.
                if (response == null || response.data == null || !CollectionUtil.isNotEmpty(response.data.voList))
                    return;
                mDistrictInfoVo = response.data.voList;
            }
        });
        mIsDistrictInfoVoCallFinished = false;
    }

    public void getDelegateRes() {
        if (mDelegateVosCall != null && !mIsDelegateCallFinished)
            return;
        mDelegateVosCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getNewHouseDelegateResponse();
        mDelegateVosCall.enqueue(new SimpleCallback<Result<ListVo<DelegateVo>>>() {

            @Override
            public void onResponse(HttpCall<Result<ListVo<DelegateVo>>> call, Result<ListVo<DelegateVo>> response) {
                mIsDelegateCallFinished = true;

                if (response == null || response.data == null
                        || !CollectionUtil.isNotEmpty(response.data.voList))
                    return;
                mDelegateVos = (ArrayList<DelegateVo>) response.data.voList;
            }
        });

        mIsDelegateCallFinished = false;
    }

    public void getTagsList() {
        if (mCustomerTagsCall != null && !mIsTagsCallFinished)
            return;

        mCustomerTagsCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getNewHouseCustomerQueryTag();
        mCustomerTagsCall.enqueue(new SimpleCallback<Result<NewHouseCustomerTagsVo>>() {

            @Override
            public void onResponse(HttpCall<Result<NewHouseCustomerTagsVo>> call, Result<NewHouseCustomerTagsVo> result) {
                mIsTagsCallFinished = true;

                // Success here is judged by errno == 0 rather than by a non-empty list, so a null
                // system or custom list from the server is stored as null.
                if (result == null || result.errno != 0 || result.data == null)
                    return;
                mSystemTagList = result.data.system;
                mCustomTagList = result.data.custom;
            }
        });
        mIsTagsCallFinished = false;
    }

    /**
     * 获取所有数据
     */
    public void loadAllData()    {
        // The three requests run concurrently, and this method returns before any data is cached.
        getTagsList();
        getDelegateRes();
        getDistrictList(null);

    }

    /**
     * Each call is marked finished after cancelling, so the next get method issues a fresh request
     * instead of returning early.
     */
    public void cancelTask() {
        if (mCustomerTagsCall != null) {
            mCustomerTagsCall.cancel();
            mIsTagsCallFinished = true;
        }
        if (mDelegateVosCall != null) {
            mDelegateVosCall.cancel();
            mIsDelegateCallFinished = true;
        }
        if (mDistrictInfoVoCall != null) {
            mDistrictInfoVoCall.cancel();
            mIsDistrictInfoVoCallFinished = true;
        }
    }

    /**
     * Builds one inner list per delegate in the order of mDelegateVos, putting an empty list where
     * a delegate has no children, so index i lines up with delegate i. Example: delegate A with
     * children [a1, a2] and delegate B with none give [[a1, a2], []]. Returns null while no
     * delegates are cached.
     */
    public static ArrayList<ArrayList<DelegateInfoVo>> getChildDelegateList() {
        ArrayList<ArrayList<DelegateInfoVo>> childDelegateList = null;
        if (mDelegateVos == null)
            return childDelegateList;
        childDelegateList = new ArrayList<>();
        for (DelegateVo delegateVo : mDelegateVos) {
            if (delegateVo.childDelegateList != null)
                childDelegateList.add(delegateVo.childDelegateList);
            else
                childDelegateList.add(new ArrayList<DelegateInfoVo>());
        }
        return childDelegateList;
    }

    /**
     * Wraps the cached districts in a response with errno 0 and the list as data.voList, the shape
     * of a successful reply; returns null when nothing is cached.
     */
    public static DistrictInfoVoListResponse getDistrictInfoVoListResponse() {
        DistrictInfoVoListResponse districtInfoVoListResponse = null;
        if (mDistrictInfoVo != null) {
            districtInfoVoListResponse = new DistrictInfoVoListResponse();
            districtInfoVoListResponse.errno = 0;
            VoListBean<DistrictInfoVo> districtInfoVoVoListBean = new VoListBean<>();
            districtInfoVoVoListBean.voList = mDistrictInfoVo;
            districtInfoVoListResponse.data = districtInfoVoVoListBean;
        }
        return districtInfoVoListResponse;
    }

    /**
     * A linear scan returns the first position whose id equals the given one. Example: ids 10, 20,
     * 30 with id 20 give 1. An unknown id, or no cached list, gives 0, the same as a match on the
     * first entry.
     */
    public static Integer getDistrictIndexById(String id) {
        List<DistrictInfoVo> districtInfoVos = EnterCustomerController.mDistrictInfoVo;
        LogUtil.e("cutomer", "是否有数据:"+(districtInfoVos!=null));
        if (districtInfoVos != null) {
            for (int i = 0; i < districtInfoVos.size(); i++) {
                DistrictInfoVo item = districtInfoVos.get(i);
                if (item.id.equals(id)) {
                    LogUtil.e("cutomer", "getDistrictIndexById----->需要匹配的id：" + id + "   循环匹配的id：" + item.id + "  匹配到的角标：" + i);
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 根据获取商圈的角标
     * @param districtPosition  区域角标
     * @param bizId 商圈id
     * @return 商圈角标，未匹配到时返回0
     */
    public static Integer getBizIndexById(int districtPosition, String bizId){
        List<DistrictInfoVo> districtInfoVos = EnterCustomerController.mDistrictInfoVo;
        if(CollectionUtil.isNotEmpty(districtInfoVos)){
            // districtPosition indexes the cached district list directly, so it must be a valid
            // position in it; the scan covers only that district's business circles.
            DistrictInfoVo districtInfoVo = districtInfoVos.get(districtPosition);
            List<BizcircleInfoVo> bizCircleInfoVos = districtInfoVo.bizCircleInfoVos;
            for(int i =0;i<bizCircleInfoVos.size();i++){
                BizcircleInfoVo item = bizCircleInfoVos.get(i);
                if (item.id.equals(bizId)) {
                    LogUtil.e("cutomer", "getBizIndexById-----》需要匹配的id：" + bizId + "   循环匹配的id：" + item.id + "  匹配到的角标：" + i);
                    return i;
                }
            }
        }
        return 0;
    }

}
