/*
 * Turns a photo record whose note coordinates are held as strings into an MJSdkPhotoBean. It
 * copies the scalar fields one by one, rebuilds each note as a JMMNoteBean with numeric
 * coordinates, and then stores the JSON of the rebuilt list in sNotesStr. The name field and this
 * bean's own sNotesStr are not carried over.
 */
package com.jalreza.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalreza.imagenote.JMMNoteBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MJSdkPhoto4IOSBean implements Serializable{
	public String _id;
	public String catchePath;
	public String createdAt;
	public String updatedAt;
	public double  create_time;
	public String elementIdentifer;
	public String houseId;
	public boolean needUpload;
	public String opType;
	public String sNotesStr;
	public String url;
	/**
	 * Starts empty, so a record with no notes converts to an empty note list and sNotesStr becomes
	 * "[]".
	 */
	public List<JMMNote4IOSBean> notes = new ArrayList<JMMNote4IOSBean>();
	public String name;
	
	public MJSdkPhotoBean toPhotoBean(){
		MJSdkPhotoBean photoBean = new MJSdkPhotoBean();
		photoBean._id = this._id;
		photoBean.catchePath = this.catchePath;
		photoBean.createdAt = this.createdAt;
		photoBean.updatedAt = this.updatedAt;
		photoBean.create_time = this.create_time;
		photoBean.elementIdentifer = this.elementIdentifer;
		photoBean.houseId = this.houseId;
		photoBean.needUpload = this.needUpload;
		photoBean.opType = this.opType;
		photoBean.url = this.url;
		for(int idx=0; idx<notes.size(); idx++){
			JMMNote4IOSBean iosNote = notes.get(idx);
			JMMNoteBean note = new JMMNoteBean();
			note.color = iosNote.color;
			note.value = iosNote.value;
			note.type = iosNote.type;
			// The four parses share one try, so if "sv" is not a number, su keeps its parsed value
			// while sv, eu and ev keep whatever JMMNoteBean defaults them to. The note is still
			// added.
			try {
				note.su = Double.parseDouble(iosNote.su);
				note.sv = Double.parseDouble(iosNote.sv);
				note.eu = Double.parseDouble(iosNote.eu);
				note.ev = Double.parseDouble(iosNote.ev);
			} catch (NumberFormatException e) {
			}
			photoBean.notes.add(note);
		}
		// The TypeToken keeps the generic element type, so Gson writes the list as JMMNoteBean
		// elements.
		Type type = new TypeToken<List<JMMNoteBean>>(){}.getType();
		photoBean.sNotesStr = new Gson().toJson(photoBean.notes, type);
		return photoBean;
	}
}
