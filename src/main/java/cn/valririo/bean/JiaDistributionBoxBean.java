/*
 * Serializable distribution box settings in three parts: routes already configured, routes that
 * can be added, and the spec options. Each configured route holds one chosen voltage, pipe and
 * wire spec as strings plus its tags, while the config holds the lists of choices for those same
 * three specs.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配电箱设置：现有回路、可选回路和规格选项
 */
@SuppressWarnings("serial")
public class JiaDistributionBoxBean implements Serializable {
    public List<EletricCurrentRoutes> eletric_current_routes;
    public List<EletricAvaliableRoutes> eletric_avaliable_routes;
    public EletricConfig eletric_config;

    /** 已配置的回路 */
    public static class EletricCurrentRoutes implements Serializable {
        public String name;
        public String voltage_spec;
        public String pipe_spec;
        public String wire_spec;
        public List<String> tags;
    }

    /** 可选回路 */
    public static class EletricAvaliableRoutes implements Serializable {
        public String name;
        public List<String> tags;
    }

    /** 电压、线管、电线规格选项 */
    public static class EletricConfig implements Serializable {
        public List<String> voltage_spec;
        public List<String> pipe_spec;
        public List<String> wire_spec;
    }
}
