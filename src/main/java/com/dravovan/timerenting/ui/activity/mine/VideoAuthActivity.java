/*
 * Runs the video verification screen. It loads and shows the current check status, lets the user
 * pick a video and a cover image through the system chooser, and on submit uploads both before the
 * presenter sends them for review. Uploads run in sequence through mHandler: the first success
 * message counts as the video and starts the cover upload, and the second counts as the cover and
 * calls setVideoAuth. videoStr and cover stay empty until their uploads succeed, and the presenter
 * reads them through getVideoStr and getCover.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.VideoAuthContract;
import com.dravovan.timerenting.model.mine.VideoAuthInfo;
import com.dravovan.timerenting.presenter.VideoAuthPresenter;
import com.talvavel.commonutils.oss.ImageFactory;
import com.talvavel.commonutils.oss.OssService;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.MiPictureHelper;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.ToastUtils;

/**
 * 视频认证: shows the state of the video check; the user picks a video and its cover, both go to
 * OSS one after the other, then their keys are sent for review.
 */
public class VideoAuthActivity extends BaseActivity implements VideoAuthContract.IVideoAuthView {
    /**
     * Indexed by the server's videoStatus; showVideoAuth falls back to index 0 for any value
     * outside 0 to 3.
     */
    private static final String[] STATES = {"未认证", "审核中", "已认证", "未通过，请重新提交"};
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    private VideoAuthPresenter videoAuthPresenter;
    private OssService ossService;
    private Dialog loadingDialog;
    /**
     * Local file paths from the chooser; they stay null until a pick resolves to a path.
     */
    private String videoPath, coverPath;
    /**
     * Object keys chosen at submit time, before any upload starts.
     */
    private String videoKey, coverKey;
    /**
     * Each is set only after its own upload succeeds, and an empty videoStr is how the handler
     * tells the first success from the second.
     */
    private String videoStr = "", cover = "";

    @OnClick({R.id.iv_back, R.id.tv_video, R.id.iv_cover, R.id.tv_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_video:
                pick("video/*", 1);
                break;
            case R.id.iv_cover:
                pick("image/*", 2);
                break;
            case R.id.tv_submit:
                if (StringUtil.isEmpty(videoPath) || StringUtil.isEmpty(coverPath)) {
                    showErrorMsg("请选择视频和封面");
                    return;
                }
                showProgress();
                // Both values are reset, so a retry after a failed or a finished upload again
                // treats the first success as the video.
                videoStr = "";
                cover = "";
                // One timestamp names both objects, so they share a number; for example, time 1234
                // gives video/1234.mp4 and image/1234.jpg.
                long time = System.currentTimeMillis();
                videoKey = "video/" + time + ".mp4";
                coverKey = "image/" + time + ".jpg";
                // Only the video upload starts here; the cover upload waits for the video's
                // success message in mHandler.
                ossService.asyncPutImage(videoKey, videoPath);
                break;
        }
    }

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // Request code 1 means video and 2 means image, and onActivityResult depends on these same
        // codes.
        startActivityForResult(Intent.createChooser(intent, requestCode == 1 ? "选择视频" : "选择图片"), requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_auth;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("视频认证");
        ossService = ImageFactory.initOSS(mActivity, "http://oss-cn-hangzhou.aliyuncs.com", "timelend", null);
        // Upload results come back only through this handler, so it must be set before any submit.
        ossService.setHandler(mHandler);
        videoAuthPresenter = new VideoAuthPresenter(this);
        videoAuthPresenter.getVideoAuth();
    }

    /** The video is uploaded first, then the cover, then both keys are sent. */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message other than UPLOAD_SUCCESS counts as a failure of whichever file was
            // uploading; the next submit resets both keys.
            if (msg.what == OssService.UPLOAD_SUCCESS) {
                if (StringUtil.isEmpty(videoStr)) {
                    videoStr = videoKey;
                    ossService.asyncPutImage(coverKey, coverPath);
                } else {
                    // Second success: the cover is done, so the presenter can now read both keys.
                    cover = coverKey;
                    videoAuthPresenter.setVideoAuth();
                }
            } else {
                hideProgress();
                showErrorMsg("上传失败");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, leaves the earlier choice untouched.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = MiPictureHelper.getPath(mActivity, data.getData());
        if (requestCode == 1) {
            videoPath = path;
            // The label changes only for a resolved path, but a null path still overwrites
            // videoPath.
            if (path != null) {
                tvVideo.setText("已选择视频（点击重选）");
            }
        } else if (requestCode == 2) {
            coverPath = path;
            Glide.with(mActivity).load("file://" + path).into(ivCover);
        }
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public void showProgress() {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public String getVideoStr() {
        return videoStr;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public void showVideoAuth(VideoAuthInfo videoAuthInfo) {
        VideoAuthInfo.DataBean data = videoAuthInfo.getData();
        // A missing data object is treated as status 0.
        int status = data == null ? 0 : data.getVideoStatus();
        tvStatus.setText("认证状态：" + (status >= 0 && status < STATES.length ? STATES[status] : STATES[0]));
        // The server's frame is shown only while no local cover has been picked, so the reload
        // after a submit does not replace the user's picture.
        if (data != null && StringUtil.isEmpty(coverPath) && !StringUtil.isEmpty(data.getFrame())) {
            Glide.with(mActivity).load(data.getFrame()).into(ivCover);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public void showInfo(String msg) {
        ToastUtils.ShowSucess(mActivity, msg);
        // the submitted video is now under review
        videoAuthPresenter.getVideoAuth();
    }
}
