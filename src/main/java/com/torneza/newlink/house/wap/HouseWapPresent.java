/*
 * Presenter for the house web page with two jobs. It turns the fragment's card request into body
 * parameters, posts them through `HouseApi`, and routes the result to the view as card data or as
 * an error message. It also parses a project name from a page url with one of two regular
 * expressions, chosen by whether the url contains `you/loupan/`.
 */
package com.torneza.newlink.house.wap;

import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.request.NewHouseCardRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseWapPresent extends HttpPresenter<HouseWapContract.View> implements HouseWapContract.Present {

    /**
     * The request object's fields become the body parameters. The result is delivered on the
     * callback, with three outcomes.
     */
    @Override
    public void getHouseCardResponse(NewHouseCardRequest params) {
        enqueue(ApiClient.create(HouseApi.class).getNewHouseCardInfo(RequestMapGenerateUtil.getBodyParams(params)),
                new SimpleCallback<Result<NewHouseCardBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> response) {
                        // With data, the card is passed on. Otherwise the server's error text is
                        // shown, or the busy-network string when that text is empty. Every branch
                        // checks `mView` because the view may have been detached before the reply
                        // arrives.
                        if (hasData()) {
                            if (mView != null) {
                                mView.onGetHouseCardResponse(response.data);
                            }
                        } else if (response != null && !TextUtils.isEmpty(response.error)) {
                            if (mView != null) {
                                mView.toastError(response.error);
                            }
                        } else {
                            if (mView != null) {
                                mView.toastError(LibConfig.getContext().getString(R.string.newhouse_net_busy));
                            }
                        }
                    }
                }, true);
    }

    /**
     * 正则匹配Android WebView的加载 URL 解析出楼盘名
     */
    public String parseProjectNameFromWebPage(String webPage) {
        // A null url yields null, which `onPageStarted` treats as no project and uses to hide the
        // button.
        if (webPage == null) {
            return null;
        }
        // URLs containing "you/loupan/" use the cydetec pattern; all others fall to the ke.com
        // pattern.
        if (webPage.contains("you/loupan/")) {
            String findStr = "(lianjia.com/)[a-zA-Z]*/(you)/(loupan)/[a-zA-Z]*\\.html"; //以 cydetec.com/任意字母/you/loupan/任意字母.html格式为标准
            Pattern pattern = Pattern.compile(findStr);
            // If the url contains `you/loupan/` but does not match this pattern, the loop never
            // runs and null is returned.
            Matcher matcher = pattern.matcher(webPage);

            // Each match is tried in turn until one gives a non-empty name.
            while (matcher.find()) {
                // The name is the text between the last '/' and the last '.'; for
                // "cydetec.com/bj/you/loupan/abc.html" it yields "abc".
                int startIndex = matcher.group().lastIndexOf("/") + 1;
                int endIndex = matcher.group().lastIndexOf(".");
                // Rejects an empty name: for a match ending in `loupan/.html`, the start and end
                // indexes are equal and the match is skipped.
                if (startIndex > 0 && startIndex < endIndex) {
                    return matcher.group().substring(startIndex, endIndex);
                }
            }
        } else {
            // Urls carrying `agent_id` never yield a name, so the send button stays hidden on
            // those pages.
            if (webPage.contains("agent_id")) {
                return null;
            }
            // Only letters follow `p_`, so `/bj/loupan/p_abc123` matches up to `p_abc` and the
            // name is `abc`. A digits-only suffix matches as an empty name.
            String findStr = "(ke.com/)[a-zA-Z]*/(loupan)/p_[a-zA-Z]*"; //以 ke.com/任意字母/loupan/p_任意字母格式为标准
            Pattern pattern = Pattern.compile(findStr);
            Matcher matcher = pattern.matcher(webPage);
            while (matcher.find()) {
                // The name runs from the character after the last `_` to the end of the match. For
                // `/bj/loupan/p_abc`, the start is the index after `_`, giving `abc`.
                int startIndex = matcher.group().lastIndexOf("_") + 1;
                int endIndex = matcher.group().length();
                if (startIndex > 0 && startIndex < endIndex) {
                    return matcher.group().substring(startIndex, endIndex);
                }
            }
        }
        // Reached when no match produced a non-empty name.
        return null;
    }

}
