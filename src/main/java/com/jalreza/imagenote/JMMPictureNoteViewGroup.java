/*
 * Shows a background picture in an ImageView kept as child 0 and lays note views (distance lines
 * and numbered text notes) over it, each note placed by fractions of the displayed picture's size.
 * The first layout pass fits the background into the view and then imports the notes from the JSON
 * string given to SetNoteInfo, so the background source, edit flag and note string must be set
 * before that pass. In edit mode, touches create notes, select and drag them, pan the picture or
 * pinch-zoom it. After each pan or zoom, MoveImgNote hands every note the picture's new offset and
 * size through SetScaleInfo. ExportNote turns the notes back into a JSON array, and the listener
 * hears about selection changes, magnifier crops and magnifier side changes.
 */
package com.jalreza.imagenote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JMMPictureNoteViewGroup extends ViewGroup {
    private int mode = NONE;

    private final static int NONE = 0;
    private final static int MOVE = 1;
    private final static int ZOOM = 2;
    private final static int ROTATION = 1;
    /**
     * Modes for SetMode and onTouchEvent: the two draw modes make the next ACTION_DOWN create a
     * note, MOVE hit-tests and drags notes, and NONE lets one finger pan the picture.
     */
    public final static int IMGNOTE_MODE_DRAW_LINE = 0;
    public final static int IMGNOTE_MODE_DRAW_TEXT = 1;
    public final static int IMGNOTE_MODE_MOVE = 2;
    public final static int IMGNOTE_MODE_NONE = 3;

    /**
     * States sent through onScaleRegionChange: GONE when no endpoint is being dragged;
     * getViewBitmap switches LEFT and RIGHT by where the crop window lies.
     */
    public static final int IMGSCALE_AREA_GONE =0;
    public static final int IMGSCALE_AREA_LEFT =1;
    public static final int IMGSCALE_AREA_RIGHT =2;

    private Matrix matrixDisplay = new Matrix();
    private Matrix matrix = new Matrix();
    private float[] values = new float[9];

    private int mCurrMode = JMMPictureNoteViewGroup.IMGNOTE_MODE_NONE;
    private int mScaleRegionStatus = IMGSCALE_AREA_GONE;

    private int mOffX;
    private int mOffY;
    /**
     * Touch point of the previous event, used as the base for drag and pan deltas; it is set on
     * every ACTION_DOWN.
     */
    private Point lastPos;
    /**
     * Insertion order of allNotes sets export order, text-note numbering and hit priority;
     * hitNotes is scratch space rebuilt on each ACTION_DOWN.
     */
    private List<JMMImgNoteBaseGroup> allNotes;
    private List<JMMImgNoteBaseGroup> hitNotes;
    /**
     * Guards the one-time background load and note import in onLayout; Reset clears it so the next
     * layout repeats both.
     */
    private boolean bInited = false;
    /**
     * mOriginalBgBmp is the bitmap from SetBGBitmap and is used unscaled when editing is off;
     * mBgBmp is the fitted bitmap shown by fixBackgroupImg.
     */
    private Bitmap mOriginalBgBmp;
    private Bitmap mBgBmp;

    private JMMPictureNoteViewGroup pThis;
    private JMMImgNoteBaseGroup mSelectedView = null;

    private ImgNoteEventListener mImgClipAreaListener;

    /**
     * Gates all touch handling, and in onLayout it also decides whether child 0 keeps its
     * bitmap-sized bounds and whether the background comes from sBGFile.
     */
    private boolean bEditEnable = false;
    private boolean bEnableScale = false;
    private String sBGFile;
    private String sNoteInfo;

    private Rect mRect = new Rect();
    private ScaleGestureDetector mScaleGestureDetector = null;
    private boolean bTouchScale = false;
    private float scaleSttX = 0;
    private float scaleSttY = 0;
    private float scaleEndX = 0;
    private float scaleEndY = 0;
    private int mScaleOffX;
    private int mScaleOffY;
    /**
     * Pixel size of the picture as displayed, the divisor that turns touch points into note
     * fractions; getCurrOffset, fixBackgroupImg, SetBGBitmap and outputBitmap overwrite it.
     */
    private int mRealW;
    private int mRealH;
    /**
     * Size of the magnifier crop taken by getViewBitmap, 100 by 100 unless SetRegionSize changes
     * it.
     */
    private int mCareRegionW;
    private int mCareRegionH;

    /**
     * onSelectedChange gets the type and value of the newly selected note, or two nulls; onImgClip
     * gets the crop around the finger while a distance endpoint is dragged; onScaleRegionChange
     * gets one of the IMGSCALE_AREA values.
     */
    public interface ImgNoteEventListener {
        void onSelectedChange(String type, String value);
        void onImgClip(Bitmap b);
        void onScaleRegionChange(int state);
    }

    public JMMPictureNoteViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.WHITE);
        pThis = this;
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());

        allNotes = new ArrayList<JMMImgNoteBaseGroup>();
        hitNotes = new ArrayList<JMMImgNoteBaseGroup>();
        mCareRegionH = 100;
        mCareRegionW = 100;

        /**
         * initial background imgae view
         */
        mBgView = new ImageView(context);
        // With MATRIX scaling and no matrix set, the bitmap is drawn at its own pixel size from
        // the top-left, so fitting is done by pre-scaling the bitmap in mySetBackgroudBitmap.
        mBgView.setScaleType(ImageView.ScaleType.MATRIX);
        mBgView.setAdjustViewBounds(true);
        mBgView.setCropToPadding(true);
        // onLayout ignores layout params and sets child bounds itself, so these params only
        // satisfy addView.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        addView(mBgView, params);

        mScaleRegionStatus = IMGSCALE_AREA_GONE;
    }

    /**
     * Re-adds the background view after removeAllViews so it stays child 0, which onLayout relies
     * on when skipping it in edit mode.
     */
    public void Reset() {
        allNotes.clear();
        this.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        this.addView(mBgView, params);
        bInited = false;
    }

    public void SetImgNoteListener(ImgNoteEventListener listener) {
        mImgClipAreaListener = listener;
    }

    public void SetRegionSize(int w, int h) {
        mCareRegionW = w;
        mCareRegionH = h;
    }

    /**
     * Calling with MOVE while already in MOVE toggles to NONE, so the same control switches
     * between dragging notes and panning the picture.
     */
    public void SetMode(int mode) {
        if(mCurrMode == IMGNOTE_MODE_MOVE && mode == IMGNOTE_MODE_MOVE) {
            mCurrMode = IMGNOTE_MODE_NONE;
        } else {
            mCurrMode = mode;
        }
    }

    public int GetMode() {
        return mCurrMode;
    }

    public void SetNoteValue(String value){
        if(mSelectedView != null)
            mSelectedView.setNoteValue(value);
    }

    public String GetNoteValue(){
        if(mSelectedView != null)
            return mSelectedView.getNoteValue();
        else
            return "";
    }

    /**
     * Pans the background by dx, dy. When the larger axis scale is above 1, each axis whose scaled
     * size still fits in the view is re-centred, while a larger one moves by the delta with no
     * edge clamp. At scale 1 or below both axes are centred. For example, with an 800-wide image
     * view at scale 1.2 in a 1000-wide group, 960 fits, so x becomes (1000 - 800) / 2 = 100
     * whatever dx is.
     */
    public void MoveImgNote(float dx, float dy) {
        float cx = mBgView.getX();
        float cy = mBgView.getY();
        float scale_x = mBgView.getScaleX();
        float scale_y = mBgView.getScaleY();
        float img_scale = scale_x>scale_y?scale_x:scale_y;

        float re_width = pThis.getWidth();
        float re_height = pThis.getHeight();

        if(img_scale > 1) {
            float img_width = mBgView.getWidth();
            float img_height = mBgView.getHeight();
            float sImgWidth = img_width*img_scale;
            float sImgHeight = img_height*img_scale;

            float newX = mBgView.getX()+dx;
            float newY = mBgView.getY()+dy;

            if(sImgWidth<=re_width) {
                newX = (re_width-mBgView.getWidth())/2.0f;
                mBgView.setX(newX);
            }

            if(sImgHeight<=re_height) {
                newY = (re_height-mBgView.getHeight())/2.0f;
                mBgView.setY(newY);
            }

            // A zero delta leaves an axis that does not fit where it is, which is how the zoom and
            // export paths call this with (0, 0) to re-centre and refresh the notes.
            if(dx != 0)
                mBgView.setX(newX);
            if(dy != 0)
                mBgView.setY(newY);
        } else {
            float newX = (re_width-mBgView.getWidth())/2.0f;
            mBgView.setX(newX);

            float newY = (re_height-mBgView.getHeight())/2.0f;
            mBgView.setY(newY);
        }

        // getCurrOffset also refreshes mRealW and mRealH, so each note below gets the offset and
        // size for the same scale.
        Point pos = getCurrOffset();
        JMMImgNoteBaseGroup mNote;
        int i = 0;
        for(i = 0; i < allNotes.size(); i++) {
            mNote = allNotes.get(i);
            mRect.set(mScaleOffX, mScaleOffY, mScaleOffX+mRealW, mScaleOffY+mRealH);
            mNote.SetScaleInfo(pos.x, pos.y, mRealW, mRealH);
        }
    }

    public void SetEditEnable(boolean bEn) {
        bEditEnable = bEn;
    }

    public void SetBGFile(String fileName) {
        sBGFile = fileName;
    }

    /**
     * Before the first layout the group size is 0, so mRealW and mRealH stay 0 until
     * fixBackgroupImg or getCurrOffset recompute them.
     */
    public void SetBGBitmap(Bitmap bmp) {
        mOriginalBgBmp = bmp;
        mBgView.setImageBitmap(bmp);
        mRealW = this.getWidth();
        mRealH = this.getHeight();
    }

    public void SetNoteInfo(String str) {
        sNoteInfo = str;
    }

    /**
     * Reports whether a background is ready; false leaves bInited clear, so onLayout retries on
     * the next pass. With editing off, the original bitmap is used without fitting, and
     * fixBackgroupImg is not called; with editing on, sBGFile is decoded and fitted.
     */
    public boolean mySetBackgroudBitmap() {
        if(!bEditEnable) {
            mBgBmp = mOriginalBgBmp;
            return true;
        }
        if(sBGFile == null || sBGFile.isEmpty())
            return false;

        Bitmap tmpBmp = BitmapFactory.decodeFile(sBGFile);
        if(tmpBmp != null) {
            mySetBackgroudBitmap(tmpBmp);
        } else
            return false;

        return true;
    }

    /**
     * Scales by the smaller of the two view-to-image ratios so the whole image fits. A 4000x3000
     * image in a 1080x1920 view gives ratios 0.27 and 0.64, so 0.27 yields 1080x810. It does
     * nothing while the view is unmeasured.
     */
    public void mySetBackgroudBitmap(Bitmap bmp){
        int mDispW = this.getWidth();
        int mDispH = this.getHeight();

        if(mDispW == 0 || mDispH == 0)
            return;

        int img_width = bmp.getWidth();
        int img_height = bmp.getHeight();

        Matrix m = new Matrix();
        float scale_width = (float)mDispW/(float)img_width;
        float scale_height = (float)mDispH/(float)img_height;
        float img_scale = scale_width>scale_height?scale_height:scale_width;

        m.postScale(img_scale, img_scale);
        mBgBmp = Bitmap.createBitmap(bmp, 0, 0, img_width, img_height, m, true);
        fixBackgroupImg();
    }

    // show the scaled background centred in the view
    private void fixBackgroupImg() {
        int displayWidth = getWidth();
        int displayHeight = getHeight();
        int bgWidth = mBgBmp.getWidth();
        int bgHeight = mBgBmp.getHeight();

        // bgValidWidth and bgValidHeight record the fitted size that addNote uses for note frames
        // and outputBitmap uses for its crop.
        bgValidWidth = bgWidth;
        bgValidHeight = bgHeight;
        mRealW = bgValidWidth;
        mRealH = bgValidHeight;

        mBgView.setImageBitmap(mBgBmp);
        mOffY = 0;
        mOffX = 0;
        // A bitmap within 10 px of the view width is taken as width-fitted and centred vertically:
        // 1080x810 in 1080x1920 gives mOffY = 555. Otherwise it is centred horizontally.
        if(Math.abs(bgWidth -displayWidth) < 10) {
            mOffY = (displayHeight-bgHeight)/2;
            mBgView.setX(0);
            mBgView.setY(mOffY);
        } else {
            // horizontal fit
            mOffX = (displayWidth-bgWidth)/2;
            mBgView.setX(mOffX);
            mBgView.setY(0);
        }
        // Sizes the image view to the bitmap; in edit mode onLayout skips child 0, so these bounds
        // persist, while with editing off onLayout stretches it to the full area.
        mBgView.layout(0, 0, bgWidth, bgHeight);
    }

    /**
     * Reselecting the current non-null note returns early without a listener call; passing null
     * clears the selection and reports two nulls.
     */
    public void SetSelectedView(JMMImgNoteBaseGroup note) {
        if(note == mSelectedView && mSelectedView!= null)
            return;

        if(mSelectedView != null)
            mSelectedView.setSelected(false);
        mSelectedView = note;
        if(mSelectedView != null){
            mSelectedView.setSelected(true);
            if(this.mImgClipAreaListener != null )
                this.mImgClipAreaListener.onSelectedChange(mSelectedView.note.type, mSelectedView.value);
        } else {
            if(this.mImgClipAreaListener != null)
                this.mImgClipAreaListener.onSelectedChange(null, null);
        }
    }

    public void setSelectedNoteColor(int color) {
        if(mSelectedView != null)
            mSelectedView.setNoteColor(color);
    }

    public ImageView GetBgImageView() {
        return mBgView;
    }

    /**
     * Gathers getResult from each note in allNotes order and writes them as a JSON array of
     * JMMNoteBean, so an empty note list yields "[]".
     */
    public String ExportNote() {
        int w = this.getWidth();
        int h = this.getHeight();

        JMMImgNoteBean note = new JMMImgNoteBean();
        for(int i =0; i < allNotes.size(); i++) {
            JMMImgNoteBaseGroup g = allNotes.get(i);
            note.notes.add(g.getResult());
        }

        Type type = new TypeToken<List<JMMNoteBean>>() {
        }.getType();
        Gson gson = new Gson();
        String str = gson.toJson(note.notes, type);
        System.out.printf("export note info:%s\n", str);    // get the json string
        return str;
    }

    /***
     * get current
     * offset: x, y
     * Scale: width, height
     * @return
     */
    private Point getCurrOffset(){
        Point pt = new Point();
        float img_scale_x =  mBgView.getScaleX();
        float img_scale_y =  mBgView.getScaleY();
        float img_scale = img_scale_x>img_scale_y?img_scale_x:img_scale_y;
        float re_width = pThis.getWidth();
        float re_height = pThis.getHeight();
        float cx = mBgView.getX();
        float cy = mBgView.getY();

        float img_width = mBgView.getWidth()>0 ?mBgView.getWidth():re_width;
        float img_height = mBgView.getHeight()>0?mBgView.getHeight():re_height;

        mRealW = (int)(img_width*img_scale);
        mRealH = (int)(img_height*img_scale);
        pt.x = (int)((re_width-mRealW)/2.0f);
        pt.x += (cx-((re_width-img_width)/2.0f));
        pt.y = (int)((re_height-mRealH)/2.0f);
        pt.y += (cy-((re_height-img_height)/2.0f));

        return pt;
    }

    /**
     * Returns null when the factory makes no view. The frame is the centred background rectangle,
     * or the whole group if no background was fitted. Adding a text note renumbers all text notes,
     * and one whose start lies right of the middle is marked as outside the left area.
     */
    private JMMImgNoteBaseGroup addNote(JMMNoteBean note) {
        JMMImgNoteBaseGroup note_view;
        note_view = JMMImgNoteBaseGroup.create(getContext(), note);
        if(note_view != null){
            allNotes.add(note_view);
            this.addView(note_view);
            Rect rFrame = new Rect();
            if(bgValidWidth > 0 && bgValidHeight > 0) {
                rFrame.left = (getWidth()-bgValidWidth)/2;
                rFrame.top = (getHeight()-bgValidHeight)/2;
                rFrame.right = rFrame.left+bgValidWidth;
                rFrame.bottom = rFrame.top+bgValidHeight;
            } else {
                rFrame.left = 0;
                rFrame.top = 0;
                rFrame.right = getWidth();
                rFrame.bottom = getHeight();
            }

            note_view.setViewFrame(rFrame);
            Point pt = getCurrOffset();
            note_view.SetScaleInfo(pt.x, pt.y, mRealW, mRealH);
            if(note.type.equals("text")){
                UpdateTxtNoteIndex();
                if(note_view.sttPos.x > this.getWidth()/2) {
                    ((JMMImgTextNoteGroup)note_view).SetInLeftArea(false);
                }
            }
            note_view.invalidate();
        }
        return note_view;
    }

    /**
     * Clears allNotes first, so a null string leaves no notes. Each array item is re-parsed with
     * org.json. A su that parses as a Double is read as four numbers; any other su is read as four
     * strings passed through StringUtils.splitString2Double. A missing su key throws
     * JSONException, which ends the import, and notes added so far stay.
     */
    public void ImportNote(String v_str) {
        System.out.printf("import notes:%s\n", v_str);
        allNotes.clear();
        if (v_str == null)
            return;
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(v_str);
            if(element.isJsonNull())
                return;

            JsonElement ee = element.getAsJsonArray();
            if(element.isJsonArray())
                ee = element.getAsJsonArray();

            if(ee.isJsonArray()) {
                JsonArray arr = ee.getAsJsonArray();
                Iterator it = arr.iterator();
                while(it.hasNext()){
                    JsonElement e = (JsonElement)it.next();
                    JMMNoteBean bean = new JMMNoteBean();
                    JSONObject itemObj = new JSONObject(e.toString());
                    String type = itemObj.optString("type");
                    String value = itemObj.optString("value");

                    bean.setType(type);
                    bean.setValue(value);
                    Object obj = itemObj.get("su");
                    if(obj instanceof Double) {
                        bean.setSu(itemObj.getDouble("su"));
                        bean.setSv(itemObj.getDouble("sv"));
                        bean.setEu(itemObj.getDouble("eu"));
                        bean.setEv(itemObj.getDouble("ev"));
                    } else {
                        bean.setSu(StringUtils.splitString2Double(itemObj.getString("su")));
                        bean.setSv(StringUtils.splitString2Double(itemObj.getString("sv")));
                        bean.setEu(StringUtils.splitString2Double(itemObj.getString("eu")));
                        bean.setEv(StringUtils.splitString2Double(itemObj.getString("ev")));
                    }
                    bean.setColor(itemObj.optString("color"));
                    addNote(bean);
                }
                this.invalidate();
            }
        }catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }catch(JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the selected note from both the child views and allNotes, renumbers text notes
     * afterwards and clears the selection without a listener call; with nothing selected nothing
     * changes.
     */
    public void DeleteSelectedNote() {
        int i;
        JMMImgNoteBaseGroup note_view;
        for(i = 0; i < allNotes.size(); i++) {
            note_view = allNotes.get(i);
            if(note_view == mSelectedView) {
                this.removeView(mSelectedView);
                allNotes.remove(i);
                if(mSelectedView.note.type.equals("text")) {
                    UpdateTxtNoteIndex();
                }
                mSelectedView = null;
                break;
            }
        }
    }

    /**
     * Always child 0 of this group, since the constructor and Reset add it first.
     */
    private ImageView mBgView;
    /**
     * Size of the fitted background bitmap; 0 until fixBackgroupImg runs.
     */
    private int bgValidWidth;
    private int bgValidHeight;
    /**
     * The first pass with a ready background imports sNoteInfo, so notes are framed against a
     * known bitmap size. Each child then gets the same rectangle the group received, except that
     * in edit mode child 0 keeps the bounds fixBackgroupImg gave it.
     */
    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        if(!bInited && mySetBackgroudBitmap()) {
            ImportNote(sNoteInfo);
            bInited = true;
        }
        for(int c = 0; c < this.getChildCount(); c++) {
            View childView = this.getChildAt(c);
            if(bEditEnable && c==0) continue;

            childView.layout(i,i1,i2,i3);
        }
    }

    /**
     * Stores the touch as fractions of the displayed picture: with offset (0, 555), size 1080x810
     * and touch (540, 960), su = 540 / 1080 = 0.5 and sv = 405 / 810 = 0.5. Start and end coincide
     * until dragged.
     */
    private void createNoteAtPos(Point pt, String type) {
        JMMNoteBean note = new JMMNoteBean();
        Point pos = getCurrOffset();
        note.su = ((double)(pt.x-pos.x)/mRealW);
        note.sv = ((double)(pt.y-pos.y)/mRealH);
        note.eu = ((double)(pt.x-pos.x)/mRealW);
        note.ev = ((double)(pt.y-pos.y)/mRealH);
        note.type = type;
        note.color = "#f1ec38";

        System.out.printf("create note off_x:%d off_y:%d, real_w:%d real_h:%d,\n su:%.2f sv:%.2f eu:%.2f ev:%.2f\n",
                mScaleOffX, mScaleOffY, mRealW, mRealH,
                note.su, note.sv, note.eu, note.ev);
        JMMImgNoteBaseGroup note_view = addNote(note);
        // Marks the end as hit, so the drag that follows passes the HIT_END check in ACTION_MOVE
        // that drives the magnifier.
        note_view.hitValue = JMMImgNoteBase.HIT_END;
        SetSelectedView(note_view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i;
        JMMImgNoteBaseGroup note_view;
        if(bEditEnable == true) {
            int x;
            int y;
            int action = event.getAction();
            x = (int) event.getX();
            y = (int) event.getY();

            // Every event reaches the pinch detector first, so onScaleBegin can set bTouchScale
            // before the pan check in ACTION_MOVE.
            mScaleGestureDetector.onTouchEvent(event);

            Point pt = new Point(x, y);
            switch (action) {
                // Any mode other than NONE falls back to MOVE on release, so a draw mode lasts one
                // gesture, and the magnifier is reported gone.
                case MotionEvent.ACTION_UP:
                    if(mCurrMode != IMGNOTE_MODE_NONE) {
                        mCurrMode = IMGNOTE_MODE_MOVE;
                        mScaleRegionStatus = IMGSCALE_AREA_GONE;
                        if(mImgClipAreaListener != null)
                            mImgClipAreaListener.onScaleRegionChange(IMGSCALE_AREA_GONE);
                    }
                    if(bTouchScale) {
                        bTouchScale = false;
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if(bTouchScale) {
                        bTouchScale = false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;

                // In the draw modes a note is created at the touch. In MOVE mode all notes are
                // hit-tested; among several hits the one already selected wins, then the earliest
                // added, and no hit clears the selection.
                case MotionEvent.ACTION_DOWN:
                    if (mCurrMode != IMGNOTE_MODE_NONE) {
                        if (mCurrMode == IMGNOTE_MODE_DRAW_LINE) {
                            createNoteAtPos(pt, "distance");
                        } else if (mCurrMode == IMGNOTE_MODE_DRAW_TEXT) {
                            createNoteAtPos(pt, "text");
                        } else {
                            bTouchScale = false;
                            hitNotes.clear();
                            for (i = 0; i < allNotes.size(); i++) {
                                JMMImgNoteBaseGroup v = allNotes.get(i);
                                String hitFlag = v.hitTest(pt);
                                if (!hitFlag.equals(JMMImgNoteBase.HIT_NONE)) {
                                    hitNotes.add(v);
                                }
                            }

                            note_view = null;
                            if (hitNotes.size() == 1) {
                                note_view = hitNotes.get(0);
                            } else if (hitNotes.size() > 1) {
                                for (int h = 0; h < hitNotes.size(); h++) {
                                    JMMImgNoteBaseGroup v = hitNotes.get(h);
                                    if (v.isSelected()) {
                                        note_view = v;
                                        break;
                                    }
                                }
                                if (note_view == null) {
                                    note_view = hitNotes.get(0);
                                }
                            }

                            SetSelectedView(note_view);
                        }
                    }
                    // Recorded in every mode so the first ACTION_MOVE delta is measured from the
                    // press point.
                    lastPos = pt;
                    scaleSttX = pt.x;
                    scaleSttY = pt.y;
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    scaleEndX = pt.x;
                    scaleEndY = pt.y;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // One finger with a mode other than NONE drags the selected note by the delta
                    // since the last event and consumes the event.
                    if (event.getPointerCount() == 1 && mCurrMode != IMGNOTE_MODE_NONE) {
                        if(mSelectedView != null) {
                            int dx = pt.x - lastPos.x;
                            int dy = pt.y - lastPos.y;
                            mSelectedView.move(dx,dy);
                            lastPos = pt;

                            if(mSelectedView.note.type.equals("distance")) {
                                if(mImgClipAreaListener != null) {
                                    if(mSelectedView.hitValue.equals(JMMImgNoteBaseGroup.HIT_START) ||
                                       mSelectedView.hitValue.equals(JMMImgNoteBaseGroup.HIT_END)) {
                                        // The first endpoint drag switches GONE to LEFT; after
                                        // that getViewBitmap may flip the side, and every move
                                        // sends a fresh crop around the finger.
                                        if(mScaleRegionStatus == IMGSCALE_AREA_GONE) {
                                            mScaleRegionStatus = IMGSCALE_AREA_LEFT;
                                            if(mImgClipAreaListener != null) {
                                                mImgClipAreaListener.onScaleRegionChange(IMGSCALE_AREA_LEFT);
                                            }
                                        }
                                        Bitmap bmp = getViewBitmap(pThis, x, y);
                                        mImgClipAreaListener.onImgClip(bmp);
                                    }
                                }
                            } else if(mSelectedView.note.type.equals("text")) {
                                // Re-tests which side of the view the text note is on and updates
                                // its flag only when it has crossed over.
                                JMMImgTextNoteGroup tNote = (JMMImgTextNoteGroup)mSelectedView;
                                boolean orig_at_left = tNote.AtLeftArea();
                                boolean cur_at_left = tNote.IsInLeftArea(this.getWidth());
                                if(cur_at_left == orig_at_left) {
                                } else {
                                    tNote.SetInLeftArea(cur_at_left);
                                }
                            }
                        } else {
                            // With nothing selected, each move event reports two nulls to the
                            // listener.
                            if (this.mImgClipAreaListener != null)
                                this.mImgClipAreaListener.onSelectedChange(null, null);
                        }

                        return true;
                    }

                    // Panning needs one finger, mode NONE and no pinch seen since the press;
                    // bTouchScale stays set until UP or CANCEL.
                    if (event.getPointerCount() == 1 && mCurrMode == IMGNOTE_MODE_NONE && !bTouchScale) {//move image
                        int dx = pt.x - lastPos.x;
                        int dy = pt.y - lastPos.y;
                        MoveImgNote(dx, dy);
                    }
                    // Updated even while pinching, so a later pan step starts from the current
                    // finger position.
                    lastPos = pt;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     *
     * distance of two points
     *
     * @param event
     *
     * @return
     *
     */
    public float getDistance(MotionEvent event) {

        // Reads pointer indices 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);

        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt((double) (x * x + y * y));

    }

    /**
     *
     * center of two points
     *
     * @param event
     *
     * @return
     *
     */
    public PointF getMidPoint(MotionEvent event) {

        // Needs at least two pointers, like getDistance.
        float x = (event.getX(0) + event.getX(1)) / 2;

        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    /**
     * Renders v at the group size into its drawing cache and crops an mCareRegionW by mCareRegionH
     * window, divided by this group's scale, centred on (x, y) and clamped to the edges. With
     * width 1080 and cw 100, x 1050 gives offX 980 and x 30 gives 0. The caching flag, cache
     * colour and alpha are saved first and put back after the crop.
     */
    public Bitmap getViewBitmap(View v, int x, int y) {
        Bitmap returnedBitmap = null;
        if (v != null) {
            v.clearFocus();
            v.setPressed(false);

            boolean willNotCache = v.willNotCacheDrawing();
            v.setWillNotCacheDrawing(false);

            int color = v.getDrawingCacheBackgroundColor();
            v.setDrawingCacheBackgroundColor(0);

            float alpha = v.getAlpha();
            v.setAlpha(1.0f);

            if (color != 0) {
                v.destroyDrawingCache();
            }

            int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
            v.measure(widthSpec, heightSpec);
            v.layout(0, 0, getWidth(), getHeight());
            v.buildDrawingCache();
            Bitmap cacheBmp = v.getDrawingCache();
            Bitmap viewBmp = null;
            if (cacheBmp == null) {
                return null;
            }

            float scale_x = this.getScaleX();
            float scale_y = this.getScaleY();
            int offX,offY;
            float cw = (float)mCareRegionW/scale_x;
            float ch = (float)mCareRegionH/scale_y;
            if(x + cw/2 > getWidth()) {
                offX = getWidth() - (int)cw;
            } else if(x < cw/2) {
                offX = 0;
            } else {
                offX = (int)(x - cw/2);
            }

            if(y + ch/2 > getHeight()) {
                offY = getHeight()-(int)ch;
            } else if(y < ch/2) {
                offY = 0;
            } else {
                offY = (int)(y - ch/2);
            }
            // A window within one window size of the top-left corner switches LEFT to RIGHT, for
            // example offX 40 and offY 20 with a 100x100 window; moving beyond that switches RIGHT
            // back to LEFT.
            if(offX < cw && offY < ch && mScaleRegionStatus == IMGSCALE_AREA_LEFT) {
                mScaleRegionStatus = IMGSCALE_AREA_RIGHT;
                if(mImgClipAreaListener != null) {
                    mImgClipAreaListener.onScaleRegionChange(IMGSCALE_AREA_RIGHT);
                }
            } else if((offX > cw || offY > ch) && mScaleRegionStatus == IMGSCALE_AREA_RIGHT) {
                mScaleRegionStatus = IMGSCALE_AREA_LEFT;
                if(mImgClipAreaListener != null) {
                    mImgClipAreaListener.onScaleRegionChange(IMGSCALE_AREA_LEFT);
                }
            }
            try {
                viewBmp = Bitmap.createBitmap(cacheBmp, offX, offY, (int)cw, (int)ch);
                v.setAlpha(alpha);
                v.destroyDrawingCache();
                v.setWillNotCacheDrawing(willNotCache);
                v.setDrawingCacheBackgroundColor(color);

                returnedBitmap = viewBmp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnedBitmap;
    }

    /**
     * Renders the whole group with the background at scale 1 and re-centred, then crops the
     * centred background rectangle, so 1080x810 in 1080x1920 gives the crop (0, 555, 1080, 810).
     * If no background was fitted, the zero-size crop throws, is caught and null is returned.
     */
    public Bitmap outputBitmap() {
        Bitmap returnedBitmap = null;
        this.clearFocus();
        setPressed(false);

        boolean willNotCache = willNotCacheDrawing();
        setWillNotCacheDrawing(false);

        int color = getDrawingCacheBackgroundColor();
        setDrawingCacheBackgroundColor(0);

        float alpha = this.getAlpha();
        setAlpha(1.0f);

        if (color != 0) {
            destroyDrawingCache();
        }

        float bgX = mBgView.getX();
        float bgY = mBgView.getY();
        float bgScaleX = mBgView.getScaleX();
        float bgScaleY = mBgView.getScaleY();
        mBgView.setScaleX(1.0f);
        mBgView.setScaleY(1.0f);
        // Re-centres the unscaled image and moves every note to match before the cache is drawn.
        MoveImgNote(0, 0);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(this.getWidth(),
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(this.getHeight(),
                View.MeasureSpec.EXACTLY);
        measure(widthSpec, heightSpec);
        layout(0, 0, this.getWidth(), this.getHeight());
        buildDrawingCache();
        Bitmap cacheBmp = getDrawingCache();
        Bitmap viewBmp = null;
        if (cacheBmp != null) {
            // restore scale:
            float offsetX,offsetY;
            float scale_x =  mBgView.getScaleX();
            float scale_y =  mBgView.getScaleY();
            // The cache was built with the image at scale 1, so the crop is the centred unscaled
            // image rectangle; the previous scale and position are restored afterwards.
            mBgView.setScaleX(1.0f);
            mBgView.setScaleY(1.0f);
            mRealW = bgValidWidth;
            mRealH = bgValidHeight;

            offsetX = (float)(this.getWidth()-mRealW)/2.0f;
            offsetY = (float)(this.getHeight()-mRealH)/2.0f;
            try {
                viewBmp = Bitmap.createBitmap(cacheBmp, (int)offsetX, (int)offsetY, mRealW, mRealH);
                this.setAlpha(alpha);
                this.destroyDrawingCache();
                this.setWillNotCacheDrawing(willNotCache);
                this.setDrawingCacheBackgroundColor(color);

                returnedBitmap = viewBmp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBgView.setScaleX(bgScaleX);
        mBgView.setScaleY(bgScaleY);
        mBgView.setX(bgX);
        mBgView.setY(bgY);
        // Recomputes mRealW and mRealH from the restored scale and puts the notes back where they
        // were before the export.
        MoveImgNote(0, 0);
        return returnedBitmap;
    }
    /**
     * Numbers text notes from 1 in allNotes order, skipping other types, so [text, distance, text]
     * gets "1" and "2".
     */
    private void UpdateTxtNoteIndex() {
        int i, idx;
        idx = 1;
        for(i = 0; i < allNotes.size(); i++) {
            JMMImgNoteBaseGroup tNote = this.allNotes.get(i);
            if(tNote.note.type.equals("text")) {
                String indexStr = String.valueOf(idx);

                ((JMMImgTextNoteGroup)tNote).SetNoteIndex(indexStr);
                idx++;
            }
        }
    }

    /**
     * Always returns false; no bounds check is done here.
     */
    public boolean CheckBounary() {
        return false;
    }

    /**
     * Pinch zoom for the background image view.
     */
    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale_x, scale_y, img_scale;
            scale_x = mBgView.getScaleX();
            scale_y = mBgView.getScaleY();
            img_scale = detector.getScaleFactor();
            float scale;
            // Growth per event is capped at 10%. A result below 1 is replaced by 1, and
            // above 6 the event is ignored; the larger of the two axis scales is applied to both
            // axes.
            if (img_scale > 1.1) {
                img_scale = 1.1f;
            }
            // At scale 2.0 a factor of 1.3 is capped to 1.1, giving 2.2; at 1.05 a factor of 0.9
            // gives 0.945, raised to 1.0; at 5.8 a factor of 1.1 gives 6.38, so the event is
            // ignored and returns false.
            scale = scale_x * img_scale;
            scale = scale < scale_y*img_scale ? scale_y*img_scale : scale;
            if (scale < 1.0) {
                scale = 1.0f;
            }else if (scale > 6.0) {
                return false;
            }

            mBgView.setScaleX(scale);
            mBgView.setScaleY(scale);
            // Re-centres any axis that now fits and hands the new offset and size to every note.
            MoveImgNote(0, 0);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Setting bTouchScale blocks one-finger panning until the gesture ends, and returning
            // true lets the detector go on with the pinch.
            bTouchScale = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
