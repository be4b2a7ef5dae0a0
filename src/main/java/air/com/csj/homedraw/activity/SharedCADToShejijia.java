/*
 * Shows a local HTML page in a WebView and gives that page a JavaScript bridge named
 * "mjSharedCAD". The bridge answers commands with a local and a remote CAD address that the
 * launching intent supplies. The extras are read and the bridge is registered before the page
 * loads, so the page's script can query both addresses as soon as it runs.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.util.GPValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享的CAD到设计家
 *
 */
public class SharedCADToShejijia extends BaseTitleActivity {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JavaScriptObject    mJSObject;
    private int                 mType;
    private String              localUrl;
    private String              remoteUrl;
    private String              sListInfo;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }


    @Override
    protected void initViewDisplayHead() {
       // Read before loadUrl so the bridge can answer with them; each is null when its extra is
       // absent.
       localUrl = getIntent().getStringExtra("string_extra") ;
       remoteUrl = getIntent().getStringExtra("string_extra2") ;

       viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
       viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
       viewHolder.mjsdk_head_title.setText("设计师CAD分享");

       mJSObject = new JavaScriptObject();

       // Registered before loadUrl so window.mjSharedCAD exists when the page first runs its
       // script.
       viewHolder.jia_web.addJavascriptInterface(mJSObject, "mjSharedCAD");

       initWebSetting();

       // Plain string concatenation, so RootPath must end with a separator: "/a/b/" gives
       // "file:/a/b/res/web/IndexsSjj.html".
       String homePath="file:"+GPValues.RootPath+"res/web/IndexsSjj.html";
       viewHolder.jia_web.loadUrl(homePath) ;

    }

    private void initWebSetting() {
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient());

        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity) );
    }

   @Override
   protected int getLayoutResId() {
        return R.layout.jia_download_activity ;
   }
    private class JavaScriptObject{
        /**
         * Android runs bridge methods on a WebView background thread, not the UI thread. msg must
         * be a JSON object with a "cmd" key. For example, {"cmd":"cad_local_url"} returns
         * localUrl, while an unknown command or invalid JSON returns "". optString yields "" when
         * cmd is missing, so the equals calls cannot hit null.
         */
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg){
            // 这个方法是被js主动调用的。
            // 也就是window.mjSharedCAD.JsCallback_onJSMsg方法
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String cmd = jsonObject.optString("cmd");
                if(cmd.equals("cad_local_url")){            // 获取CAD本地路径
                    return localUrl  ;
                }
                if(cmd.equals("cad_remote_url")){           // 获取CAD远程地址
                    return remoteUrl ;
                }
                if(cmd.equals("shared_cad")){               // 分享CAD图纸
                    int id = jsonObject.optInt("id") ;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return  "";
        }
    }



 class ActivityViewHolder extends TitleViewHolder{
   WebView jia_web ;
 }
}
