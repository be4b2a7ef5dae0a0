/*
 * Serializable holder for one tutorial video's display data: link, title, size, duration and cover
 * image, all kept as strings with no parsing or validation.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 教程视频
 */
@SuppressWarnings("serial")
public class VedioBean implements Serializable {
    private String url;
    private String name;
    /**
     * size and time are plain text, so any unit or formatting comes from whoever sets them.
     */
    private String size;
    private String time;
    private String image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
