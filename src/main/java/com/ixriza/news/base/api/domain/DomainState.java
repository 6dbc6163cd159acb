/*
 * A mutable record for one ApiDomain that holds the last failure, the probe count and the pending
 * flag, written by DomainFailoverInterceptor.
 */
package com.ixriza.news.base.api.domain;

public final class DomainState {
    String lastUrl = null;
    String lastHost = null;
    int lastCode = -1;

    boolean pending = false;
    int retryCount = 0;
    ApiDomain owner;
    long startTime = -1L;

    DomainState(ApiDomain owner) {
        this.owner = owner;
    }
}
