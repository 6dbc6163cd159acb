/*
 * Contract for consuming one received DownStream; decoding failures are thrown to the caller.
 */
package com.ixriza.news.answer.api.socket;

import com.ixriza.news.answer.api.socket.bean.StreamEntity;

import java.io.UnsupportedEncodingException;

// 用来处理Socket返回的数据
public interface StreamHandler {
    void onStream(StreamEntity.DownStream response) throws UnsupportedEncodingException, StreamDecodeException;
}
