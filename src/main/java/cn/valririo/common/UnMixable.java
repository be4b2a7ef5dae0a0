package cn.valririo.common;

/**
 * Marker for holders whose fields are filled by name through reflection (ViewInjectorByReflect),
 * so their field names must be kept.
 */
public interface UnMixable {
}
