/*
 * Serializable GPS location record holding coordinates, accuracy radius, address parts and a list
 * of nearby points of interest.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:gps位置实体
 */
public class JiaLocationBean implements Serializable {
    public double lontitude;
    public double latitude;
    public float radius;
    public String direction;
    public String country;
    public String countryCode;
    public String city;
    public String citycode;
    public String district;
    public String Street;
    public String describe;//(详细描述)
    public String addr;//(详细位置)
    public List<String> pois;  //周边poi信息
    public String operationers;
    public String[] poi;

    public JiaLocationBean (){

    }

    /**
     * Creates pois on first use, so getPoi returns null until addPoi has run once; duplicate
     * strings are kept.
     */
    public void addPoi(String str) {
        if (pois == null) {
            pois = new ArrayList<>();
        }
        pois.add(str);
    }

    /**
     * Returns the live pois list, not the poi array field of similar name.
     */
    public List<String> getPoi() {
        return pois;
    }

    /**
     * Empties the list in place, and does nothing while the list is still null.
     */
    public void clearPoi() {
        if (pois != null) {
            pois.clear();
        }
    }
}
