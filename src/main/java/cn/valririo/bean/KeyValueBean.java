/*
 * Generic pair whose key and value are set only in the constructor, with no setters.
 */
package cn.valririo.bean;

/**
 * 键值对，如菜单文字和点击回调
 */
public class KeyValueBean<K, V> {
    private K key;
    private V value;

    public KeyValueBean(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
