/*
 * Manages the user's own album, chosen by the fromType extra: 2 means videos, any other value
 * means photos. getAlbum loads the items into the adapter's list; tapping an item stores
 * curPosition and opens a confirm dialog whose ok deletes it. Adding goes through a system picker
 * and onActivityResult, then an upload to OSS whose result arrives in mHandler. A photo is
 * compressed with Luban and then registered by its key. A video is uploaded, then its cover frame,
 * and addVideo is called once the cover is uploaded, or right away when there is no cover. Every
 * add and delete ends in the changed callback, which reloads the list.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talvavel.commonutils.oss.ImageFactory;
import com.talvavel.commonutils.oss.OssService;
import com.talvavel.commonutils.utils.AutoViwHeightUtil;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.MiPictureHelper;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.AlbumInfo;
import com.dravovan.timerenting.model.mine.AlbumModel;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import xxsh.neu.android.com.mylibrary.Luban;
import xxsh.neu.android.com.mylibrary.OnCompressListener;

/**
 * One's own photos ("fromType" 1) or videos (2): the grid, 添加 picks a file and uploads it to OSS
 * (a photo compressed, a video with its first frame as cover), tapping an item deletes it.
 */
public class AlbumActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.rv_album) RecyclerView rvAlbum;
    @BindView(R.id.tv_empty) TextView tvEmpty;

    /**
     * 1 unless the extra says otherwise; 2 switches the title, the picker type, the thumbnails and
     * the add call to videos.
     */
    private int fromType;
    private List<AlbumInfo.DataBean> album = new ArrayList<>();
    private CommonAdapter<AlbumInfo.DataBean> adapter;
    private AlbumModel albumModel = new AlbumModel();
    private OssService ossService;
    private CommonDialog deleteDialog;
    private Dialog loadingDialog;
    /**
     * Set by the item click and read by the dialog's ok, so it names the item the user tapped
     * last.
     */
    private int curPosition;
    /**
     * OSS key of the video being added; mHandler compares incoming keys with it to tell the video
     * upload from the cover upload.
     */
    private String videoKey;
    /**
     * Local path of the cover JPEG still waiting to upload; cleared once its upload starts, and
     * null when no frame could be read.
     */
    private String coverPath;

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(fromType == 2 ? "video/*" : "image/*");
                // Request code 0 is the only one onActivityResult accepts.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_album;
    }

    @Override
    public void initData() {
        super.initData();
        fromType = getIntent().getIntExtra("fromType", 1);
        tvTitle.setText(fromType == 2 ? "我的视频" : "我的相册");
        tvRight.setText("添加");
        tvEmpty.setText(fromType == 2 ? "还没有视频，点击右上角添加" : "还没有照片，点击右上角添加");
        rvAlbum.setLayoutManager(new GridLayoutManager(mActivity, 4));
        adapter = new CommonAdapter<AlbumInfo.DataBean>(mActivity, R.layout.item_mine_video, album) {
            @Override
            protected void convert(ViewHolder holder, AlbumInfo.DataBean item, int position) {
                RelativeLayout rl = holder.getView(R.id.rl_video_cover);
                AutoViwHeightUtil.setGridItemHeight(mActivity, rl, 1, 1, 50, 4);
                // Videos show their cover image and photos show the photo itself.
                Glide.with(mActivity).load(fromType == 2 ? item.getFirstImg() : item.getImgUrl())
                        .into((ImageView) holder.getView(R.id.iv_item_img));
                holder.setVisible(R.id.iv_icon_video, fromType == 2);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                curPosition = position;
                deleteDialog.show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvAlbum.setAdapter(adapter);
        // Built once and reused for every delete; curPosition decides which item the ok button
        // removes.
        deleteDialog = new CommonDialog(mActivity, "提示", fromType == 2 ? "确定删除该视频？" : "确定删除该照片？",
                "确定", "取消", false, new CommonDialog.OkListener() {
            @Override
            public void ok() {
                showProgress();
                // Deletes by the item's imgId sent as a string; the result goes to the shared
                // changed callback.
                albumModel.deleteImage(getToken(), album.get(curPosition).getImgId() + "", changed);
            }
        });
        // Upload results are delivered as messages to mHandler, so mHandler must exist before any
        // upload starts.
        ossService = ImageFactory.initOSS(mActivity, "http://oss-cn-hangzhou.aliyuncs.com", "timelend", mHandler);
        load();
    }

    private void load() {
        showProgress();
        albumModel.getAlbum(getToken(), fromType + "", new OnHttpCallBack<AlbumInfo>() {
            @Override
            public void onSuccessful(AlbumInfo info) {
                hideProgress();
                // Refills the adapter's own list in place instead of replacing it, so the adapter
                // sees the new items.
                album.clear();
                if (info.getData() != null) {
                    album.addAll(info.getData());
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(album.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFaild(String message) {
                hideProgress();
                ToastUtils.ShowError(mActivity, message);
            }
        });
    }

    /** After an add or a delete: the edit screen reloads when it shows again. */
    private OnHttpCallBack<CommonEmptyInfo> changed = new OnHttpCallBack<CommonEmptyInfo>() {
        @Override
        public void onSuccessful(CommonEmptyInfo result) {
            hideProgress();
            // A static flag that only this callback sets, to 1.
            HomePageEditActivity.isChange = 1;
            ToastUtils.ShowSucess(mActivity, result.getMessage());
            // Asks the server for the album again instead of editing the list locally, so the grid
            // matches what the server stored.
            load();
        }

        @Override
        public void onFaild(String message) {
            hideProgress();
            ToastUtils.ShowError(mActivity, message);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled pick, other request codes and a missing result.
        if (requestCode != 0 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Turns the picked content Uri into a file path; without a path there is nothing to
        // upload.
        String path = MiPictureHelper.getPath(mActivity, data.getData());
        if (path == null) {
            ToastUtils.ShowError(mActivity, "无法读取所选文件");
            return;
        }
        showProgress();
        if (fromType == 2) {
            // The key comes from the current time in milliseconds, in the form
            // "video/<millis>.mp4".
            videoKey = "video/" + System.currentTimeMillis() + ".mp4";
            // The cover frame is written before the video upload starts, so coverPath is already
            // set when the first upload message is handled.
            coverPath = firstFrame(path);
            ossService.asyncPutImage(videoKey, path);
        } else {
            // Photos are compressed before upload; only the compressed file is sent, and a
            // compression error ends the add with a toast.
            Luban.get(this).load(new File(path)).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    ossService.asyncPutImage("image/" + System.currentTimeMillis() + ".jpg", file.getPath());
                }

                @Override
                public void onError(Throwable e) {
                    hideProgress();
                    ToastUtils.ShowError(mActivity, "上传失败");
                }
            }).launch();
        }
    }

    /** The video's first frame as a JPEG in the cache, or null when it cannot be read. */
    private String firstFrame(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            retriever.release();
            if (frame == null) {
                return null;
            }
            File file = new File(getCacheDir(), "frame_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any result other than success ends the add, including a failed cover upload after
            // the video itself went up.
            if (msg.what != OssService.UPLOAD_SUCCESS) {
                hideProgress();
                ToastUtils.ShowError(mActivity, "上传失败");
                return;
            }
            // The message carries the key of the upload that just finished.
            String key = (String) msg.obj;
            if (fromType != 2) {
                albumModel.addImage(getToken(), key, changed);
            } else if (key.equals(videoKey) && coverPath != null) {
                String cover = coverPath;
                // Cleared before the cover upload, so the cover's own success message falls
                // through to addVideo below.
                coverPath = null;
                ossService.asyncPutImage("image/" + System.currentTimeMillis() + ".jpg", cover);
            } else {
                // Video then cover: the second message brings the cover key, giving
                // addVideo(videoKey, coverKey). With no cover, the first message brings videoKey
                // itself, giving addVideo(videoKey, "").
                albumModel.addVideo(getToken(), videoKey, key.equals(videoKey) ? "" : key, changed);
            }
        }
    };

    private String getToken() {
        // Returns "" when no token is stored.
        return spUtil.getStringValue("token", "");
    }

    private void showProgress() {
        // Closes any earlier dialog before creating a new one, since this field only keeps the
        // newest, as when a delete reloads the list.
        LoadingDialogUtil.closeDialog(loadingDialog);
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    private void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }
}
