/*
 * Downloads the update APK into the activity's save folder and drives the progress bar while
 * reading. The file is kept only if its package name and signing certificates match the installed
 * app. A kept file is handed to the package installer and the screen closes; a missing or rejected
 * file posts UpdateMissingRunnable to the handler. Any exception just closes the screen.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *	Description  :更新下载线程
 */
class UpdateDownloadTask implements Runnable {

	final UpdateActivity activity;
	UpdateDownloadTask(UpdateActivity activity) {
		this.activity = activity;
	}

	public void run() {
		
		try {
			
			URL url = new URL(activity.downloadUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			
			int fileSize = connection.getContentLength();
			InputStream inputStream = connection.getInputStream();
			File saveFolder = new File(activity.savePath);
			if (!saveFolder.exists()) {
				saveFolder.mkdir();
			}
			
			// savePath is used as a plain prefix, so version "2.1" gives a file named Dual_2.1.apk
			// directly after it.
			String savePath = activity.savePath + "Dual_" + activity.versionName + ".apk";
			File saveFile = new File(savePath);
			// Both streams are closed, also when the download fails partway.
			try (inputStream; FileOutputStream outputStream = new FileOutputStream(saveFile)) {
				byte[] buffer = new byte[1024];
				int downloadSize = 0;
				int numRead = 0;
				while (true) {
					//数据读到buffer数组中
					numRead = inputStream.read(buffer);
					// The end-of-stream -1 is clamped to 0 so the byte count never drops.
					downloadSize += Math.max(numRead, 0);
					//计算进度条位置
					int progress = (int) (((float) downloadSize / fileSize) * 100);
					activity.progressBar.setProgress(progress);
					if (numRead <= 0) {
						break;
					}
					//写入文件
					outputStream.write(buffer, 0, numRead);
				}
				
				outputStream.flush();
			}
			
			//下载完后，让用户选择进行安装
			File file = new File(savePath);
			// Deleting a non-matching file makes the branch below treat it as missing.
			if (file.exists() && !matchesInstalledPackage(file)) {
				file.delete();
			}
			if (!file.exists()) {
				
				if (!activity.isFinishing())
					activity.handler.post(new UpdateMissingRunnable(this));
				
			} else {
				
				Intent intent = new Intent(Intent.ACTION_VIEW); 
	    		intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
	    		activity.startActivity(intent);
	    		activity.finish();
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			activity.finish();
		}
	}

	/**
	 * Returns true only when the APK's package name equals this app's and both signature lists are
	 * non-empty and equal as sets, so their order does not matter. Any missing data or exception
	 * gives false.
	 */
	private boolean matchesInstalledPackage(File apk) {

		try {

			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0)
				return false;
			if (!activity.getPackageName().equals(archive.packageName))
				return false;
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
	}
}
