/*
 * Holds every note for one image in a list that starts empty.
 */
package com.jalreza.imagenote;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示一张图的标注信息完整内容
 */
public class JMMImgNoteBean {

    public List<JMMNoteBean> notes;
    public JMMImgNoteBean(){
        notes = new ArrayList<>();
    }
}
