/*
 * Saves a file's VR result: fileId, requestId and vrUrl are kept in Body, and each getter or
 * setter below reads or writes exactly one of them.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:保存文件中的VR数据
 * <p/>
 */
public class JiaSaveTaskVRRequest extends JiaHttpRequest implements RequestBean {

    private String action = "";
    /**
     * Public, so callers may also fill the three fields on body directly; all three start null.
     */
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    class Body{
        //上传VR成功的fileId和requestId
        public String fileId;//文件id
        public String requestId;//VR请求id
        public String vrUrl;//vr链接
    }

    public String getRequestId() {
        return body.requestId;
    }

    public void setRequestId(String requestId) {
        this.body.requestId = requestId;
    }

    public String getVrUrl() {
        return body.vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.body.vrUrl = vrUrl;
    }

    public String getFileId() {
        return body.fileId;
    }

    public void setFileId(String fileId) {
        this.body.fileId = fileId;
    }


}
