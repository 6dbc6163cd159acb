/*
 * This OkHttp interceptor acts only when switching is enabled and a response fails. It finds the
 * ApiDomain whose current URL contains the failing host and probes that host's /app/healthCheck up
 * to three times. If no probe succeeds, it moves the domain to its next host or requests a fresh
 * host list. The domain's DomainState records the failure and marks the domain pending while
 * probing, so concurrent failures skip it, and the state is reset when probing ends. Unless a call
 * inside throws, the caller gets the original failed response back, and only later requests use a
 * new host.
 */
package com.ixriza.news.base.api.domain;

import com.ixriza.news.base.config.model.domain.ServerDomains;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.base.api.stats.ReportSession;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DomainFailoverInterceptor implements Interceptor {
    /**
     * The flag is static and shared by every instance, and each constructor overwrites it with the
     * saved switch.
     */
    private static boolean enabled = false;

    public DomainFailoverInterceptor() {
        enabled = (Boolean) new DomainSwitchCache(ApplicationHolder.application).get();
    }

    /**
     * Changes the flag for all instances and saves it, so interceptors built later read the same
     * value.
     */
    public static void setEnabled(boolean enabled) {
        DomainFailoverInterceptor.enabled = enabled;
        // 更新缓存
        new DomainSwitchCache(ApplicationHolder.application).set(enabled);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 对请求域名进行监控和切换
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 未开启切换或请求成功时直接返回
        if (!enabled || response.isSuccessful()) {
            return response;
        }
        HttpUrl requestUrl = request.url();
        String currentUrl = requestUrl.host();
        ApiDomain currentDomain = null;
        // The order of values() decides ties. NewsApi and Ugc share a default URL, so a failure on
        // host feed.content.example matches NewsApi first unless NewsApi is already pending.
        for (ApiDomain domain : ApiDomain.values()) {
            // 如果包含
            if (domain.getCurrentDomain().contains(currentUrl) // 包含当前网络请求域名
                    && (domain.state == null || !domain.state.pending)) { // 防止重复进行处理
                currentDomain = domain;
                break;
            }
        }
        // No constant owns the host, or every owner is already probing, so the failure is passed
        // through unchanged.
        if (currentDomain == null) {
            return response;
        }
        // The failed response's body is read into memory, as OkHttp makes no further request on
        // this chain while it is open, and the caller still gets the body. It is read before the
        // domain is marked pending, so a failed read leaves the state as it was.
        ResponseBody failedBody = response.body();
        if (failedBody != null) {
            response = response.newBuilder().body(ResponseBody.create(failedBody.contentType(), failedBody.bytes())).build();
        }
        DomainState state = currentDomain.state;
        // Until the reset below, other failures on this host skip this domain.
        state.pending = true;
        // 更新当前域名状态
        state.lastUrl = requestUrl.toString();
        state.lastHost = currentUrl;
        // startTime is the base for the cost, in milliseconds, that a later report sends.
        state.startTime = System.currentTimeMillis();
        state.lastCode = response.code();
        HttpUrl.Builder builder = new HttpUrl.Builder();
        HttpUrl url = builder.host(requestUrl.host())
                .scheme(requestUrl.scheme())
                .port(requestUrl.port())
                .addPathSegment("app")
                .addPathSegment("healthCheck")
                .build();
        // newBuilder keeps the original method, headers and body and replaces only the URL.
        Request healthCheckRequest = request.newBuilder().url(url).build();
        do {
            // retryCount starts at 0, so probes run on passes 1 to 3, and pass 4 acts on three
            // failed probes.
            state.retryCount += 1; // 计数器自加
            if (state.retryCount > 3) { // 超过次数限制退出循环
                // 获取当前请求的域名
                String healthCheckUrl = healthCheckRequest.url().host();
                // 根据当前域名获取域名配置
                for (ApiDomain domain : ApiDomain.values()) {
                    // The probe host equals the failed request host, so this uses the same match
                    // as above, but without the pending check, which would now exclude this
                    // domain.
                    if (domain.getCurrentDomain().contains(healthCheckUrl)) {
                        // 域名列表中不为空 当前域名为域名列表最后一个
                        boolean last = domain.domains != null
                                && domain.domains.length > 0
                                && domain.index == (domain.domains.length - 1);
                        // At the last entry, another switch would wrap round to the first host, so
                        // a new list is requested instead.
                        if (last) { // 为最后直接拉取域名配置并设置
                            // 重新拉取域名配置
                            fetchDomainList(state);
                        } else if (domain.switchToNextDomain()) { // 不是最后一个，切换到下一个域名
                            // 记录当前的状态
                            String inUrl = state.lastUrl;
                            String host = state.lastHost;
                            int code = state.lastCode;
                            reportDomainChange(inUrl, host, domain.getCurrentDomain(), domain.domains,
                                    (int) (System.currentTimeMillis() - state.startTime), code);
                        } else { // 切换失败，重新拉取域名配置并设置
                            // switchToNextDomain returns false when neither memory nor storage
                            // holds a list.
                            fetchDomainList(state);
                        }
                        break;
                    }
                }
                break;
            }
            // 请求健康检查地址
            Response healthResponse;
            try {
                healthResponse = chain.proceed(healthCheckRequest);
            } catch (IOException e) {
                // Clears pending before the exception propagates, so later failures can probe this
                // domain again.
                state.pending = false;
                throw e;
            }
            // Only the status is needed, and closing releases the connection before the next
            // probe.
            healthResponse.close();
            if (healthResponse.isSuccessful()) {
                break;
            }
        } while (true);
        // 重置状态
        state.lastUrl = null;
        state.lastHost = null;
        state.lastCode = -1;
        state.pending = false;
        state.retryCount = 0;
        state.startTime = -1;
        return response;
    }

    /**
     * Sends a domainChange event, where domainList is the host list as a JSON array and cost is
     * the milliseconds since the failure was recorded, narrowed to int.
     */
    private static void reportDomainChange(String errorUrl, String errorDomain, String currentDomain, String[] domains,
                                           int cost, int errorCode) {
        ArrayMap<String, Object> map = new ArrayMap<>(6);
        map.put("beforeDomain", errorDomain);
        map.put("afterDomain", currentDomain);
        map.put("domainList", new Gson().toJson(domains));
        map.put("cost", cost);
        map.put("status", errorCode);
        map.put("url", errorUrl);
        ReportSession.AnalyticsManager.getInstance().reportEvent("domainChange", map, false);
    }

    /**
     * 拉取最新的域名配置并设置
     */
    private void fetchDomainList(final DomainState state) {
        // 记录当前的状态
        final String errorUrl = state.lastUrl;
        final String errorDomain = state.lastHost;
        final int errorCode = state.lastCode;
        final long startTime = state.startTime;
        new DomainListLoader(new ResultListener<ServerDomains>() {
            @Override
            public void onResult(ValueSource<ServerDomains> valueSource) {
                ServerDomains value = valueSource.get();
                // A null result leaves every domain unchanged and reports nothing.
                if (value == null) {
                    return;
                }
                ApiDomain domain = state.owner;
                // Every constant gets its new list, but only the owner of the failed state
                // switches at once; the others keep their current URL.
                ApiDomain.AbTest.setDomainsForType(value.getAbtest(), domain);
                ApiDomain.NewsApi.setDomainsForType(value.getApi(), domain);
                ApiDomain.DataReport.setDomainsForType(value.getDataReport(), domain);
                ApiDomain.DeviceCenter.setDomainsForType(value.getDevice(), domain);
                ApiDomain.GetWay.setDomainsForType(value.getGateway(), domain);
                ApiDomain.Push.setDomainsForType(value.getPush(), domain);
                ApiDomain.Ugc.setDomainsForType(value.getUgc(), domain);

                // Reports the host that the owner has just switched to.
                reportDomainChange(errorUrl, errorDomain, domain.getCurrentDomain(), domain.domains,
                        (int) (System.currentTimeMillis() - startTime), errorCode);
            }
        }).retry();
    }
}
