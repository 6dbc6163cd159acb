/*
 * Mutable holder for a single timestamp stored as a long.
 */
package com.ixriza.news.share.dispatch;

public final class ShareTimestamp  {

	public long timestamp;

}
