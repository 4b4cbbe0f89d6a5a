/*
 * Runs three independent network requests for the QR-code visit screen and publishes each outcome
 * through its own LiveData: a visit submission yields a QR code id, an id lookup yields upload
 * details, and a code plus today's date yields a repeat-visit check. Each request is started with
 * enqueue, and its callback writes either a value or null, so observers read null as failure or as
 * no result. No call depends on another inside this class; any chaining, such as passing the
 * returned id to getQrCordInfo, happens in the observer.
 */
package com.torneza.newlink.customer.qrvisit;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.customer.model.QrCodeVisitBean;
import com.torneza.newlink.customer.model.QrVisitUploadBackInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QrCodeVisitViewModel extends ViewModel {

    /**
     * Date pattern sent to the repeat check: a four-digit year, then a two-digit month and day
     * joined by hyphens, formatted in the device's default time zone.
     */
    final SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Kept private but handed out by qrCodeId() so the screen can observe it; the other three
     * LiveData fields are public directly.
     */
    private MutableLiveData<String> qrCodeId = new MutableLiveData<>();
    public MutableLiveData<QrVisitUploadBackInfo> qrCordInfo = new MutableLiveData<>();
    public MutableLiveData<Integer> viewStatus = new MutableLiveData<>();
    public MutableLiveData<RecordRepeatCheckBean> checkBeanMutableLiveData = new MutableLiveData<>();


    public MutableLiveData<String> qrCodeId() {
        return qrCodeId;
    }

    /**
     * Submits the visit parameters as given. Unlike the other two requests, errno is not inspected
     * here: success means only that a non-empty qrcode_id came back, and every other response
     * publishes null.
     */
    public void qrCodeVisit(Map<String, String> params) {
        ApiClient.create(CustomerApi.DetailApi.class).qrCodeVisit(params).enqueue(new SimpleCallback<Result<QrCodeVisitBean>>() {

            @Override
            public void onResponse(HttpCall<Result<QrCodeVisitBean>> call, Result<QrCodeVisitBean> response) {
                if (response == null || response.data == null || TextUtils.isEmpty(response.data.qrcode_id)) {
                    qrCodeId.setValue(null);

                    return;
                }
                qrCodeId.setValue(response.data.qrcode_id);
            }

        });
    }


    /**
     * Publishes the lookup result, or null when the response or its data is missing or errno is
     * anything other than 0.
     */
    public void getQrCordInfo(String qrCodeId) {
        ApiClient.create(CustomerApi.DetailApi.class).getQrCodeInfo(qrCodeId).enqueue(new SimpleCallback<Result<QrVisitUploadBackInfo>>() {

            @Override
            public void onResponse(HttpCall<Result<QrVisitUploadBackInfo>> call, Result<QrVisitUploadBackInfo> response) {
                if (response == null || response.data == null || response.errno != 0) {
                    qrCordInfo.setValue(null);

                    return;
                }
                qrCordInfo.setValue(response.data);
            }

        });
    }

    /**
     * Asks the server whether a visit for this code is already recorded on the current day. The
     * single code is wrapped in a one-element list and serialized with DataUtil.toJson because the
     * endpoint takes a list, and the date comes from the current clock through CheckDateFormat.
     */
    public void checkRepeateVisite(String cord_code) {
        List<String> cord_codeList = new ArrayList<>();
        cord_codeList.add(cord_code);
        String cord_code_list = DataUtil.toJson(cord_codeList);
        long currentTimeMills = System.currentTimeMillis();
        String record_date = CheckDateFormat.format(currentTimeMills);
        ApiClient.create(WorkApi.RecordVisitationApi.class).checkRepeatRecordState(cord_code_list, record_date)
                .enqueue(new SimpleCallback<Result<RecordRepeatCheckBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<RecordRepeatCheckBean>> call, Result<RecordRepeatCheckBean> response) {
                        if (response == null || response.data == null || response.errno != 0) {
                            checkBeanMutableLiveData.setValue(null);
                            return;
                        }
                        checkBeanMutableLiveData.setValue(response.data);
                    }

                    // A network failure also publishes null, so the observer gets an answer on
                    // both paths; the other two requests leave network errors to SimpleCallback's
                    // own handling.
                    @Override
                    protected void onNetworkError(HttpCall<Result<RecordRepeatCheckBean>> call, Throwable throwable) {
                        super.onNetworkError(call, throwable);
                        checkBeanMutableLiveData.setValue(null);
                    }
                });
    }

}
