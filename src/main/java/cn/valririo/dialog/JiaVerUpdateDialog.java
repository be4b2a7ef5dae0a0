/*
 * Presents a new-version prompt showing the version number and release notes. Tapping start
 * downloads the APK with PRDownloader into the local storage root, shows its progress, then opens
 * the system package installer and kills the app process. When verRes.forceUpdate is set, both
 * cancel buttons are disabled and greyed and the back key is swallowed; a failed download
 * (bDownloadFailed) lifts the back-key and onClick blocks again. Download callbacks pass
 * percentages to mHandler, which moves them onto the seek bar. holder, bDownloadFailed,
 * mCurrProgress and downloadIdOne are shared between the click handler, the key listener and the
 * download listeners.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.response.JiaVersionUpdateResponse;
import cn.valririo.util.AppUtil;
import cn.valririo.widget.ActionSheetUtils;
import cn.valririo.widget.SeekBarIndicated;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.jalreza.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JiaVerUpdateDialog extends ActionSheetUtils implements View.OnClickListener {

    private Activity activity;

    private JiaVersionUpdateResponse verRes;
    private ViewHolder holder;

    /**
     * Last percentage forwarded to the UI. A new value is only sent when it exceeds this by more
     * than mProgressStep; with mProgressStep at its default 0, every whole-percent increase goes
     * through.
     */
    private int mCurrProgress;
    private int mProgressStep;
    /**
     * Set by a download error and cleared on start or resume; while true, a forced update can
     * still be cancelled from onClick or closed with the back key.
     */
    private boolean bDownloadFailed = false;
    private AsyncHttpClient httpClient;
    private RequestHandle httpRequest;
    /**
     * Message code that mHandler recognises; other codes are ignored.
     */
    private static final int UIMSG_DOWNLOAD_PROGRESS = 0;
    /**
     * Fixed file name shared by the pre-download delete, the download target and the install
     * intent, so all three point at the same file.
     */
    private static String sApkName = "MJLFApp.apk";
    /**
     * PRDownloader id of the running download, used by the cancel buttons and reset to 0 on cancel
     * or error.
     */
    private int downloadIdOne;

    /**
     * Bound to the looper of the thread that constructs the dialog; download callbacks reach the
     * seek bar only through messages queued here, with the percentage under the Bundle key
     * "progress".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UIMSG_DOWNLOAD_PROGRESS:
                    Bundle bundleData = msg.getData();
                    int currProgress = bundleData.getInt("progress");
                    // holder is always set by now, because downloads are started only from the
                    // start button, whose listener is attached after the holder is filled.
                    holder.update_progress.setValue(currProgress);
                    System.out.printf("curr progressbar view progress:%d.\n",currProgress);
                    break;
            }
        }
    };

    /**
     * verRes supplies the version number, notes, forceUpdate flag and download URL; it is read by
     * onClick and the key listener, so it must not be null.
     */
    public JiaVerUpdateDialog(final JiaVersionUpdateResponse verRes ){
        this.verRes = verRes;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_cancel:
            case R.id.update_progress_cancel:
                // For a forced update that has not failed, the tap is ignored and the dialog stays
                // open; otherwise any running download is cancelled by id, the dialog closes and
                // the app-wide update-confirm flag is set.
                if (!verRes.forceUpdate || bDownloadFailed) {
                    PRDownloader.cancel(downloadIdOne);
                    dismiss(dialog);
                    MyApplication.getInstance().setUpdateConfirm(true);
                }
                break;
            case R.id.update_start:
                // The update-confirm flag is set before the download starts, the same as on the
                // cancel path.
                MyApplication.getInstance().setUpdateConfirm(true);
                ToDownloadNewestApk2();
                break;
        }
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new ViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);


                // Formats the version number into the heading text.
                String szVerLabel = String.format("有新版本了(V%s)",verRes.getVersionNo());
                holder.update_label.setText(szVerLabel);
                holder.update_context.setText(verRes.versionNote);

                // Disabling the EditText makes the notes read-only.
                holder.update_context.setEnabled(false);
                // Initial state: button row visible, progress pane hidden; the download start
                // listener swaps them.
                holder.update_ctlpane.setVisibility(View.VISIBLE);
                holder.update_progress_pane.setVisibility(View.GONE);

                // Forced updates disable both cancel buttons and grey their text with jia_grey_3.
                if (verRes.forceUpdate) {
                    holder.update_cancel.setEnabled(false);
                    holder.update_progress_cancel.setEnabled(false);

                    holder.update_cancel.setTextColor(holder.update_progress_cancel.getContext().getResources().getColor(R.color.jia_grey_3));
                    holder.update_progress_cancel.setTextColor(holder.update_progress_cancel.getContext().getResources().getColor(R.color.jia_grey_3));
                }

                // Listeners are attached last, after every holder field has been filled and
                // styled.
                setListener();
            }
        };
    }


    @Override
    public void initActionSheetLocation(Dialog dialog) {
        // Keeps the base placement, then adds back-key handling on top of it.
        super.initActionSheetLocation(dialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes the back key, so a forced update cannot be closed this
                // way until a download fails; the update-confirm flag is still set. Returning
                // false leaves default back handling in place.
                if ((i == KeyEvent.KEYCODE_BACK) && verRes.forceUpdate && !bDownloadFailed){
                    MyApplication.getInstance().setUpdateConfirm(true);
                    return true;
                }
                return false;
            }

        });

    }

    /**
     * All three buttons share onClick, which tells them apart by view id.
     */
    private void setListener() {
        holder.update_start.setOnClickListener(this);
        holder.update_cancel.setOnClickListener(this);
        holder.update_progress_cancel.setOnClickListener(this);
    }

    private void ToDownloadNewestApk(){
        String downloadUrl = verRes.downLoadUrl;
        System.out.printf("download the newest apk:%s\n",downloadUrl);

        httpClient = new AsyncHttpClient();

        String[] allowTypes = {"application/vnd.android.package-archive", "text/html; charset=UTF-8"};

        httpRequest = httpClient.get(downloadUrl, new BinaryHttpResponseHandler(allowTypes){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                System.out.printf("download the newest apk ok.statusCode:"+statusCode);
                System.out.printf("apk package size:"+binaryData.length);
                // save file.
                File apkFile = new File(AppUtil.getStorageRootDic(), sApkName);
                try {
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    fos.write(binaryData);
                    fos.flush();
                    fos.close();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String apkFilePath = AppUtil.getLocalStorageRootPath() + "/" + sApkName;
                    File file = new File(apkFilePath);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //Android 7.0 and above need a content uri from the FileProvider
                        Uri apkUri = FileProvider.getUriForFile(activity, "air.com.csj.homedraw.fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    activity.startActivity(intent);

                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                System.out.printf("download the newest apk failed.\n");
                ToastUtil.showMessage("网络不稳定，升级包下载失败，请稍后重试！");

                bDownloadFailed = true;
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                int currProgress = (int)((bytesWritten*100) / totalSize);
                if (currProgress > mCurrProgress + mProgressStep) {
                    System.out.printf("curr progress:%d.\n",currProgress);
                    if (currProgress > 100) return;

                    mCurrProgress = currProgress;
                    Bundle bundleData = new Bundle();
                    bundleData.putInt("progress", currProgress);

                    Message message = mHandler.obtainMessage();
                    message.what = UIMSG_DOWNLOAD_PROGRESS;
                    message.setData(bundleData);
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public void onStart() {
                super.onStart();

                holder.update_ctlpane.setVisibility(View.GONE);
                holder.update_progress_pane.setVisibility(View.VISIBLE);
                bDownloadFailed = false;
            }



        });
    }

    /**
     * Deletes any old APK, then starts a PRDownloader task whose listeners drive the UI: start
     * swaps to the progress pane, progress feeds mHandler, completion launches the installer, and
     * an error re-enables cancelling.
     */
    private void ToDownloadNewestApk2(){
        String downloadUrl = verRes.downLoadUrl;
        System.out.printf("download the newest apk:%s\n",downloadUrl);

        // The same directory and name are rebuilt in onDownloadComplete to locate the finished
        // file.
        String dirPath = AppUtil.getLocalStorageRootPath();
        String apkFilePath = dirPath + "/" + sApkName;
        File file = new File(apkFilePath);
        // Removes a previous file of the same name so the download writes a fresh one.
        if(file.exists()){
            file.delete();
        }

        // The returned id is kept so the cancel buttons can stop this task.
        downloadIdOne = PRDownloader.download(downloadUrl, dirPath, sApkName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Switching panes and clearing the failure flag re-locks back and cancel
                        // for a forced update.
                        holder.update_ctlpane.setVisibility(View.GONE);
                        holder.update_progress_pane.setVisibility(View.VISIBLE);
                        bDownloadFailed = false;
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        downloadIdOne = 0;
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Multiplying before dividing keeps whole-percent precision in long
                        // arithmetic; for example, 2,500,000 of 10,000,000 bytes gives 250,000,000
                        // / 10,000,000 = 25.
                        int currProgress = (int)((progress.currentBytes*100) / progress.totalBytes);
                        // With mCurrProgress at 25 and a step of 0, a new value of 26 is sent, but
                        // a repeated 25 is not.
                        if (currProgress > mCurrProgress + mProgressStep) {
                            System.out.printf("curr progress:%d.\n",currProgress);
                            // Values above 100 are dropped without updating mCurrProgress.
                            if (currProgress > 100) return;

                            mCurrProgress = currProgress;
                            Bundle bundleData = new Bundle();
                            bundleData.putInt("progress", currProgress);

                            // obtainMessage takes a pooled Message already targeted at mHandler.
                            Message message = mHandler.obtainMessage();
                            message.what = UIMSG_DOWNLOAD_PROGRESS;
                            message.setData(bundleData);
                            mHandler.sendMessage(message);
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Builds an ACTION_VIEW intent with the APK MIME type so the system
                        // package installer opens the downloaded file.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String apkFilePath = AppUtil.getLocalStorageRootPath() + "/" + sApkName;
                        File file = new File(apkFilePath);
                        // NEW_TASK starts the installer in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //Android 7.0 and above need a content uri from the FileProvider
                            Uri apkUri = FileProvider.getUriForFile(activity, "air.com.csj.homedraw.fileprovider", file);
                            // Grants the installer read access to the content URI; without the
                            // grant it cannot open the file.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            // Below Android 7.0 a plain file URI to the same path is used.
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        activity.startActivity(intent);

                        // startActivity returns immediately, so the app process is killed right
                        // after handing off to the installer.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Resetting the id, showing a toast and setting the failure flag lets the
                        // back key, and the forceUpdate check in onClick, allow closing a
                        // forced-update dialog.
                        downloadIdOne = 0;
                        System.out.printf("download the newest apk failed.\n");
                        ToastUtil.showMessage("网络不稳定，升级包下载失败，请稍后重试！", 1);
                        bDownloadFailed = true;
                    }
                });
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_update_dialog;
    }

    /**
     * Fields are filled by ViewUtils.viewInject from the inflated layout.
     */
    private class ViewHolder implements UnMixable {
        TextView update_label;
        EditText update_context;
        LinearLayout update_ctlpane;
        TextView update_start;
        TextView update_cancel;
        LinearLayout update_progress_pane;
        TextView update_progress_cancel;
        SeekBarIndicated update_progress;
    }
}
