/*
 * Each constant carries a fixed path segment, leading slash included, returned by getFileName.
 */
package com.jalreza.bean;

/**
 * 照片类别，决定保存照片的子目录
 */
public enum PhotoType {
	PROFILE("/profile"),	// 头像
	HOUSE("/house");		// 房屋照片

	private final String fileName;

	PhotoType(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
