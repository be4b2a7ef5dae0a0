/*
 * Serializable text holder made of a name, a project name and a description.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 施工项说明
 */
@SuppressWarnings("serial")
public class JiaMaterialDescBean implements Serializable {
    public String name;
    public String projectName;
    public String projectDesc;
}
