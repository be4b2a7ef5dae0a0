/*
 * Version reply: the error envelope plus version number, notes, links and a force-update flag.
 */
package cn.valririo.response;

/**
 * 版本更新信息
 */
public class JiaVersionUpdateResponse extends JiaBaseResponse {
    public String versionNo;
    public String versionNote;
    public String versionNoteUrl;
    public String downLoadUrl;
    public boolean forceUpdate;

    public String getVersionNo() {
        return versionNo;
    }
}
