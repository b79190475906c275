/*
 * Asks the player, in a dialog that cannot be cancelled, to download a new version, then downloads
 * apkUrl on a background thread while a progress dialog is shown, and finally starts the package
 * installer on the saved file. The download thread writes progress and apkFile, and reports to a
 * handler on the main looper, so every view change happens on the UI thread. apkUrl must be set
 * before the download button is pressed, and checkUpdateInfo is the entry point.
 */
package com.tordedex.tank.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update that the server offers: asks, downloads apkUrl into the app's own files with the
 * progress layout, then hands the file to the package installer.
 */
public class UpdateManager {
	public static String apkUrl = "";
	private static final int DOWN_UPDATE = 1, DOWN_OVER = 2;

	private Context mContext;
	private Dialog downloadDialog;
	private ProgressBar mProgress;
	private int progress = 0;
	private File apkFile;

	/**
	 * Bound to the main looper, so the progress bar and dialog are touched only on the UI thread,
	 * even though the download thread sends the messages.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage("有新版本的游戏，请下载更新！");
		builder.setCancelable(false);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.create().show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		downloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载").setView(v).setCancelable(false).create();
		downloadDialog.show();
		new Thread(new Runnable() {
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			// Always the same name in the app's private files directory, so each download
			// overwrites the previous one.
			apkFile = new File(mContext.getFilesDir(), "update.apk");
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[1024];
			int count = 0, n;
			while ((n = is.read(buf)) > 0) {
				fos.write(buf, 0, n);
				count += n;
				// count * 100L is computed as a long to avoid int overflow on large files. For
				// example, length 2048 and count 1024 give 50. A missing content length (-1) keeps
				// the bar at 0.
				progress = length > 0 ? (int) (count * 100L / length) : 0;
				mHandler.sendEmptyMessage(DOWN_UPDATE);
			}
			fos.close();
			is.close();
			mHandler.sendEmptyMessage(DOWN_OVER);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed because mContext may not be an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
