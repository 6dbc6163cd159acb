package com.ixriza.news.base.image.config;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.ixriza.business.framework.base.thread.ThreadPools;

import java.util.concurrent.Executor;

/**
 * Config for fresco
 */

public final class FrescoConfig {

	/**
	 * Disk reads and writes, decoding and background work all share workerPool; only lightweight
	 * tasks go to limitedPool.
	 */
	public static final class ExecutorSupplierImpl implements ExecutorSupplier {

		@Override
		public Executor forLocalStorageRead() {
			return ThreadPools.getInstance().workerPool;
		}

		@Override
		public Executor forLocalStorageWrite() {
			return ThreadPools.getInstance().workerPool;
		}

		@Override
		public Executor forDecode() {
			return ThreadPools.getInstance().workerPool;
		}

		@Override
		public Executor forBackgroundTasks() {
			return ThreadPools.getInstance().workerPool;
		}

		@Override
		public Executor forLightweightBackgroundTasks() {
			return ThreadPools.getInstance().limitedPool;
		}
	}

	public static final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

		private final ActivityManager activityManager;

		public MemoryCacheParamsSupplier(ActivityManager activityManager) {
			this.activityManager = activityManager;
		}

		@Override
		public MemoryCacheParams get() {
			// From Lollipop on, the eviction queue's total size is capped at the cache size; on
			// older versions it is unbounded.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				return new MemoryCacheParams(computeCacheSize(),            // Max total size of elements in the cache
						256,                        // Max entries in the cache
						computeCacheSize(),
						Integer.MAX_VALUE,                        // Max length of eviction queue
						Integer.MAX_VALUE);                        // Max cache entry size
			} else {
				return new MemoryCacheParams(computeCacheSize(),            // Max total size of elements in the cache
						256,                        // Max entries in the cache
						Integer.MAX_VALUE,                        // Max total size of elements in the eviction queue
						Integer.MAX_VALUE,                        // Max length of eviction queue
						Integer.MAX_VALUE);                        // Max cache entry size
			}
		}

		private int computeCacheSize() {
			int cacheSize;

			// getMemoryClass is in megabytes; multiplying by ByteConstants.MB gives bytes.
			cacheSize = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);

			// Tiers by heap size: under 32 MB gives 4 MB, under 64 MB gives 5 MB, otherwise 10 MB.
			// E.g. memory class 48 yields 5 MB.
			if (cacheSize < 32 * ByteConstants.MB) {
				cacheSize = 4 * ByteConstants.MB;
			} else if (cacheSize < 64 * ByteConstants.MB) {
				cacheSize = 5 * ByteConstants.MB;
			} else {
				cacheSize = 10 * ByteConstants.MB;
			}

			return cacheSize;
		}
	}

}
