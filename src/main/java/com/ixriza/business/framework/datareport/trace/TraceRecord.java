/*
 * Mutable holder for the fields of one traced request, taken from and returned to a synchronized
 * pool of up to three instances. NetworkTraceInterceptor calls obtain, fills the record through
 * its setters and hands it to TraceReporter, which flattens it with toMap; the interceptor then
 * calls recycle. status carries the HTTP code after a response or one of the STATUS constants
 * after an IOException, and rs carries one of the RS constants. Neither obtain nor recycle clears
 * fields, so a reused record keeps earlier values until they are set again.
 */
package com.ixriza.business.framework.datareport.trace;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pools;

import com.ixriza.business.framework.base.common.annotation.TypeMarker;

import java.util.Map;

/**
 * API或CDN日志。
 */
@TypeMarker
// CHECKSTYLE IGNORE 1 LINE
public final class TraceRecord {

    /** 请求类型：应用接口。 */
    static final String TYPE_API_LOG = "apiLog";

    /** 请求类型：CDN。 */
    static final String TYPE_CDN_LOG = "cdnLog";

    /** 请求结果：成功。 */
    static final String RS_SUCCESS = "success";

    /** 请求结果：超时。 */
    static final String RS_TIMEOUT = "timeout";

    /** 请求结果：网络异常。 */
    static final String RS_NET_ERROR = "netError";

    /** 请求结果：失败。 */
    static final String RS_FAIL = "fail";

    /** 请求结果：其它。 */
    static final String RS_OTHER = "other";

    /** 网络请求状态：其它网络错误 */
    static final int STATUS_NET_ERROR = 0;

    /** 网络请求状态：解析错误 */
    static final int STATUS_PARSE_ERROR = 1;

    /** 网络请求状态：请求超时 */
    static final int STATUS_TIME_OUT = -1001;

    /** 网络请求状态：无法解析主机 */
    static final int STATUS_UN_KNOW_HOST = -1003;

    /** 网络请求状态：其它SocketException */
    static final int STATUS_SOCKET = -100;

    /** 网络请求状态：连接失败 */
    static final int STATUS_CONNECT = -1009;

    /** 网络请求状态：没有到达主机的路由 */
    static final int STATUS_NO_ROUTE_TO_HOST = -1004;

    /** 网络请求状态：端口不可达 */
    static final int STATUS_PORT_UNREACHABLE = -1110;

    /** 网络请求状态：URL格式错误 */
    static final int STATUS_MALFORMED_URL = -1002;

    /** 网络请求状态：文件无法找到 */
    static final int STATUS_FILE_NOT_FOUND = -1100;

    /** 网络请求状态：协议异常(http协议问题) */
    static final int STATUS_PROTOCOL = -1111;

    /** 网络请求状态：未知服务 */
    static final int STATUS_UN_KNOW_SERVICE = -72000;

    /** 网络请求状态：无法重试 */
    static final int STATUS_HTTP_RETRY = -1113;

    /** 网络请求状态：SSL异常(https协议问题) */
    static final int STATUS_SSL = -1200;

    /** 网络请求状态：网络中断 */
    static final int STATUS_INTERRUPTED = -999;

    /** 日志对象复用池。 */
    private static Pools.SimplePool<TraceRecord> mPool = new Pools.SynchronizedPool<>(3);

    /** 请求开始时间。*/
    private long startTime;
    /** 耗时。*/
    private long cost;
    /** 请求的URL。*/
    private String url;
    /** 请求长度。*/
    private long reqLen;
    /** 响应长度。*/
    private String respLen;
    /** 请求类型。*/
    private String type;
    /** 请求的结果。*/
    private String rs;
    /** 请求的状态。*/
    private int status;
    /** 实际网络请求耗时 */
    private int netCost;
    /** 真正请求的ip */
    private String addr;
    /** X-Cache标识 **/
    private String xCache;
    /** 响应的contentEncoding **/
    private String contentEncoding;
    /** 当前网络状态 **/
    private String onNetwork;
    /** 转为MAP时复用的对象。 */
    private Map<String, Object> context;

    /**
     * 返回一个日志对象。
     * 
     * @return 返回的日志对象。
     */
    public static TraceRecord obtain() {
        // acquire returns null when the pool is empty, for example on the first calls or when more
        // than three records are in use at once, and a new instance is created then.
        TraceRecord context = mPool.acquire();
        if (context != null) {
            return context;
        }

        return new TraceRecord();
    }

    /**
     * 请求完成后进行回收。
     */
    public final void recycle() {
        // SynchronizedPool keeps at most three instances; when it is full, the released record is
        // simply not kept. Releasing an instance that is already in the pool throws
        // IllegalStateException.
        mPool.release(this);
    }

