/*
 * Static one-line wrappers that hand JSON text to fastjson's JSONObject to build objects, typed
 * lists or JiaBaseResponse subclasses, and that turn objects back into JSON text.
 */
package cn.valririo.util;

import cn.valririo.response.JiaBaseResponse;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

public class GSONUtil {
    /**
     * 得到Object 通过json字符串
     *
     * @param jsonStr json字符串
     * @param t       目标类型
     */
    public static Object getObject(String jsonStr, Class t) {
        return JSONObject.parseObject(jsonStr,t);
    }

    /**
     * 得到json字符串 通过Object
     *
     * @param object 要转换的对象
     */
    public static String getJson(Object object) {
        return JSONObject.toJSONString(object);
    }

    public static JiaBaseResponse getResponseBean(String jsonStr, Class<? extends JiaBaseResponse> responseClass) {
        return JSONObject.parseObject(jsonStr,responseClass);
    }


    public static <T> List<T> getObjects(String jsonStr, Class<T> t) {
        return JSONObject.parseArray(jsonStr,t);
    }

    /**
     * Taking a Type rather than a Class lets callers pass a parameterized type, such as one
     * captured with fastjson's TypeReference, so generic element types survive parsing.
     */
    public static <T> T fromJson(String json, Type type) {
        return JSONObject.parseObject(json,type);
    }
}
