/*
 * Fetches the socket server's address over HTTP and then opens the shared socket connection to it.
 * retry builds a GET to the current gateway domain plus "getIp", bound to the activity lifecycle
 * given at construction. On success it delivers the result to the task's listener and connects
 * SocketClient's single instance to the returned ip and port. A failed request takes the error
 * path, which delivers an empty result and shows an error dialog. That dialog's OK runs retry
 * again and its cancel posts a SocketConstants event on the default EventBus.
 */
package com.ixriza.news.answer.api.socket;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.news.answer.business.main.home.IpResult;
import com.ixriza.news.answer.widget.dialog.QAErrorDialog;
import com.ixriza.news.base.api.http.ApiRequest;
import com.ixriza.news.base.api.http.ApiResponse;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取ip封装对象类，负责获取Socket服务器ip，然后通过socket对象进行连接.
 */
public final class IpFetchTask extends AbstractTask<IpResult> {

    private LifecycleProvider<ActivityEvent> lifecycleProvider;

    public IpFetchTask(LifecycleProvider<ActivityEvent> lifecycleProvider,
                       ResultListener<IpResult> listener) {
        super(listener);
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public final void retry() {
        // Captured so the dialog's OK callback, an anonymous class, can call retry on this same
        // task.
        final IpFetchTask task = this;

        String ipUrl = ApiDomain.GetWay.getCurrentDomain() + "getIp";
        RequestBuilder request = new ApiRequest<>(IpResult.class);
        request.fullUrl = ipUrl;
        request.lifecycle = lifecycleProvider;
        request.get(new SimpleCallback<ApiResponse<IpResult>>() {
            @Override
            public void onSuccess(ApiResponse<IpResult> result) {
                super.onSuccess(result);
                if (result == null || result.getData() == null) {
                    // Calls this callback's own onError, so a reply without data gets the same
                    // empty delivery, dialog and retry as a failed request.
                    onError(null);
                    return;
                }

                IpResult ipResult = result.getData();
                // The wrapped result is delivered before the connect call is made.
                deliver(wrap(ipResult, 1));

                // 连接Socket
                if (ipResult != null) {
                    String host = ipResult.getIp();
                    int port = ipResult.getPort();
                    SocketClient.InstanceHolder.getInstance().connect(host, port);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                deliver(wrap(null, 2));
                QAErrorDialog.showError(new QAErrorDialog.ErrorActionListener() {
                    @Override
                    public void onOk() {
                        task.retry();
                    }

                    @Override
                    public void onCancel() {
                        EventBus.getDefault().post(new SocketConstants());
                    }
                });
            }
        });
    }
}
