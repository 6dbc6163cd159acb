/*
 * Keeps one shared set of HTML templates, one per name in `types`. Each template has a copy under
 * the app's files directory and one in the APK assets. The class also downloads zipped template
 * bundles into `templateDir`. A DownloadTask fetches a zip with Retrofit, saves it, unpacks it and
 * records its URL in prefs under "template_<type>". Every task ends in onTaskDone, whether it
 * succeeds or fails. onTaskDone counts completions against `expectedCount`, so that field must
 * hold the number of tasks before they run.
 */
package com.ixriza.news.news.content.detail.template;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ixriza.business.framework.base.io.FileUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ZipUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.base.api.download.DownloadUtils;
import com.ixriza.news.base.api.http.ApiClient;
import com.ixriza.news.base.api.download.DownloadService;
import com.ixriza.news.base.config.model.api.DownloadRequest;
import com.ixriza.news.base.util.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 模板Loader
 */
public class TemplateCache {

	static final String templateDir;

	static {
		templateDir = NewsUtils.filesDir + "template/";
	}

	private String[] types;
	public Map<String, TemplateFile> templates;
	public Map<String, TemplateFile> assetTemplates;
	private TemplateListener pending;
	public boolean downloading;
	public int expectedCount;
	private int completedCount;
	int successCount;
	private boolean initialized;
	private static volatile TemplateCache instance;

	/**
	 * Double-checked locking on a volatile field, so threads racing on first use build only one
	 * instance.
	 */
	public static TemplateCache getInstance() {
		if (instance == null) {
			synchronized (TemplateCache.class) {
				if (instance == null) {
					instance = new TemplateCache();
				}
			}
		}
		return instance;
	}

	private TemplateCache() {
		// Each of these five names becomes a key in both `templates` and `assetTemplates`.
		types = new String[] { "article", "bn", "survey", "theme", "goods" };
		downloading = false;
		expectedCount = 0;
		completedCount = 0;
		successCount = 0;
		initialized = false;
		if (!initialized) {
			initialized = true;
			loadTemplates();
		}
	}

	/**
	 * Fills each map only when it is null. Each entry resolves to "template/<type>.html" under its
	 * base: for "article" that is filesDir plus "template/article.html" on disk, or the relative
	 * asset name "template/article.html".
	 */
	private void loadTemplates() {
		if (templates == null) {
			templates = new ArrayMap<>();
			for (String type : types) {
				templates.put(type, new TemplateFile(type, NewsUtils.filesDir));
			}
		}

		if (assetTemplates == null) {
			assetTemplates = new ArrayMap<>();
			for (String type : types) {
				assetTemplates.put(type, new TemplateFile(type, "file:///android_asset/"));
			}
		}
	}

	/**
	 * The template's full path when its file exists, else null.
	 */
	public static String getValidPath(TemplateFile file) {
		if (file != null && file.exists()) {
			return file.fullPath;
		}
		return null;
	}

	/**
	 * Returns null when the file is missing. Asset templates always count as existing, so they are
	 * read through the application context.
	 */
	public static String getContent(TemplateFile file) {
		if (file != null && file.exists()) {
			Context context = NewsApplication.getInstance();
			String content = file.loadContent(context);

			return content;
		}

		return null;
	}

	/**
	 * Appending the separator stops a sibling such as "template-old" from matching the prefix
	 * "template". Canonical paths resolve "..", so a zip name of "../x.zip" lands outside the
	 * folder and gives false.
	 */
	private static boolean isWithinDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	/**
	 * Synchronized because download callbacks can arrive on other threads. With `expectedCount` 3,
	 * the third call sets `downloading` false and zeroes all three counters. With `expectedCount`
	 * 0, the first call already resets them.
	 */
	final synchronized void onTaskDone() {
		completedCount++;
		if (completedCount >= expectedCount) {
			if (pending != null) {
				pending = null;
			}

			downloading = false;

			expectedCount = 0;
			completedCount = 0;
			successCount = 0;
		}
	}

	public interface TemplateListener {

	}

	/**
	 * Handles one request. A null request still counts as done, so the completion count stays
	 * complete.
	 */
	public final class DownloadTask implements Runnable {
		private DownloadRequest request = null;

		public DownloadTask(DownloadRequest request) {
			this.request = request;
		}

		@Override
		public final void run() {
			if (null != request) {
				new DownloadUtils();
				String url = request.getUrl();
				Callback<ResponseBody> callback = new Callback<ResponseBody>() {

					@Override
					public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						if (response != null && response.isSuccessful()) {
							try {
								// The zip name comes from the request, so the target is checked to
								// stay inside `templateDir` before anything is written.
								File f = new File(templateDir, request.getZipName());
								if (!isWithinDir(new File(templateDir), f)) {
									throw new IOException("Invalid zip name: " + request.getZipName());
								}
								if (!f.getParentFile().exists()) {
									f.getParentFile().mkdirs();
								}

								FileUtils.copyStreamToFile(response.body().byteStream(), f);
								if (f.exists()) {
									File commFile;
									// A "content" bundle replaces the "static" folder; every other
									// type replaces "common".
									if (TextCheckUtils.equalsNullSafe(request.getType(), "content")) {
										commFile= new File(templateDir + "static" + File.separator);
									}else {
										commFile= new File(templateDir + "common" + File.separator);
									}

									// Moves the old folder to ".bak" so a failed unzip can restore
									// it. If the rename fails, the old folder is deleted instead
									// and no restore is possible.
									File backup = null;
									if (commFile.exists()) {
										backup = new File(commFile.getParentFile(), commFile.getName() + ".bak");
										if (backup.exists()) {
											FileUtils.deleteRecursively(backup);
										}
										if (!commFile.renameTo(backup)) {
											FileUtils.deleteRecursively(commFile);
											backup = null;
										}
									}

									try {
										// On error the partly unpacked folder is removed, the
										// backup is renamed back, and the rethrow reaches the
										// outer catch. That skips both `successCount` and the pref
										// write.
										ZipUtils.unzip(f, templateDir);
									} catch (Exception unzipError) {
										if (backup != null) {
											if (commFile.exists()) {
												FileUtils.deleteRecursively(commFile);
											}
											backup.renameTo(commFile);
										}
										throw unzipError;
									}
									if (backup != null) {
										FileUtils.deleteRecursively(backup);
									}
									f.delete();
								}

								// Also reached when the copied zip does not exist afterwards,
								// since that branch is skipped without an error.
								TemplateCache.this.successCount++;
								PrefsUtils.putString("template_" + request.getType(), request.getUrl());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Runs for every response, successful or not, so each task is counted
						// exactly once.
						TemplateCache.this.onTaskDone();
					}

					@Override
					public final void onFailure(Call<ResponseBody> call, Throwable e) {
						e.printStackTrace();
						TemplateCache.this.onTaskDone();
					}
				};
				OkHttpClient okClient = ApiClient.InstanceHolder.getInstance().client;

				// Retrofit's builder requires a base URL; the actual address is the request URL
				// passed to downloadFile.
				Retrofit retrofit = new Retrofit.Builder().client(okClient)
						.baseUrl("http://www.google.com/")
						.addConverterFactory(GsonConverterFactory.create())
						.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
						.build();
				DownloadService downloadService = retrofit.create(DownloadService.class);
				// enqueue is asynchronous, so run returns at once and the callback does the file
				// work later.
				downloadService.downloadFile(url).enqueue(callback);
			} else {
				TemplateCache.this.onTaskDone();
			}
		}
	}
}
