/*
 * A lazily created singleton that forwards update events to its package-private listener and drops
 * them while no listener is set.
 */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public final class OtaUpdateManager {

	private static OtaUpdateManager instance;
	
	private static final Object lock = new Object();

	OtaUpdateListener listener;
	
	/**
	 * Creation and the null check run under lock, so concurrent first calls share one instance.
	 */
	public static OtaUpdateManager getInstance() {
		synchronized(lock) {
			if (instance == null) {
				instance = new OtaUpdateManager();
			}
			return instance;
		}
	}
	public void notifyStoreError(int errorCode) {
		if (listener != null) {
			listener.onMarketStoreError(errorCode);
		}
	}
	
	public void notifyMarketInstall(Intent msgData) {
		if (listener != null) {
			listener.onMarketInstallInfo(msgData);
		}
	}
	
	public void notifyUpdateInfo(Intent msgData) {
		if (listener != null) {
			listener.onUpdateInfo(msgData);
		}
	}
}
