package cn.valririo.bean;

import java.io.Serializable;

/**
 * 照片（图片标注页的参数）
 */
@SuppressWarnings("serial")
public class JiaPhotoBean implements Serializable {
}