    /**
     * @return 请求开始时间。
     */
    final long getStartTime() {
        return startTime;
    }

    /**
     * @param startTime 请求开始时间。
     */
    final void setStartTime(long startTime) {
        // Milliseconds since the epoch from System.currentTimeMillis. The interceptor treats a
        // value of 0 or less as unset and then skips reporting.
        this.startTime = startTime;
    }

    /**
     * @return 请求耗时。
     */
    public final long getCost() {
        return cost;
    }

    /**
     * @param cost 请求耗时。
     */
    final void setCost(long cost) {
        // Milliseconds from startTime to the response or the failure.
        this.cost = cost;
    }

    /**
     * @return 请求的URL。
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @param url 请求的URL。
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return 请求参数长度。
     */
    public final long getReqLen() {
        return reqLen;
    }

    /**
     * @param reqLen 请求参数长度。
     */
    final void setReqLen(long reqLen) {
        this.reqLen = reqLen;
    }

    /**
     * @return 响应结果长度。
     */
    public final String getRespLen() {
        return respLen;
    }

    /**
     * @param respLen 响应结果长度。
     */
    final void setRespLen(String respLen) {
        // Held as text because it comes either from the Content-Length header or from the body
        // length, which can be "-1".
        this.respLen = respLen;
    }

    /**
     * @return 当前请求的类型，如API或CDN等。
     */
    public final String getType() {
        return type;
    }

    /**
     * @param type 当前请求的类型，如API或CDN等。
     */
    public final void setType(String type) {
        // May be null, since the interceptor's default traceType returns null.
        this.type = type;
    }

    /**
     * @return 请求结果。
     */
    public final String getRs() {
        return rs;
    }

    /**
     * @param rs 请求结果。
     */
    final void setRs(String rs) {
        this.rs = rs;
    }

    /**
     * @return 状态值（HTTP状态码或网络错误码）。
     */
    public final int getStatus() {
        return status;
    }

    /**
     * @param status 状态值（HTTP状态码或网络错误码）。
     */
    public final void setStatus(int status) {
        // Holds positive HTTP codes after a response; the codes the interceptor sets on failure
        // are 0 or negative.
        this.status = status;
    }

    /**
     * 设置网络请求时间
     * @param netCost 网络请求时间
     */
    public final void setNetCost(int netCost) {
        // Total cost minus the server-reported servercost value, or the whole cost when that
        // header is missing.
        this.netCost = netCost;
    }

    /**
     * 获取网络请求时间
     * @return 网络请求时间
     */
    public final int getNetCost() {
        return netCost;
    }

    /**
     * 获取真实请求的Ip
     * @return 真实请求的Ip
     */
    public final String getAddr() {
        return addr;
    }

    /**
     * 设置真实请求的Ip
     * @param addr 真实请求的Ip
     */
    public final void setAddr(String addr) {
        // A comma-separated "address:port" list from HostResolver, for example "A:443,B:443".
        this.addr = addr;
    }

    /**
     * 设置当前网络类型
     * @param onNetwork 当前网络类型
     */
    public final void setOnNetwork(String onNetwork) {
        this.onNetwork = onNetwork;
    }

    /**
     * 获取服务器端的contentEncoding
     * @return 服务器端的contentEncoding
     */
    public final String getContentEncoding() {
        return contentEncoding;
    }

    /**
     * 设置服务器端的contentEncoding
     * @param contentEncoding 服务器端的contentEncoding
     */
    public final void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    /**
     * 获取CDN 命中标识
     * @return CDN 命中标识
     */
    public final String getxCache() {
        return xCache;
    }

    /**
     * 设置CDN 命中标识
     * @param xCache CDN 命中标识
     */
    public final void setxCache(String xCache) {
        this.xCache = xCache;
    }
    /**
     * 转为MAP对象。
     * 
     * @return MAP对象。
     */
    final Map<String, Object> toMap() {
        // The map is created once per record, sized for its 13 keys, and then reused. Every call
        // overwrites the same entries and returns the same map, also after the record is recycled
        // and obtained again.
        if (context == null) {
            context = new ArrayMap<String, Object>(13);
        }

        // Long and int fields are boxed; null String fields are stored as null values rather than
        // left out.
        context.put("startTime", startTime);
        context.put("cost", cost);
        context.put("url", url);
        context.put("reqLen", reqLen);
        context.put("respLen", respLen);
        context.put("type", type);
        context.put("rs", rs);
        context.put("status", status);
        context.put("netCost", netCost);
        context.put("addr", addr);
        context.put("xCache", xCache);
        context.put("contentEncoding", contentEncoding);
        context.put("onNetwork", onNetwork);

        return context;
    }
}
