/*
 * Request bodies for the "image" command namespace, serialised to JSON by getString. Each subclass
 * constructor sets the ns and cmd pair that picks the command. It also creates its nested cond or
 * info objects, so callers only fill in leaf fields. A caller builds a request, sets its fields
 * and calls getString; Gson writes inherited fields as well as the subclass's own.
 */
package com.jalreza.bean;

import cn.jalreza.lib.MJReqBean;

import com.google.gson.Gson;
import com.jalreza.imagenote.JMMNoteBean;

import java.util.List;

public class MJSdkPhotoReq {
	
	public static class MJSdkPhotoBaseReq{
		protected String ns;
		protected String cmd;

		/**
		 * Gson omits null fields by default, so any id, note list or condition left unset does not
		 * appear in the JSON.
		 */
		public String getString(){
			return new Gson().toJson(this);
		}
	}
	
	public static class MJSdkPhotoQueryReq extends MJSdkPhotoBaseReq{
		public MJSdkPhotoQueryReq(){
			this.ns = "image";
			this.cmd = "query_photo_list";
			this.cond = new MJSdkPhotoCond();
		}
		public String photoType = "photo";
		public MJSdkPhotoCond cond;
	}
	
	public static class MJSdkPhotoCond{
		public String elementIdentifer;
		public String houseId;
		public String contractNo;
	}
	
	/**
	 * Sends the photo's id and notes, with its new name in info and its identifier in cond.
	 */
	public static class MJSdkPhotoNotesReq extends MJSdkPhotoBaseReq{
		public MJSdkPhotoNotesReq(){
			this.ns = "image";
			this.cmd = "change_photo_notes";
			this.info = new MJSdkPhotoInfo();
			this.cond = new MJReqBean.SdkIdentifer();
		}
		public MJSdkPhotoInfo info;
		public MJReqBean.SdkIdentifer cond;
		public String photoType = "photo";
		public String _id;
		public List<JMMNoteBean> notes;
		
		/**
		 * This is a non-static inner class, so it can only be created through an enclosing
		 * request, as the constructor does.
		 */
		public class MJSdkPhotoInfo{
			public String name;
		}
	}
	
	public static class MJSdkPhotoDelReq extends MJSdkPhotoBaseReq{
		public MJSdkPhotoDelReq(){
			this.ns = "image";
			this.cmd = "delete_photo";
		}
		public String photoType = "photo"; 
		public String _id;
	}
	
	
	public static class MJSdkPhotoCreateReq extends MJSdkPhotoBaseReq{
		public MJSdkPhotoCreateReq(){
			this.ns = "image";
			this.cmd = "create_photo";
			this.cond = new MJSdkPhotoCond();
			this.photoInfo = new PhotoNoteInfo();
		}
		public String photoType = "photo";
		public String tempImageUrl;
		public MJSdkPhotoCond cond;
		public PhotoNoteInfo photoInfo;
		
		public class PhotoNoteInfo{
			public String name;
			public List<JMMNoteBean> notes;
		}
	}
	
	
	public static class MJSdkRepairPhotoInfoReq extends MJSdkPhotoBaseReq{
		public MJSdkRepairPhotoInfoReq(){
			this.ns = "image";
			this.cmd = "repair_photo_info";
			this.cond = new MJSdkPhotoCond();
		}
		public String photoType = "photo";
		public String photoId;
		/**
		 * Here photoInfo is a plain string, unlike the object of the same name in the create
		 * request.
		 */
		public String photoInfo;
		public MJSdkPhotoCond cond;
	}
}
