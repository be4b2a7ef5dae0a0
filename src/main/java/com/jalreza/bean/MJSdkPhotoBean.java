/*
 * A plain serializable record of one photo, with public fields and no logic.
 */
package com.jalreza.bean;

import com.jalreza.imagenote.JMMNoteBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 引擎中的一张照片记录（image/query_photo_list 的 photos 一项）
 */
@SuppressWarnings("serial")
public class MJSdkPhotoBean implements Serializable {
	public String _id;
	public String name;
	public String catchePath;		// 本地缓存路径
	public String url;
	public String createdAt;
	public String updatedAt;
	public double create_time;
	public String elementIdentifer;
	public String houseId;
	public boolean needUpload;
	public String opType;
	public String sNotesStr;		// notes 的 JSON 字符串
	/**
	 * Initialised to an empty list, so a newly built record has a usable notes list before
	 * anything fills it.
	 */
	public List<JMMNoteBean> notes = new ArrayList<JMMNoteBean>();
}
