package cc.seltavik.com.chefchili.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import app.feeds.ImagePackUnzipTask;

import callbacks.AssetDownloadCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import model.DownloadRequest;

/**
 * Gets the recipe image pack (a zip) and hands it to ImagePackUnzipTask. Through the asset
 * module it comes as the on-demand asset pack named after the zip; otherwise DownloadManager
 * fetches the request's URL into the external files dir. The URL is stored under "url" and the
 * download id under "downLoadId", which ImagePackUnzipTask and AppUtils read.
 */
public class ImagePackDownloader {
    private final Context context;

    public ImagePackDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startDownload(DownloadRequest request, boolean viaAssetModule) {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        prefs.edit().putString("url", request.getUrl()).apply();
        if (viaAssetModule) {
            String packName = request.getFileName().replace(".zip", "");
            new AssetPackDownloader(context, packName, new AssetDownloadCallback() {
                @Override
                public void onDownloadEnded(boolean success) {
                    System.out.println("Image pack asset module ended, success:" + success);
                }

                @Override
                public void onProgress(int progress) {
                    AppUtils.showDailyNotification(context, request.getTitle() + " : " + progress + "%", 1456, progress, true);
                }

                @Override
                public void onPackReady(String path) {
                    new ImagePackUnzipTask(context, path).execute();
                }
            });
            return;
        }
        long downloadId = AppUtils.enqueueDownload(context, request.getUrl(), request.getTitle(), request.getFileName());
        prefs.edit().putLong("downLoadId", downloadId).apply();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                new ImagePackUnzipTask(context, context.getExternalFilesDir(null).getAbsolutePath()).execute();
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }
}
