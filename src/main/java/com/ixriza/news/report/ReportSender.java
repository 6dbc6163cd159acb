/*
 * Posts each encoded report, with its destination, as a DataReportRequest to the "v3/report" path.
 * Success is silent, and only failures reach the caller's ErrorListener.
 */
package com.ixriza.news.report;

import com.ixriza.business.framework.datareport.ErrorListener;
import com.ixriza.business.framework.datareport.Transport;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.ApiResponse;
import com.ixriza.news.base.api.http.report.DataReportRequest;

/**
 * Sends the data report messages.
 */

public final class ReportSender implements Transport{
    
    @Override
    public void send(byte[] message, String destination, final ErrorListener listener) {
        DataReportRequest reportRequest = new DataReportRequest(message,destination);
        reportRequest.path = "v3/report";
        reportRequest.post(new ApiCallback<ApiResponse>() {
            @Override
            public boolean shouldHandleError(String code, String message) {
                // Delegates unchanged, so error filtering stays with ApiCallback.
                return super.shouldHandleError(code, message);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The base class handles the error first; the listener hears of it only when a
                // throwable is present.
                if (throwable!=null){
                    listener.onError(throwable);
                }
            }
        });
    }
}
