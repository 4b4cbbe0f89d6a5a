/*
 * Sends like and unlike requests for a DealNews item and reports each outcome to one registered
 * listener. handle picks the request, builds a comma-joined agent id list from the item and
 * enqueues the call. The response callback feeds likeResult, which turns the response into a
 * success flag. Like and unlike calls are held in separate fields, so a new request cancels only
 * the earlier one of the same kind, and quit cancels both.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.text.TextUtils;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.DealNews;

public class NewsLikeHelper {
    private Api apiService;

    private HttpCall<Result> mLikeCall;
    private HttpCall<Result> mDisLikeCall;

    /**
     * Only one listener is kept: setting another replaces it, and with none set, results are
     * dropped.
     */
    private LikeResultListener mListener;

    public interface LikeResultListener{
        void onLikeResult(boolean isLiked, boolean success);
    }

    public NewsLikeHelper() {
        apiService = ApiClient.create(Api.class);
    }

    public void handle(boolean isLike, DealNews dealNews) {
        if (isLike) {
            like(dealNews.id, getAgentIds(dealNews));
        } else {
            cancelLike(dealNews.id, getAgentIds(dealNews));
        }
    }

    /**
     * Joins the non-empty agent ids with commas in list order. For example, ["7", "", "9"] gives
     * "7,9": index 0 adds "7,", index 1 is skipped, and the last index adds "9" with no comma. A
     * null or empty list yields an empty string.
     */
    private String getAgentIds(DealNews dealNews) {
        StringBuilder sb = new StringBuilder();
        if (dealNews.agent_ids != null && dealNews.agent_ids.size() > 0) {
            int size = dealNews.agent_ids.size();
            for(int i = 0; i < size; i++) {
                if(!TextUtils.isEmpty(dealNews.agent_ids.get(i))) {
                    if(i == size - 1) {
                        sb.append(dealNews.agent_ids.get(i));
                    } else {
                        sb.append(dealNews.agent_ids.get(i));
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString();
    }

    private void like(int newsId, String agentIds) {
        // Cancelling the previous like call means only the latest like request is held in this
        // field.
        if(mLikeCall != null) {
            mLikeCall.cancel();
        }
        mLikeCall = apiService.getDealNewsLikeResponse(newsId,agentIds);
        mLikeCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                likeResult(true, response);
            }
        });
    }

    private void cancelLike(int newsId, String agentIds) {
        if(mDisLikeCall != null) {
            mDisLikeCall.cancel();
        }
        mDisLikeCall = apiService.getDealNewsDislikeResponse(newsId,agentIds);
        mDisLikeCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                likeResult(false, response);
            }
        });
    }

    /**
     * A request counts as successful only when a response arrives with errno 0. A null response is
     * reported as a failure with the same isLiked value.
     */
    private void likeResult(boolean isLiked, Result response) {
        if (mListener != null) {
            if(response != null) {
                mListener.onLikeResult(isLiked, response.errno == 0);
            } else {
                mListener.onLikeResult(isLiked, false);
            }
        }
    }

    public void setLikeResultListener(LikeResultListener listener) {
        this.mListener = listener;
    }

    /**
     * SubscribeListItemView calls this when it is detached from the window.
     */
    public void quit() {
        if(mDisLikeCall != null) {
            mDisLikeCall.cancel();
        }
        if(mLikeCall != null) {
            mLikeCall.cancel();
        }
    }

}
