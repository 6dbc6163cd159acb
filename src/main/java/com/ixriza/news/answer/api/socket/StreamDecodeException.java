package com.ixriza.news.answer.api.socket;

// 解析Socket返回的Json数据失败时抛出
public final class StreamDecodeException extends Exception { }
