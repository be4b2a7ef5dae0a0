/*
 * Carousel entry pairing an image source with a url string.
 */
package cn.valririo.bean;

/**
 * 描述:轮播图
 */
public class JiaBannerBean {
    public String url;
    public String imgSrc;
}
