/*
 * Uploads queued messages on a Timer thread. Each tick reads up to maxReportSize messages from the
 * head of MessageBodyManager's queue and posts them. Only a response with status > 0 removes that
 * many messages. The reporting flag blocks new ticks until the outstanding request answers, so
 * batches go out one at a time and in order.
 */
package com.cyvodex.thinkingSdk;

import com.cyvodex.App;
import com.cyvodex.bean.CutomResponseModel;
import com.cyvodex.log.Logger;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class ReportHandler {
    private static ReportHandler instance;
    private Timer timer;
    /**
     * These defaults apply only until MQAnalyticsSDK sets 5000 and 10 before calling start().
     */
    private int interval = 10000;
    private int maxReportSize = 50;
    // 上一批尚未得到回复
    private volatile boolean reporting;


    private ReportHandler() {
    }

    public synchronized static ReportHandler getInstance() {
        if (instance == null) {
            instance = new ReportHandler();
        }
        return instance;
    }

    /**
     * 设置每次上报最大数量
     *
     * @param maxSize
     */
    public void setMaxReportSize(int maxSize) {
        this.maxReportSize = maxSize;
    }

    /**
     * 设置时间间隔
     *
     * @param time
     */
    public void setIntervalTime(int time) {
        this.interval = time;
    }

    /**
     * Calling this again while the timer exists does nothing; after Stop(), it creates a new
     * timer.
     */
    public void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer();

        // The first run is after 5000 ms, then runs repeat with a fixed delay of interval ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                reportMessages();
            }
        }, 5000, interval);
    }

    public void Stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private synchronized void reportMessages() {
        // While a request is outstanding, ticks are skipped entirely.
        if (!reporting && !MessageBodyManager.getInstance().isEmpty()) {
            JSONArray jsonArray = MessageBodyManager.getInstance().getMessages(maxReportSize);
            Logger.d("reportMessages jsonArray :" + jsonArray);
            if (jsonArray != null) {
                // only the messages actually sent are removed on success
                final int sentCount = jsonArray.length();
                RequestCallback requestCallback = new RequestCallback<CutomResponseModel>() {
                    @Override
                    public void onResponse(CutomResponseModel response) {
                        reporting = false;
                        ReportMessageResult messageResult = App.getGson().fromJson(response.getData(), ReportMessageResult.class);
                        // On status 0 or an error, the batch stays at the head of the queue and is
                        // sent again on a later tick.
                        if (messageResult.status > 0) {
                            MessageBodyManager.getInstance().removeMessages(sentCount);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        reporting = false;
                    }
                };
                // This is set before the request, so a callback that clears it is never
                // overwritten afterwards.
                reporting = true;
                ApiRequest.reportMessage(jsonArray.toString(), requestCallback);
            }
        }
    }
}
