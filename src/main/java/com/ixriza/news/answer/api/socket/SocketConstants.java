/*
 * Empty marker event, posted on EventBus when the user cancels a connection-error dialog.
 */
package com.ixriza.news.answer.api.socket;

public final class SocketConstants {
}
