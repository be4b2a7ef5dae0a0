/*
 * Video list reply; url and list start empty rather than null, so both getters stay non-null when
 * the reply leaves them out.
 */
package cn.valririo.response;

import cn.valririo.bean.VedioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程视频列表：url不为空时直接打开网页，否则显示list
 */
public class JiaVideoListResponse extends JiaBaseResponse {
    public String url = "";
    public List<VedioBean> list = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public List<VedioBean> getList() {
        return list;
    }
}
