package cn.valririo.util;

/**
 * 判空工具: 与 com.jalreza.utils.EmptyUtils 相同
 */
public class EmptyUtils extends com.jalreza.utils.EmptyUtils {
}
