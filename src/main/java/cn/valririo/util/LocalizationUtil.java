/*
 * Stores one Serializable object per name with Java object serialization, in a file under the
 * app's private data directory, and reads it back. save and get must be given the same fileName,
 * and the stored class must still be compatible with the class being read.
 */
package cn.valririo.util;

import cn.valririo.common.manager.AppManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LocalizationUtil {

	/**
	 * Expands to <app data dir>/bean/<fileName>.txt (/data/data/<package>/bean/... on a phone).
	 */
	private static String format = "%s/bean/%s.txt";

	public static <T extends Serializable> T get(String fileName) {
		T t = null;
		try {
			final String name = String.format(format, AppManager.getApplication().getApplicationInfo().dataDir, fileName);
			File file = new File(name);
			// A missing file returns null without logging, as does any read or deserialization
			// failure, because t is still null when the catch runs.
			if(!file.exists()) {
				return null;
			}
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// The cast to T is unchecked, so a mismatched type surfaces as a ClassCastException
			// where the caller assigns the result, outside this catch.
			t = (T) ois.readObject();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	public static <T extends Serializable> void save(T t ,String fileName) {

		FileOutputStream fos = null;

		try {
			final String name = String.format(format, AppManager.getApplication().getApplicationInfo().dataDir, fileName);
			File file = new File(name);
			// Creates the bean folder the first time something is saved.
			file.getParentFile().mkdirs();
			if(file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(t);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			// Failures are only printed, so the caller cannot tell whether the object was written.
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

}
