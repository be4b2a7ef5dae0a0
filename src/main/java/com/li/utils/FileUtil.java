/*
 * Two static helpers with no shared state: one copies an input stream into a file that does not
 * exist yet, the other returns the text after the last dot of a path.
 */
package com.li.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/**
	 * 把输入流里面的数据写到一个文件中去，如果文件已经存在，就不用写了
	 * @param is 输入流
	 * @param file 需要写进去的文件
	 * @throws IOException
	 */
	public static void writeBytesToFile(InputStream is, File file) throws IOException{
		// An existing file is left as it is and the stream is neither read nor closed.
		if (file.exists()) {
			return;
		}
		
	    FileOutputStream fos = null;   
	    try {   
	        byte[] buf = new byte[2048];   
	        int len = 0;   
	        fos = new FileOutputStream(file);   
	        
	        // 写到本地   
	        while ((len = is.read(buf)) > -1) {   
	            fos.write(buf, 0, len);   
	        }      
	        
	    } catch (Exception e) {   
	        e.printStackTrace();     
	        if (fos != null) {
	            fos.close();
	        }
	        // The partial file is removed so that a later call does not skip it through the exists
	        // check.
	        file.delete();
	        if (e instanceof IOException) {
	            throw (IOException) e;
	        }
	        // Other exceptions are wrapped, so callers only ever see IOException.
	        throw new IOException(e.toString());
	    }finally{
	    	if (fos != null) {   
	            fos.close();   
	        }   
	    }
	}
	
	/**
	 * 获取文件类型
	 * @param path 传入文件路径
	 * @return 文件类型， null表表示参数有错
	 */
	public static String getFileType(String path){
		if (path == null || path.length() <= 0) {
			return null;
		}
		
		int index = path.lastIndexOf('.');
		// For "a/b.txt" the dot is at index 3 and "txt" is returned; for "name." the dot is the
		// last character and null is returned.
		if (index > -1 && index < path.length() - 1) {
			return path.substring(index + 1);
		}
		
		return null;
	}
}
