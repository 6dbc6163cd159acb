/*
 * Empty final class with no members, state or behaviour.
 */
package com.ixriza.news.base.alive;

public final class KeepAliveHelper {}
