/*
 * Request bean whose body is whatever fastjson parses from the engine's JSON text.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

import com.alibaba.fastjson.JSON;

/**
 * Description:上传编辑后的VR场景数据
 * <p/>
 */
public class JiaEditAndUploadVRRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/vr/edit/upload";
    /**
     * 引擎给出的编辑数据（JSON对象），原样作为请求体
     */
    public Object body;

    @Override
    public String getRequestName() {
        return action;
    }

    public void setBody(String json) {
        // Parsing happens here, so malformed text throws from setBody.
        this.body = JSON.parse(json);
    }
}
