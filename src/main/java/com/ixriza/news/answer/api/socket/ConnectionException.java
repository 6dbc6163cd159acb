/*
 * Checked exception with no message or fields; it carries meaning only by its type.
 */
package com.ixriza.news.answer.api.socket;

public final class ConnectionException extends Exception { }
