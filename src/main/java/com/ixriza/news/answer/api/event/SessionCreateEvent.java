package com.ixriza.news.answer.api.event;

/**
 * Reply to the sessionCreate handshake.
 */
public final class SessionCreateEvent {
}
