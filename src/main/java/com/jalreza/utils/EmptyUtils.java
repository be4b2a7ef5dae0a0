/*
 * Null-or-empty checks, with one overload for each common Android and collection type.
 */
package com.jalreza.utils;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EmptyUtils {

	/**
	 * isEmpty 重载设置
	 */
	public static boolean isEmpty(Object... values) {

		// True for a null array, no arguments, or a single null argument; a lone empty String
		// resolves to the CharSequence overload instead.
		if (values != null && values.length > 0 && !(values.length == 1 && values[0] == null)) {
			return false;
		}

		return true;
	}


	public static boolean isEmpty(Integer value) {

		// Zero counts as empty, as null does.
		if (value == null || value == 0) {
			return true;
		}

		return false;
	}

	public static boolean isEmpty(TextView textView) {

		if (textView == null || isEmpty(textView.getText())) {
			return true;
		}

		return false;
	}

	public static boolean isEmpty(CharSequence charSeq) {

		return TextUtils.isEmpty(charSeq);
	}

	public static boolean isEmpty(SparseArray<?> sa) {

		if (sa == null || sa.size() == 0) {
			return true;
		}

		return false;
	}

	public static boolean isEmpty(Map map) {
		if (map == null || map.isEmpty()) {
			return true;
		}

		return false;
	}

	public static <T> boolean isEmpty(Collection<T> list) {
		// This changes the caller's collection by removing its null elements first, so a list
		// holding only nulls counts as empty. A collection that does not support removal may
		// throw.
		removeEmpty(list);

		if (list == null || list.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * A one-element list holding null, so removeAll with it deletes every null element.
	 */
	public static final List<Object> NULL_LIST = new ArrayList<Object>() {
		{
			add(null);
		}
	};

	public static <T> void removeEmpty(Collection<T> list) {
		if (list == null)
			return;
		list.removeAll(NULL_LIST);
	}

}
