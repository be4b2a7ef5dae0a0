package cn.valririo.common;

import air.com.csj.homedraw.R;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills each View field of a holder (and of its superclasses) with the view whose id has the
 * field's name; fields without such an id or view are left as they are.
 */
public class ViewInjectorByReflect {

    public static void injectView(Object holder, View root) {
        if (holder == null || root == null) {
            return;
        }
        // Walks up the superclasses so fields declared in a base holder are filled too, stopping
        // before Object.
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())
                        || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    // The field name must match an R.id name exactly; a field that is not public
                    // in a superclass is still found through getDeclaredFields.
                    View view = root.findViewById(R.id.class.getField(field.getName()).getInt(null));
                    if (view != null) {
                        // Needed for private fields.
                        field.setAccessible(true);
                        field.set(holder, view);
                    }
                } catch (NoSuchFieldException e) {
                    // no view id with this name
                } catch (Exception e) {
                    // Other failures, such as a view of the wrong type for the field, are only
                    // traced and leave the field as it was.
                    LogUtil.trace("ViewInjector", field.getName() + ": " + e);
                }
            }
        }
    }
}
