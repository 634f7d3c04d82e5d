/*
 * attachSupportBar makes this object the bar's click listener. A click stores the tapped side in
 * pendingType and sends the vote, with this object as the response, and every outcome ends in
 * onSupportDone. onSupportDone reports to the bar first and then to the callback, each only if it
 * has been set. setMatchId has to be called before the first click, or the vote is sent with a
 * null match id. Only one vote is tracked: a second click before the reply overwrites pendingType,
 * so both replies report the later side.
 */
package com.tencent.reading.sports.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.sports.data.SportsDataApi;
import com.tencent.reading.sports.view.SportsSupportBarLayout;

/**
 * Sends a match support vote when a side of the support bar is tapped, then tells the bar and
 * the callback how it went. A reply counts as success when its "code" is 0.
 */
public class SupportManager implements SportsSupportBarLayout.OnSupportClickListener, DLHttpDataResponse {
    private static final String TAG = SupportManager.class.getSimpleName();

    public interface SupportCallback {
        void onSupportSuccess(int support);

        void onSupportFail(int errorCode);
    }

    private SupportCallback callback;
    private SportsSupportBarLayout supportBar;
    private String matchId;
    private int pendingType;

    /**
     * The context is not kept.
     */
    public SupportManager(Context context) {
    }

    public void setSupportCallback(SupportCallback callback) {
        this.callback = callback;
    }

    public void attachSupportBar(SportsSupportBarLayout bar) {
        supportBar = bar;
        bar.setOnSupportClickListener(this);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public boolean onSupportClick(int clickType) {
        pendingType = clickType;
        SportsDataApi.sendMatchSupport(matchId, clickType, "sports_match_support", this);
        // Returns true whatever later happens to the request.
        return true;
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String body) {
        // -1 marks any failure. A null body makes parseObject yield null, and the following call
        // throws, which is caught here. A reply with no code key gives 0 from getIntValue and so
        // counts as success.
        int code = -1;
        try {
            code = JSON.parseObject(body).getIntValue("code");
        } catch (Exception e) {
            SportsVerticalLog.error(TAG, "bad support reply: " + body);
        }
        onSupportDone(code);
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode error, String msg) {
        // Transport errors and cancellation both report -1, so the callback cannot tell them apart
        // from an unparseable reply.
        onSupportDone(-1);
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
        onSupportDone(-1);
    }

    private void onSupportDone(int code) {
        if (supportBar != null) {
            supportBar.notifySupportDone(code == 0, pendingType);
        }
        if (callback != null) {
            if (code == 0) {
                // Success passes the tapped side, the clickType value, and not a vote count.
                callback.onSupportSuccess(pendingType);
            } else {
                callback.onSupportFail(code);
            }
        }
    }
}
