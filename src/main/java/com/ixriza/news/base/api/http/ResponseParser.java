package com.ixriza.news.base.api.http;

/**
 * The name the statistics and push requests use for ApiResponseParser.
 */
public class ResponseParser extends ApiResponseParser {
}
