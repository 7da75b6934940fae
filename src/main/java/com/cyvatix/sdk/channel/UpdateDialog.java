/*
 * Shows a non-cancellable update prompt and, once it is confirmed, does one of three things: opens
 * the link in a viewer, offers to install an already downloaded file, or downloads the file with
 * DownloadManager and installs it when done. onCreate binds views found by resource name and fills
 * in the text, and a click runs handleUpdateClick, which picks one of those paths from the link. A
 * Timer polls the download once a second and drives a progress dialog. The polling and the click
 * handling share the downloading flag and the progressDialog field. isDownloaded, startDownload
 * and installApk all use the same Downloads path, so they must agree on the file name.
 */
package com.cyvatix.sdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyvatix.sdk.inner.callback.HgAdCallBack;
import com.cyvatix.sdk.inner.utils.Logger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView confirmButton;
    private ImageView cancelButton;
    private ImageView updateIcon;
    private TextView contentView;

    private TextView versionView;
    private DownloadManager.Request downloadRequest;

    private String downloadUrl = "";
    private String forceUpdate = "";
    private String updateContent = "";
    private String updateVersion = "";
    private ProgressDialog progressDialog;
    /**
     * True while DownloadManager reports the download as running, paused or pending; a further
     * click then only shows the progress dialog instead of queuing another download.
     */
    private boolean downloading = false;

    /**
     * Its onSuccess is the only signal given when the user skips the update with cancel.
     */
    private HgAdCallBack adCallback;
    public UpdateDialog(Activity activity, String content, String version, String updateUrl, String isForce, HgAdCallBack callBack) {
        super(activity);
        // The no-title feature has to be requested before the content view is set in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.activity = activity;
        this.downloadUrl = updateUrl;
        this.updateContent = content;
        this.updateVersion = version;
        this.forceUpdate = isForce;
        this.adCallback = callBack;
    }

    private boolean isDownloaded(String fileName) {
        // Looks in the public Downloads folder, where startDownload saves the file under the same
        // name.
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName;
        File f = new File(filePath);
        if (f.exists()){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Confirm starts the update flow; cancel reports onSuccess and closes the dialog, but it
        // is hidden for a forced update.
        if (v == confirmButton) {
            handleUpdateClick();
        } else if (v == updateIcon) {
            handleUpdateClick();
        } else if (v == cancelButton) {
            adCallback.onSuccess();
            dismiss();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = activity.getPackageName();

        // This progress dialog is replaced by the one built in handleUpdateClick before any
        // download starts.
        progressDialog = new ProgressDialog(activity);
        // 进度条的样式
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 最大进度
        progressDialog.setMax(100);
        // 设置起始值为0
        progressDialog.incrementProgressBy(0);
        // 设置ProgressDialog 是否可以按退回键取消
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(true);

        progressDialog.setMessage("正在下载...");

        // Layout and views are looked up by name at runtime, so the package must contain layout
        // sdk_update and ids sdk_update, content, sdk_canel and version; confirm and cancel are
        // used without a null check.
        int layoutId = activity.getResources().getIdentifier("sdk_update", "layout", packageName);
        setContentView(layoutId);
        int confirmButtonId = activity.getResources().getIdentifier("sdk_update", "id", packageName);
        confirmButton = (ImageView) findViewById(confirmButtonId);
        int updateContentId = activity.getResources().getIdentifier("content", "id", packageName);
        contentView = (TextView) findViewById(updateContentId);
        int cancelButtonId = activity.getResources().getIdentifier("sdk_canel", "id", packageName);
        cancelButton = (ImageView) findViewById(cancelButtonId);
        int updateVersionId = activity.getResources().getIdentifier("version", "id", packageName);
        versionView = (TextView) findViewById(updateVersionId);


        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Only the value "1" forces the update; with cancel gone and the dialog not cancellable,
        // the user cannot close it by cancel, back or an outside touch.
        if ("1".equals(forceUpdate)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(updateContent)) {
            Logger.error("content:" + updateContent);
            Logger.error("content:" + Html.fromHtml(updateContent));
            // The text may carry literal backslash-n pairs, which are turned into real line
            // breaks; the HTML form is only logged.
            contentView.setText(updateContent.replace("\\n", "\n"));

        } else {
            contentView.setText("该游戏有新版本发布，为了给您更好的游戏体验，请前往更新！");
        }

        if (!TextUtils.isEmpty(updateVersion)) {
            versionView.setText("新版本：" + updateVersion);
        } else {
            versionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Full-screen flags are reapplied on every focus change, and on Android 4.4 and later
        // sticky immersive mode hides the system bars again whenever the dialog regains focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void handleUpdateClick(){
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        progressDialog.setCancelable(false);

        // The file name is the part after the last slash, so a link ending in /game.apk saves as
        // game.apk, while a link ending in a slash yields an empty name and the invalid-link
        // alert.
        final String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            new AlertDialog.Builder(activity).setMessage("下载链接无效")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            return;
        }

        // Any link without apk anywhere in it is handed to a viewer instead of being downloaded.
        if (!downloadUrl.contains("apk")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(downloadUrl);
            intent.setData(content_url);
            activity.startActivity(intent);
            return;
        }

        // A click during a download shows the newly built progress dialog; the polling task reads
        // the progressDialog field on each tick, so it updates this one from the next second.
        if (downloading) {
            progressDialog.show();
            return;
        }

        // An existing file with the same name is offered for install, and the update dialog is
        // closed right away whether or not the user installs.
        if (isDownloaded(fileName)) {
            new AlertDialog.Builder(activity).setMessage("该游戏已经下载了，赶紧去安装吧！")
                    .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            installApk(fileName);
                        }
                    }).setNegativeButton("取消", null).show();
            dismiss();
            return;
        }

        startDownload(downloadUrl, fileName);

    }

    public void startDownload(String downurl, final String fileName) {

        // The destination keeps the file name taken from the link, so isDownloaded and installApk
        // find it again.
        downloadRequest = new DownloadManager.Request(Uri.parse(downurl));
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        downloadRequest.allowScanningByMediaScanner();
        downloadRequest.setVisibleInDownloadsUi(true);
        downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        final DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that the polling query filters on.
        final long downloadId = dm.enqueue(downloadRequest);

        monitorDownload(dm, fileName, downloadId);

    }

    private void monitorDownload(final DownloadManager manager, final String fileName, final long downloadId) {
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        final Timer timer = new Timer();
        // Runs on the Timer's own thread, first at once and then every 1000 ms, until a terminal
        // state cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateDownloadProgress(query, timer, manager, progressDialog, fileName);
            }
        }, 0, 1000);
    }

    private void updateDownloadProgress(final DownloadManager.Query query, final Timer timer, final DownloadManager manager, final ProgressDialog progressDialog, final String fileName) {
        Cursor c = null;
        try {
            c = manager.query(query);
            // No cursor, or no row for the id, ends polling and clears the flag.
            if (c == null || !c.moveToFirst()) {
                downloading = false;
                timer.cancel();
                progressDialog.dismiss();
                return;
            }
            final int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            final long downedSize = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            final long size = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // Percentage of bytes so far: 5242880 of 20971520 bytes gives 524288000 / 20971520 =
            // 25.
            final int progress = (int) (downedSize * 100 / size);

            switch (status) {
                case DownloadManager.STATUS_FAILED:
                    Logger.error("下载失败:" + fileName);
                    downloading = false;
                    timer.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            new AlertDialog.Builder(activity).setMessage("下载失败")
                                    .setCancelable(false).setPositiveButton("确定", null).show();
                        }
                    });
                    break;
                // Paused and pending have no break, so after logging they fall into the running
                // branch and refresh the progress dialog too.
                case DownloadManager.STATUS_PAUSED:
                    Logger.error("下载暂停:" + fileName);
                case DownloadManager.STATUS_PENDING:
                    Logger.error("下载延迟:" + fileName);
                case DownloadManager.STATUS_RUNNING:
                    Logger.error("正在下载:" + fileName);
                    downloading = true;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(progress);

                            // Whole megabytes by integer division, so 1572864 of 10485760 bytes
                            // shows as 1M/10M.
                            long downloadMB = downedSize / (1024 * 1024);
                            long downloadTotalMB = size / (1024 * 1024);
                            progressDialog.setMessage(downloadMB + "M/" + downloadTotalMB + "M");
                            progressDialog.show();
                        }
                    });
                    break;
                // On success the timer stops, both dialogs close and the installer is opened for
                // the saved file.
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.error("下载完成:" + fileName);
                    downloading = false;
                    progressDialog.dismiss();
                    timer.cancel();
                    dismiss();
                    installApk(fileName);
                    break;
            }
        } finally {
            // The cursor is closed on every path, including the early return.
            if (c != null) {
                c.close();
            }
        }
    }

    protected void installApk(String fileName) {
        // Builds the same Downloads path as isDownloaded and returns without action if no file is
        // there.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName;
        Logger.error("installAPK fileName." + filePath);
        File file = new File(filePath);
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 a file URI can't be passed to another app, so a content URI is built
        // through FileProvider; its authority, the package name plus .fileprovider, must match the
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setFlags replaces any earlier flags, so on this path only the read grant is set.
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }


}
