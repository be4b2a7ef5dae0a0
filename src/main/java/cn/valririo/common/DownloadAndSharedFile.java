/*
 * Fetches a file over HTTP into the app's storage root and then offers it to a WeChat chat. The
 * CAD entry point first asks MJSdk for a server-relative address and passes it on from the UI
 * thread. The Excel and admin entry points build the address from GPActionCode.IP and a fixed
 * path. Each path ends in download(), whose task shows a progress dialog, streams the response to
 * the file, then hides the dialog and either shares the file or shows a failure toast.
 */
package cn.valririo.common;

import air.com.csj.homedraw.R;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.http.BaseSimpleTask;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.AppUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a house's CAD drawing or an Excel report to the storage root and shares the file
 * to a WeChat chat.
 */
public class DownloadAndSharedFile {
    private final BaseActivity activity;
    public MJHouseBean houseBean;

    public DownloadAndSharedFile(BaseActivity activity, MJHouseBean houseBean) {
        this.activity = activity;
        this.houseBean = houseBean;
    }

    /** The engine gives the DXF address of the house's file (survey when fileId is empty). */
    public void getDownloadCADUrlBySDK(String houseId, String fileId, final String cadType) {
        // The reply is handled inside runOnUiThread because it shows toasts and starts the
        // download dialog.
        MJSdk.cadDrawingsDownloadUrl(houseId, "_id", fileId, cadType, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(final String json) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A malformed reply parses to an empty object, so errorCode reads 0 and
                        // url is empty and no download starts.
                        JSONObject reply = parse(json);
                        int errorCode = reply.optInt("errorCode");
                        JSONObject result = reply.optJSONObject("result");
                        String url = result == null ? "" : result.optString("url");
                        if (errorCode == 0 && !url.isEmpty()) {
                            // The reply's url is a path on the backend, so it is prefixed with IP;
                            // e.g. village "A", building "3" and cadType "x" save as A3x.dxf.
                            download(GPActionCode.IP + url, houseName() + cadType + ".dxf");
                        } else if (errorCode != MJReqBean.CALLBACK_WAIT_CONTINUE) {
                            toast("图纸文件下载失败 " + reply.optString("errorMessage"));
                        }
                    }
                });
            }
        });
    }

    public void getDownloadExcelUrlBySDK(String houseId, String fileId, String type) {
        download(GPActionCode.IP + "/house/excel/" + houseId, houseName() + "材料清单.xlsx");
    }

    public void getUserRegisterDetailList(String title) {
        download(GPActionCode.IP + "/admin/excel/users", title + ".xlsx");
    }

    public void getVIDetailList(String title) {
        download(GPActionCode.IP + "/admin/excel/vips", title + ".xlsx");
    }

    private String houseName() {
        // Village followed by building number, used as the file-name prefix; empty without a
        // house.
        return houseBean == null ? "" : houseBean.getVillage() + houseBean.getBuildingNo();
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void download(final String url, final String fileName) {
        // The target path is fixed before the task runs, and FileOutputStream overwrites an
        // existing file of the same name.
        final File file = new File(AppUtil.getStorageRootPath(), fileName);
        new BaseSimpleTask<Boolean>() {
            @Override
            protected void myOnPreExecute() {
                activity.showProgressDialog("下载中,请稍候...");
            }

            @Override
            protected Boolean myDoInBackground(Object... params) {
                Request.Builder request = new Request.Builder().url(url);
                // The token is sent only when present and non-empty; without it the request goes
                // out with no Authorization header.
                String token = AccountManager.getInstance().getToken();
                if (token != null && !token.isEmpty()) {
                    request.header("Authorization", "Bearer " + token);
                }
                try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                    // Any non-2xx status returns false before the file is opened, so nothing is
                    // written in that case.
                    if (!response.isSuccessful()) {
                        return false;
                    }
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        // Closing the output here and the response via try-with-resources frees
                        // both even when a read or write throws.
                        out.close();
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void myOnPostExecute(Boolean ok) {
                activity.hideProgressDialog();
                if (ok) {
                    share(file);
                } else {
                    toast("网络不稳定，下载失败，请稍后重试！");
                }
            }
        }.execute();
    }

    private void share(File file) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        api.registerApp(GPActionCode.WeiXin_AppId);
        WXFileObject fileObj = new WXFileObject();
        // Caps the shared file at 10 MB (10 × 1024 × 1024 = 10,485,760 bytes).
        fileObj.setContentLengthLimit(1024 * 1024 * 10);
        fileObj.setFilePath(file.getAbsolutePath());
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObj;
        msg.title = file.getName();
        android.graphics.Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_wx);
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the file to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // When sendReq reports failure the file has still been saved, so its full path is shown
        // instead.
        if (!api.sendReq(req)) {
            toast("文件已保存：" + file.getAbsolutePath());
        }
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
