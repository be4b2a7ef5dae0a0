/*
 * Binds rows of room panoramas in a RecyclerView, giving each RoomVRModel its name, an image and
 * status views chosen by its state code. The image comes from the local panoramaPhoto file when it
 * exists. Otherwise it comes from an OSS download of the thumbnail key, or else from the full
 * panorama object, which downloadOSSImage2 reads from a disk cache or downloads, saves and then
 * shows. Clicks on the image and on the play text hand the row's model, stored in the view's tag,
 * to the registered listener. updateData finds a row by photoDir and copies new values into it
 * before a refresh.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.customview.HorizontalProgressBarWithNumber;
import cn.valririo.listener.MyOSSCompletedCallback;
import cn.valririo.listener.OnRecyclerViewItemClickListener;
import cn.valririo.model.RoomVRModel;
import cn.valririo.util.AppUtil;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class RoomVRListAdapter extends RecyclerView.Adapter<RoomVRListAdapter.MyViewHolder> {
    Context context;
    List<RoomVRModel> list;
    /**
     * May be null; every click handler checks it before calling.
     */
    OnRecyclerViewItemClickListener<RoomVRModel> listener;
    /**
     * fileName and file_photoDir are shared by all rows and rewritten on each bind. The download
     * callback uses copies taken when its request starts.
     */
    String fileName = "";
    String file_photoDir = "";
    /**
     * Holds the last bound holder. The download success callback shows its image in the view
     * that started the request.
     */
    MyViewHolder hoseView;

    public RoomVRListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so updateData later writes into these same elements.
     */
    public void setData(List<RoomVRModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void updateData(RoomVRModel roomVRModel) {
        // Scans for the first row whose photoDir equals the given one; TextUtils.equals also
        // matches two nulls. It copies the changed fields into that element and redraws every row,
        // and with no match nothing changes. setData must be called first, since a null list
        // throws here.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).photoDir, roomVRModel.photoDir)) {
                list.get(i).progress = roomVRModel.progress;
                list.get(i).state = roomVRModel.state;
                list.get(i).panoramaPhoto = roomVRModel.panoramaPhoto;
                list.get(i).panoramaPhotoUrl = roomVRModel.panoramaPhotoUrl;
                list.get(i).roomName = roomVRModel.roomName;
                list.get(i).photoDir = roomVRModel.photoDir;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<RoomVRModel> listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_vr_list, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        this.hoseView = holder;
        RoomVRModel roomVRModel = list.get(position);

        holder.txtName.setText(roomVRModel.roomName);
        // isVrImage becomes true only when panoramaPhoto names a file that exists. An empty or
        // missing path falls through to the remote sources below.
        boolean isVrImage = false;// 是否是vr全景图
        if (!TextUtils.isEmpty(roomVRModel.panoramaPhoto)) {
            File file = new File(roomVRModel.panoramaPhoto);
            if (!file.exists()) {
                isVrImage = false;
            } else {
                isVrImage = true;
                GlideUtil.getInstance(context).displayImage(roomVRModel.panoramaPhoto,
                        holder.imgRoomVr);
                // The model goes into the view's tag, so the click handler reads whichever model
                // is bound to this view at click time, even after the holder is reused.
                holder.imgRoomVr.setTag(R.id.tag_key_data, roomVRModel);
                holder.imgRoomVr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, (RoomVRModel) v.getTag(R.id.tag_key_data));
                        }
                    }
                });
            }
        }
        // 没有本地VR全景图时才从oss下载
        if (!isVrImage) {
            // With neither URL there is nothing to load. The no-data image is set unless state is
            // 1, whose case below sets its own image, and clicks on the image are cleared.
            if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl) && TextUtils.isEmpty(roomVRModel.panoramaPhotoUrl)) {
                if (roomVRModel.state != 1) {
                    holder.imgRoomVr.setImageResource(R.mipmap.img_vr_no_data);// 有全景图并且图片未删除的话不设置为没数据，只有在无数据的时候才显示没数据
                }
                // 当vr缩略图没有的时候，将其点击事件置为null，防止在没有图片的情况下也可以点击
                holder.imgRoomVr.setOnClickListener(null);
            } else {
                // Shared defaults for the cache file: this file name plus the row's photoDir, or
                // the folder VRIdentify when photoDir is empty.
                fileName = "mosaic_8k.jpg";
                file_photoDir = roomVRModel.photoDir;
                if (TextUtils.isEmpty(file_photoDir)) {
                    file_photoDir = "VRIdentify";
                }
                // The thumbnail key wins over the full panorama URL when both are set. Its result
                // goes to MyOSSCompletedCallback and is not checked against the disk cache here.
                if (!TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl)) {
                    downloadOSSImage(holder.imgRoomVr, roomVRModel.panoramaPhotoThumbnailUrl);
                } else {
                    String objectKey = roomVRModel.panoramaPhotoUrl;
                    if (objectKey.indexOf("http") >= 0) {
                        objectKey = objectKey.substring(objectKey.indexOf("pano_upload"));
                        fileName = objectKey.substring(objectKey.lastIndexOf("/") + 1);
                    }
                    // panoramaPhoto is passed as the cache path. When it is empty,
                    // downloadOSSImage2 builds one from the shared folder and name set above.
                    downloadOSSImage2(holder.imgRoomVr, objectKey, roomVRModel.panoramaPhoto, file_photoDir);
                }
                holder.imgRoomVr.setTag(R.id.tag_key_data, roomVRModel);
                holder.imgRoomVr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, (RoomVRModel) v.getTag(R.id.tag_key_data));
                        }
                    }
                });
            }
        }

        holder.txtPlayVr.setTag(R.id.tag_key_data, roomVRModel);
        holder.txtPlayVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, (RoomVRModel) v.getTag(R.id.tag_key_data));
                }
            }
        });
        // All status views are hidden first because holders are reused. The switch then shows only
        // what the state needs, and a state outside 1 to 6 leaves them all hidden.
        holder.txtPanoramaState.setVisibility(View.GONE);
        holder.txtUploadState.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.layoutUpload.setVisibility(View.GONE);
        holder.txtPlayVr.setVisibility(View.GONE);
        // For example, state 3 shows the play text plus green panorama and upload success labels,
        // and state 5 shows the same with a red upload failure. State 4 shows only a red panorama
        // failure and no play text.
        switch (roomVRModel.state) {
            case 1:// 图片拼接中
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(roomVRModel.progress);
                // State 1 shows the progress bar with the model's progress and puts the
                // in-progress image over any image set above.
                holder.imgRoomVr.setImageResource(R.mipmap.img_vr_panoramaing);
                break;
            case 2:// 图片拼接成功
                holder.txtPlayVr.setVisibility(View.VISIBLE);
                holder.txtPanoramaState.setVisibility(View.VISIBLE);
                holder.txtPanoramaState.setTextColor(context.getResources().getColor(R.color.color_green_2));
                holder.txtPanoramaState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_small_succeed, 0);
                holder.txtPanoramaState.setText("图片拼接成功");
                holder.layoutUpload.setVisibility(View.VISIBLE);
                break;
            case 3:// 图片上传成功
                holder.txtPlayVr.setVisibility(View.VISIBLE);
                holder.txtPanoramaState.setVisibility(View.VISIBLE);
                holder.txtPanoramaState.setTextColor(context.getResources().getColor(R.color.color_green_2));
                holder.txtPanoramaState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_small_succeed, 0);
                holder.txtPanoramaState.setText("图片拼接成功");
                holder.txtUploadState.setVisibility(View.VISIBLE);
                holder.txtUploadState.setTextColor(context.getResources().getColor(R.color.color_green_2));
                holder.txtUploadState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_small_succeed, 0);
                holder.txtUploadState.setText("图片上传成功");
                break;
            case 4:// 图片拼接失败
                holder.txtPanoramaState.setVisibility(View.VISIBLE);
                holder.txtPanoramaState.setTextColor(context.getResources().getColor(R.color.color_red));
                holder.txtPanoramaState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_small_fail, 0);
                holder.txtPanoramaState.setText("图片拼接失败");
                break;
            case 5:// 图片上传失败
                holder.txtPlayVr.setVisibility(View.VISIBLE);
                holder.txtPanoramaState.setVisibility(View.VISIBLE);
                holder.txtPanoramaState.setTextColor(context.getResources().getColor(R.color.color_green_2));
                holder.txtPanoramaState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_small_succeed, 0);
                holder.txtPanoramaState.setText("图片拼接成功");
                holder.txtUploadState.setVisibility(View.VISIBLE);
                holder.txtUploadState.setTextColor(context.getResources().getColor(R.color.color_red));
                holder.txtUploadState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_small_fail, 0);
                holder.txtUploadState.setText("图片上传失败");
                break;
            case 6:// 只显示图片拼接成功
                holder.txtPanoramaState.setVisibility(View.VISIBLE);
                holder.txtPanoramaState.setTextColor(context.getResources().getColor(R.color.color_green_2));
                holder.txtPanoramaState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_small_succeed, 0);
                holder.txtPanoramaState.setText("图片拼接成功");
                holder.txtPlayVr.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 从OSS获取图片
    private void downloadOSSImage(final ImageView roomVrImage, String objectKey) {
        // Requests the thumbnail key from bucket pano1, and progress is only logged. The call
        // returns at once, while MyOSSCompletedCallback receives the result along with this
        // context and image view.
        GetObjectRequest get = new GetObjectRequest("pano1", objectKey);
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: "
                        + totalSize, false);
            }
        });
        MyApplication.getInstance().oss.asyncGetObject(get, new MyOSSCompletedCallback(context, roomVrImage));
    }

    // 从OSS获取图片
    private void downloadOSSImage2(final ImageView roomVrImage, String objectKey, String path, final String photoDir) {
        // Without a given path, the cache path is the VR folder + file_photoDir + "/" + fileName.
        // For example, it is the VR folder then VRIdentify/mosaic_8k.jpg when the row had no
        // photoDir and the URL contained no http.
        if (TextUtils.isEmpty(path)) {
            path = AppUtil.getInstance(context).getVRPath() + file_photoDir + "/" + fileName;
        }

        // A file already at that path is shown from disk and no request is made, so an image saved
        // by an earlier download is reused.
        if (!path.isEmpty()) {
            File file1 = new File(path);
            if (file1.exists()) {
                GlideUtil.getInstance(context).displayImage(path,
                        roomVrImage);
                return;
            }
        }
        GetObjectRequest get = new GetObjectRequest("pano1",
                objectKey);
        // The folder is created before the network check, so it can exist even when no download
        // follows.
        final String path1 = AppUtil.getInstance(context).getVRPath() + file_photoDir;
        final String saveName = fileName;
        File f2 = new File(path1);
        if (!f2.exists()) {
            f2.mkdirs();
        }
        // Without network the user gets a toast, and the image view keeps whatever it already
        // showed.
        if (!AppUtil.getInstance(context).isNetworkAvailable(true)) {
            ToastUtil.longToast(context, "网络不可用，保证网络畅通再试试。");
            return;
        }

        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: "
                        + totalSize, false);
            }
        });
        // The request is asynchronous. onSuccess decodes the whole stream into a bitmap, saves it
        // and shows the saved file, so a later bind with the same path finds it at the disk check
        // above. onFailure does nothing, leaving the image unchanged.
        MyApplication.getInstance().oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                Bitmap bitmap = FormatUtil.getInstance(context).InputStream2Bitmap(inputStream);
                // The file is saved under the folder and name captured when this request started.
                File imageFile = FormatUtil.getInstance(context).saveImage(bitmap, path1, saveName, false);
                GlideUtil.getInstance(context).displayImage(imageFile.getAbsolutePath(), roomVrImage);
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list before setData counts as no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Row views are filled by ButterKnife.bind in the constructor, through
     * MyViewHolder_ViewBinding, before onBindViewHolder uses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_panorama_state)
        TextView txtPanoramaState;
        @BindView(R.id.txt_upload_state)
        TextView txtUploadState;
        @BindView(R.id.txt_play_vr)
        TextView txtPlayVr;
        @BindView(R.id.img_room_vr)
        ImageView imgRoomVr;
        @BindView(R.id.progress_bar)
        HorizontalProgressBarWithNumber progressBar;
        @BindView(R.id.layout_item)
        RelativeLayout layoutItem;
        @BindView(R.id.layout_upload)
        LinearLayout layoutUpload;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
