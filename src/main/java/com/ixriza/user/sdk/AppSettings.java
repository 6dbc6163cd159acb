package com.ixriza.user.sdk;

/**
 * The settings an SdkHolder is made with; nothing reads any yet.
 */
public final class AppSettings {
}
