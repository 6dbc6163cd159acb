/*
 * Builds the path of one template HTML file on first need and keeps its text once read. A base
 * path containing "asset" marks an APK asset, read by relative name through a Context. Any other
 * base is a disk file read by its full path.
 */
package com.ixriza.news.news.content.detail.template;

import android.content.Context;
import android.text.TextUtils;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.TextLoader;

import java.io.File;

public final class TemplateFile {

	private String basePath;

	private String templateName;

	private boolean loading;

	private String content;

	private String fileName;
	public String fullPath;

	public TemplateFile(String name, String path) {
		loading = false;
		templateName = name;
		basePath = path;
	}

	/**
	 * Computes and keeps `fullPath` once. Returns null when the name is empty or the base is null.
	 * For name "Theme" and base "/data/files/" it gives "/data/files/template/theme.html".
	 */
	private String resolvePath() {
		if (TextCheckUtils.isEmpty(templateName) || basePath == null) {
			return null;
		} else {
			if (fullPath == null) {
				if (fileName == null)
					fileName = "template/" + templateName.toLowerCase() + ".html";
				fullPath = basePath + fileName;
			}

			if (isAsset())
				// asset file always uses relative path
				return fileName;
			else
				return fullPath;
		}
	}

	public final boolean exists() {
		if (isAsset())
			// we are assuming asset file will always exist
			return true;

		// For a disk file, a null path makes the File constructor throw, which is caught and
		// reported as not existing.
		try {
			File file = new File(resolvePath());
			return file.exists();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final String loadContent(Context context) {
		// Reads only while the cached text is empty, so an empty result is retried on the next
		// call. `loading` blocks re-entry during a read.
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(content) && !loading) {
			loading = true;

			content = isAsset() ? TextLoader.readAsset(context, resolvePath()) : TextLoader.readFile(resolvePath());

			loading = false;
		}

		return content;
	}

	private boolean isAsset() {
		return basePath != null && basePath.contains("asset");
	}
}
