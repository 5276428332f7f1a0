/*
 * Edits the signed-in user's profile. initData asks the presenter for the profile and the city
 * list, and userShow and showCity fill the screen and the picker data. Each editable field opens a
 * dialog, a picker or a child screen. The chosen value is written into personInfoEditInfo and into
 * a string field, updateType is set, and updatePersonInfo is called; the presenter then calls
 * getData, which builds a request carrying only that one field. Avatar changes go from the popup
 * to the gallery or camera, then UCrop, then ossService, and mHandler submits the new avatar once
 * the upload succeeds. onResume reloads the profile when the static isChange flag is 1.
 */
package com.dravovan.timerenting.ui.activity.mine;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talvavel.commonutils.oss.ImageFactory;
import com.talvavel.commonutils.oss.OssService;
import com.talvavel.commonutils.utils.AutoViwHeightUtil;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.MiPictureHelper;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.base.adapterutils.SpacesItemDecoration;
import com.dravovan.timerenting.contract.UpdatePersonInfoContract;
import com.dravovan.timerenting.model.mine.PersonInfo;
import com.dravovan.timerenting.model.mine.UpdatePersonInfo;
import com.dravovan.timerenting.model.user.CityInfo;
import com.dravovan.timerenting.presenter.UpdatePersonInfoPresenter;
import com.dravovan.timerenting.ui.view.AgeDialog;
import com.dravovan.timerenting.ui.view.GlideCircleTransform;
import com.dravovan.timerenting.ui.view.ImageUploadPopwindow;
import com.dravovan.timerenting.ui.view.SizeDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xxsh.neu.android.com.mylibrary.Luban;
import xxsh.neu.android.com.mylibrary.OnCompressListener;

public class HomePageEditActivity extends BaseActivity implements UpdatePersonInfoContract.IUpdatePersonInfoView {
    @BindView(R.id.tv_account) TextView tvAccount;
    @BindView(R.id.tv_ids) TextView tvIds;
    @BindView(R.id.ll_head) LinearLayout llHead;
    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.ll_name) LinearLayout llName;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.ll_sex) LinearLayout llSex;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.ll_age) LinearLayout llAge;
    @BindView(R.id.tv_age) TextView tvAge;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_tags) TextView tvTags;
    @BindView(R.id.tv_skill) TextView tvSkill;
    @BindView(R.id.ll_height) LinearLayout llHeight;
    @BindView(R.id.tv_height) TextView tvHeight;
    @BindView(R.id.ll_size) LinearLayout llSize;
    @BindView(R.id.tv_size) TextView tvSize;
    @BindView(R.id.rl_signature) RelativeLayout rlSignature;
    @BindView(R.id.tv_signature) TextView tvSignature;
    @BindView(R.id.ll_location) LinearLayout llLocation;
    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.view_empty) View viewEmpty;
    @BindView(R.id.ll_album_title) LinearLayout llAlbumTitle;
    @BindView(R.id.ll_album) LinearLayout llAlbum;
    @BindView(R.id.rl_album_add) RelativeLayout rlAlbumAdd;
    @BindView(R.id.rv_album) RecyclerView rvAlbum;
    @BindView(R.id.ll_video_title) LinearLayout llVideoTitle;
    @BindView(R.id.ll_video) LinearLayout llVedio;
    @BindView(R.id.rl_video_add) RelativeLayout rlVideoAdd;
    @BindView(R.id.rv_video) RecyclerView rvVideo;
    @BindView(R.id.rv_tags) RecyclerView rvTags;
    @BindView(R.id.view_skill_empty) View viewSkillEmpty;
    @BindView(R.id.iv_basic_none) ImageView ivBasicNone;
    @BindView(R.id.iv_skill_none) ImageView ivSkillNone;
    @BindView(R.id.iv_album_none) ImageView ivAlbumNone;
    @BindView(R.id.iv_image_none) ImageView ivImageNone;
    @BindView(R.id.iv_video_none) ImageView ivVideoNone;
    @BindView(R.id.iv_tags_none) ImageView ivTagsNone;


    @BindView(R.id.tv_signtext) TextView tvSigntext;

    @BindView(R.id.tv_basic) TextView tvBasic;
    @BindView(R.id.tv_image) TextView tvImage;
    @BindView(R.id.tv_album) TextView tvAlbum;
    @BindView(R.id.iv_album) ImageView ivAlbum;
    @BindView(R.id.tv_video) TextView tvVideo;
    @BindView(R.id.iv_video) ImageView ivVideo;
    @BindView(R.id.tf_tags) TagFlowLayout tfTags;


    /**
     * Serialized values for the pending single-field update; getData reads whichever one matches
     * updateType, so each is assigned before updatePersonInfo is called.
     */
    private String sexStr;
    private String ageStr;
    private String heightStr;
    private String sizeStr;
    private UpdatePersonInfoPresenter updatePersonInfoPresenter;
    /**
     * Replaced wholesale by userShow; the click handlers and dialog callbacks read and write its
     * data object directly, so checkBasic sees local edits before any reload.
     */
    private PersonInfo personInfoEditInfo = new PersonInfo();
    private SizeDialog sizeDialog;
    private AgeDialog ageDialog;
    /**
     * Chooses the branch in getData; any value other than 1 to 5 falls through to the measurements
     * branch, so it must be set before every updatePersonInfo call.
     */
    private int updateType; //1性别，2地区，3头像，4年龄，5:身高，6三围
    /**
     * Backing list of the TagFlowLayout adapter, reassigned from the profile in every userShow.
     */
    private List<PersonInfo.DataBean.TagsBean> tags = new ArrayList<>();
    private Dialog loadingDialog;
    private TagAdapter<PersonInfo.DataBean.TagsBean> adapter;
    /**
     * Single dispatcher for all bound click targets; each case either opens a selector that
     * submits its own update or starts another screen.
     */
    @OnClick({R.id.iv_back, R.id.ll_head, R.id.ll_name, R.id.ll_sex, R.id.ll_age,
            R.id.ll_location, R.id.rl_signature, R.id.ll_height, R.id.ll_size,
            R.id.ll_album_title, R.id.ll_album, R.id.ll_video_title, R.id.ll_video, R.id.ll_tags, R.id.ll_skill})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_head:
                imageUploadPopwindow.show();
                break;
            case R.id.ll_name:
                Intent nameIntent = new Intent(mActivity, PersonSetNameActivity.class);
                // Passes the current nickname; the new one comes back in onActivityResult under
                // request code 1000 with result code 200.
                nameIntent.putExtra("data", personInfoEditInfo.getData().getNickName());
                startActivityForResult(nameIntent, 1000);
                break;
            case R.id.ll_sex:
                initSexOptionsPicker();
                break;
            case R.id.ll_age:
                // An age of 0 is treated as unset, so the dialog opens at 20 instead of the stored
                // value; the selectable range is 1 to 100.
                if (personInfoEditInfo.getData().getAge()==0){
                    ageDialog = new AgeDialog(mActivity, 1, 100, 20, new AgeDialog.selectListener() {
                        @Override
                        public void select(int num) {
                            // The label is updated from the chosen number right away, not from the
                            // server reply.
                            ageStr = num + "";
                            updateType = 4;
                            personInfoEditInfo.getData().setAge(num);
                            updatePersonInfoPresenter.updatePersonInfo();
                            tvAge.setText(ageStr + "岁");
                        }
                    });
                }else {

                    ageDialog = new AgeDialog(mActivity, 1, 100, personInfoEditInfo.getData().getAge(), new AgeDialog.selectListener() {

                        @Override
                        public void select(int num) {
                            ageStr = num + "";
                            updateType = 4;
                            personInfoEditInfo.getData().setAge(num);
                            updatePersonInfoPresenter.updatePersonInfo();
                            tvAge.setText(ageStr + "岁");
                        }
                    });
                }

                ageDialog.show();
                break;
            case R.id.ll_location:
                initOptionPicker();
                break;
            case R.id.rl_signature:
                Intent signIntent = new Intent(mActivity, PersonSetSignatureActivity.class);
                signIntent.putExtra("data", personInfoEditInfo.getData().getSignature());
                startActivityForResult(signIntent, 1005);
                break;
            case R.id.ll_height:
                // A height of 0 counts as unset and the dialog opens at 170 within 80 to 220;
                // otherwise it starts at the stored height.
                if (personInfoEditInfo.getData().getHeight()==0){
                    ageDialog = new AgeDialog(mActivity, 80, 220, 170, new AgeDialog.selectListener() {
                        @Override
                        public void select(int num) {
                            heightStr = num + "";
                            updateType = 5;
                            personInfoEditInfo.getData().setHeight(num);
                            updatePersonInfoPresenter.updatePersonInfo();
                            tvHeight.setText(heightStr + "cm");
                        }
                    });
                }else {
                    ageDialog = new AgeDialog(mActivity, 80, 220, personInfoEditInfo.getData().getHeight(), new AgeDialog.selectListener() {
                        @Override
                        public void select(int num) {
                            heightStr = num + "";
                            updateType = 5;
                            personInfoEditInfo.getData().setHeight(num);
                            updatePersonInfoPresenter.updatePersonInfo();
                            tvHeight.setText(heightStr + "cm");
                        }
                    });
                }

                ageDialog.show();
                break;
            case R.id.ll_size:
                // The stored measurements are reused only when there are at least three and the
                // first is nonzero; otherwise the dialog starts at 85, 65 and 85 within 60 to 100.
                if (personInfoEditInfo.getData().getMeasurements() != null && personInfoEditInfo.getData().getMeasurements().size() > 2&&personInfoEditInfo.getData().getMeasurements().get(0)!= 0) {
                    sizeDialog = new SizeDialog(mActivity, 60, 100,
                            personInfoEditInfo.getData().getMeasurements().get(0),
                            personInfoEditInfo.getData().getMeasurements().get(1),
                            personInfoEditInfo.getData().getMeasurements().get(2), new SizeDialog.selectListener() {
                        @Override
                        public void select(int value1, int value2, int value3) {
                            Gson gson = new Gson();
                            List<Integer> sizes = new ArrayList<>();
                            sizes.add(value1);
                            sizes.add(value2);
                            sizes.add(value3);
                            // Gson serializes the three values as a JSON array; choosing 88, 62
                            // and 90 gives "[88,62,90]", which getData sends as the measurements
                            // field.
                            sizeStr = gson.toJson(sizes);
                            personInfoEditInfo.getData().setMeasurements(sizes);
                            tvSize.setText(value1 + "/" + value2 + "/" + value3 + "cm");
                            updateType = 6;
                            updatePersonInfoPresenter.updatePersonInfo();
                        }
                    });
                } else {
                    sizeDialog = new SizeDialog(mActivity, 60, 100, 85, 65, 85, new SizeDialog.selectListener() {
                        @Override
                        public void select(int value1, int value2, int value3) {
                            Gson gson = new Gson();
                            List<Integer> sizes = new ArrayList<>();
                            sizes.add(value1);
                            sizes.add(value2);
                            sizes.add(value3);
                            sizeStr = gson.toJson(sizes);
                            personInfoEditInfo.getData().setMeasurements(sizes);
                            tvSize.setText(value1 + "/" + value2 + "/" + value3 + "cm");
                            updateType = 6;
                            updatePersonInfoPresenter.updatePersonInfo();
                        }
                    });
                }

                sizeDialog.show();
                break;
            // The album title row and the album body open the same screen with fromType 1; the
            // video rows below use fromType 2.
            case R.id.ll_album_title:
                Intent alIntent = new Intent(mActivity, AlbumActivity.class);
                alIntent.putExtra("fromType", 1);
                startActivity(alIntent);
                break;
            case R.id.ll_album:
                Intent albumIntent = new Intent(mActivity, AlbumActivity.class);
                albumIntent.putExtra("fromType", 1);
                startActivity(albumIntent);
                break;
            case R.id.ll_video_title:
                Intent vIntent = new Intent(mActivity, AlbumActivity.class);
                vIntent.putExtra("fromType", 2);
                startActivity(vIntent);
                break;
            case R.id.ll_video:
                Intent videoIntent = new Intent(mActivity, AlbumActivity.class);
                videoIntent.putExtra("fromType", 2);
                startActivity(videoIntent);
                break;
            // Tags and skills are edited on separate screens; these return no result, and the data
            // shown here changes only when userShow runs again.
            case R.id.ll_tags:
                Intent tagIntent = new Intent(mActivity, TagsActivity.class);
                tagIntent.putExtra("fromType", 1);
                startActivity(tagIntent);
                break;
            case R.id.ll_skill:
                startActivity(new Intent(mActivity, SkillsActivity.class));
                break;
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_page_edit;
    }

    /**
     * Static, so it is shared by every instance and survives across screens; when it is 1,
     * onResume clears it and reloads the profile once.
     */
    public static int isChange = 0;
    /**
     * 加载数据的方法
     */
    @Override
    public void initData() {

        super.initData();
        // The Chinese strings assigned in this method, and the toast and label texts elsewhere,
        // are user-facing UI text.
        tvTitle.setText("编辑个人资料(1/3)");
        TextUtils.TextBold(tvAccount);
        TextUtils.TextBold(tvBasic);
        TextUtils.TextBold(tvImage);
        TextUtils.TextBold(tvAlbum);
        TextUtils.TextBold(tvVideo);
        TextUtils.TextBold(tvTags);
        TextUtils.TextBold(tvSkill);
        // The upload client reports results through mHandler, so the avatar submit happens in
        // handleMessage rather than here.
        ossService = ImageFactory.initOSS(HomePageEditActivity.this, "http://oss-cn-hangzhou.aliyuncs.com", "timelend", null);
        ossService.setHandler(mHandler);
        // Order matters: the sex picker index 0 is "女" and index 1 is "男", and
        // initSexOptionsPicker maps the picked text back to a code.
        sex.add("女");
        sex.add("男");
        imageUploadPopwindow = new ImageUploadPopwindow(mActivity, "相册", "拍照", new SelectListener());
        updatePersonInfoPresenter = new UpdatePersonInfoPresenter(this);

        // Both loads are requested here; the location picker's lists stay empty until showCity has
        // run.
        updatePersonInfoPresenter.userShow();
        updatePersonInfoPresenter.getCity();
    }

    /**
     * 从二级类回来刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isChange==1){
            // The flag is cleared before refetching, so a single change triggers exactly one
            // reload.
            isChange = 0;
            updatePersonInfoPresenter.userShow();
        }
    }

    @Override
    public void showProgress() {
        // The dialog handle is kept so that hideProgress, and Compress's error path, can close it.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String info) {
        // After a successful update, the completeness marker is recomputed from the locally edited
        // personInfoEditInfo.
        ToastUtils.ShowSucess(mActivity, info);
        checkBasic();

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public void back() {

    }

    /**
     * Builds a request holding only the field named by updateType, with every other argument
     * empty. For example, updateType 4 with ageStr "25" puts "25" in the third position; sex goes
     * second, height fifth, avatar key sixth, city id seventh and measurements eighth.
     */
    @Override
    public UpdatePersonInfo.DataBean getData() {
        return updateType == 1 ? new UpdatePersonInfo.DataBean("", sexStr, "", "", "", "", "", "", "")
                : updateType == 2 ? new UpdatePersonInfo.DataBean("", "", "", "", "", "", cityId, "", "")
                : updateType == 3 ? new UpdatePersonInfo.DataBean("", "", "", "", "", mImageUrl, "", "", "")
                : updateType == 4 ? new UpdatePersonInfo.DataBean("", "", ageStr, "", "", "", "", "", "")
                : updateType == 5 ? new UpdatePersonInfo.DataBean("", "", "", "", heightStr, "", "", "", "")
                :new UpdatePersonInfo.DataBean("", "", "", "", "", "", "", sizeStr, "");
    }

    @Override
    public String getToken() {
        // Reads the token from shared preferences and returns "" when none is stored.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public void userShow(PersonInfo info) {
        //把信息传过去
        personInfoEditInfo = info;
        // The ID comes from stored preferences, not from the profile response.
        tvIds.setText("ID：" + spUtil.getStringValue("userId", ""));
        if (!StringUtil.isEmpty(info.getData().getHeadimg())) {
            Glide.with(mActivity).load(info.getData().getHeadimg()).into(ivHead);
        }
        if (StringUtil.isEmpty(info.getData().getNickName())) {
            tvName.setText("未设置");
        } else {
            tvName.setText(info.getData().getNickName());
        }
        // Sex codes: 0 shows as unset, 1 as male, and any other value as female.
        if (info.getData().getSex() == 0) {
            tvSex.setText("未设置");
        } else if (info.getData().getSex()  == 1) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        tvAge.setText(info.getData().getAge() + "岁");
        tvHeight.setText(info.getData().getHeight() + "cm");
        // Shown as first/second/third followed by "cm", for example "88/62/90cm"; a null or empty
        // list shows as unset.
        if (info.getData().getMeasurements() != null && info.getData().getMeasurements().size() > 0) {
            tvSize.setText(String.valueOf(info.getData().getMeasurements().get(0)) +"/"+
                    String.valueOf(info.getData().getMeasurements().get(1)) +"/"+
                    String.valueOf(info.getData().getMeasurements().get(2)) + "cm");
        } else {
            tvSize.setText("未设置");
        }
        if (StringUtil.isEmpty(info.getData().getSignature())) {
            tvSignature.setText("未设置");
        } else {
            tvSignature.setText(info.getData().getSignature());
        }
        if (info.getData().getCity() == null) {
            tvLocation.setText("未设置");

        } else {
            tvLocation.setText(info.getData().getCity());
        }

        //各种标签
        tags = personInfoEditInfo.getData().getTags();
        if(tags!=null && tags.size()>0){
            viewEmpty.setVisibility(View.GONE);
            ivTagsNone.setVisibility(View.GONE);
        }else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivTagsNone.setVisibility(View.VISIBLE);
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each tag is inflated from item_tag_edit with tfTags as parent but not attached, since
        // the flow layout adds the returned view itself.
        adapter = new TagAdapter<PersonInfo.DataBean.TagsBean>(tags)
        {
            @Override
            public View getView(FlowLayout parent, int position, PersonInfo.DataBean.TagsBean s)
            {
                TextView cbTag = (TextView) mInflater.inflate(R.layout.item_tag_edit,
                        tfTags, false);
                cbTag.setText(s.getTagName());
                return cbTag;
            }
        };
        tfTags.setAdapter(adapter);

        // Skill categories appear as a horizontal strip of round images; when there are none, the
        // strip is hidden and the empty markers are shown.
        if (info.getData().getCategories()!=null && info.getData().getCategories().size() > 0){
            rvTags.setVisibility(View.VISIBLE);
            initCates(info.getData().getCategories());
            viewSkillEmpty.setVisibility(View.GONE);
            ivSkillNone.setVisibility(View.GONE);
        }else {
            rvTags.setVisibility(View.GONE);
            viewSkillEmpty.setVisibility(View.VISIBLE);
            ivSkillNone.setVisibility(View.VISIBLE);
        }
        // With photos, the add placeholder is hidden and the grid is shown; with none, the
        // reverse. The video block below follows the same rule.
        if (info.getData().getPhoto() != null && info.getData().getPhoto().size() > 0) {
            rlAlbumAdd.setVisibility(View.GONE);
            rvAlbum.setVisibility(View.VISIBLE);
            initAlbum(info.getData().getPhoto());
            ivAlbumNone.setVisibility(View.GONE);
        } else {
            rlAlbumAdd.setVisibility(View.VISIBLE);
            rvAlbum.setVisibility(View.GONE);
            ivAlbumNone.setVisibility(View.VISIBLE);
        }
        if (info.getData().getVideo() != null && info.getData().getVideo().size() > 0) {
            rlVideoAdd.setVisibility(View.GONE);
            rvVideo.setVisibility(View.VISIBLE);
            initVideo(info.getData().getVideo());
            ivVideoNone.setVisibility(View.GONE);
        } else {
            rlVideoAdd.setVisibility(View.VISIBLE);
            rvVideo.setVisibility(View.GONE);
            ivVideoNone.setVisibility(View.VISIBLE);
        }
    }

    private List<CityInfo.DataBean> city = new ArrayList<>();

    @Override
    public void showCity(CityInfo cityInfo) {
        // Builds parallel picker lists in the same order as city, so the picker's indexes map
        // back: options1Items holds province names and options2Items holds each province's city
        // names. Items are appended to the existing lists.
        city = cityInfo.getData();
        for (CityInfo.DataBean data : city) {
            options1Items.add(data.getName());
            ArrayList<String> cityList = new ArrayList<>();
            for (CityInfo.DataBean.SonBean son : data.getSon()) {
                cityList.add(son.getName());
            }
            options2Items.add(cityList);
        }
    }
    private String cityId;
    /*--------------------------------阿里云OSS相关------------------------------------*/
    public  OssService ossService;
    private ImageUploadPopwindow imageUploadPopwindow;
    private Uri cameraUri;
    private String mImageUrl = "";
    private String filePath;
    /**
     * Created on the main thread, so the Glide call and the view updates here are safe. Only
     * UPLOAD_SUCCESS is handled and other messages are ignored. The local file at filePath is
     * shown, while mImageUrl, the uploaded object key, is what getData sends as the avatar.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 上传成功后显示头像并提交
            if (msg.what==OssService.UPLOAD_SUCCESS){
                RequestOptions options = new RequestOptions();
                Glide.with(mActivity).load("file://" + filePath).
                        apply(options)
                        .into(ivHead);
                updateType = 3;
                updatePersonInfoPresenter.updatePersonInfo();
            }
        }
    };
    /**
     * Position 0 of the popup picks from the gallery; any other position takes a photo. Both paths
     * end in onActivityResult with result code RESULT_OK.
     */
    class SelectListener implements ImageUploadPopwindow.onSelectListener{
        @Override
        public void onSelect(int location) {
            if (location == 0) {  //从相册选择
                // Before KitKat a generic GET_CONTENT chooser is used, otherwise ACTION_PICK on
                // the image store; both use request code 0 so onActivityResult handles them alike.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                }
            } else {
                //拍照 获取SD卡文件夹
                String savePath = "";
                // When external storage is not mounted, savePath stays empty and no camera intent
                // is launched.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/sampleuser/Camera/";
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }
                }
                if (!StringUtil.isEmpty(savePath)) {
                    // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String fileName = "osc_" + timeStamp + ".jpg";
                    File out = new File(savePath, fileName);
                    cameraUri = Uri.fromFile(out);
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (currentapiVersion < Build.VERSION_CODES.N) {
                        // 从文件中创建uri
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(intent, 1);
                    } else {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
                        Uri contentUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        }
    }
    /*--------------------------------阿里云OSS 上传图片END------------------------------------*/

    /*------------------------------- 城市 ------------------------*/
    private String mCityHeader;
    private String mCityFooter;
    private ArrayList<String> options1Items = new ArrayList<>();//省份城市
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Builds a two-level province and city picker with dismissal by touching outside disabled.
     */
    private void initOptionPicker() {//条件选择器

        // The selected names are mapped back to a city id by scanning city for the matching
        // province, then its matching city. The scan stops after the first matching province. If
        // no city matches, id stays 0 and the label is set to "".
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(HomePageEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mCityHeader = options1Items.get(options1);
                mCityFooter = options2Items.get(options1).get(options2);
                int id = 0;
                String cityName = "";
                for (int i = 0; i < city.size(); i++) {
                    CityInfo.DataBean dataBean = city.get(i);
                    String area = dataBean.getName();
                    if (mCityHeader.equals(area)) {
                        List<CityInfo.DataBean.SonBean> son = dataBean.getSon();
                        for (int j = 0; j < son.size(); j++) {
                            CityInfo.DataBean.SonBean sonBean = son.get(j);
                            if (mCityFooter.equals(sonBean.getName())) {
                                id = sonBean.getId();
                                cityName = sonBean.getName();
                            }
                        }
                        break;
                    }
                }
                updateType = 2;
                cityId = id + "";
                tvLocation.setText(cityName);
                updatePersonInfoPresenter.updatePersonInfo();
            }
        })
                .setDividerColor(0xff9a9a9a)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff565656)
                .setSubmitColor(0xff565656)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xffc1c1c1)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();
        // Uses the lists filled by showCity; options2Items.get(options1) must line up with
        // options1Items for the lookup to work.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    private ArrayList<String> sex = new ArrayList<>();
    private String mUpdateSex;
    /**
     * Single-column picker over the sex list built in initData.
     */
    private void initSexOptionsPicker() {//条件选择器
        OptionsPickerView SexOptions = new OptionsPickerView.Builder(HomePageEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mUpdateSex = sex.get(options1);
                tvSex.setText(mUpdateSex);
                String index;
                // Text ending in "男" becomes "1" and text ending in "女" becomes "-1"; anything
                // else becomes "0". This code string is what getData sends.
                if (mUpdateSex.endsWith("男")) {
                    index = "1";
                } else if (mUpdateSex.endsWith("女")) {
                    index = "-1";
                } else {
                    index = "0";
                }
                sexStr = index;
                updateType = 1;
                updatePersonInfoPresenter.updatePersonInfo();
            }
        }).setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setDividerColor(0xff9a9a9a)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff565656)
                .setSubmitColor(0xff565656)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xffc1c1c1)
                .setContentTextSize(16)
                .build();
        SexOptions.setNPicker(sex, null, null);
        SexOptions.show();
    }

    /**
     * Both GalleryFinal request codes lead to the same compress-and-upload path.
     */
    private static final int GALLERY_REQUEST_REPLACE_CODE = 1;
    private static final int GALLERY_REQUEST_TAKE_CODE = 2;
    /**
     * Successful picks for either known code are compressed and uploaded; failures are ignored
     * without feedback.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            switch (reqeustCode) {
                case GALLERY_REQUEST_REPLACE_CODE:
                    upPhotoOss(resultList);
                    break;
                case GALLERY_REQUEST_TAKE_CODE:
                    upPhotoOss(resultList);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };
    /**
     * Result code 200 is returned by the child edit screens: 1000 is the name, 1005 the signature
     * and 2000 an image path to upload. RESULT_OK comes from the system picker, the camera and
     * UCrop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                case 1000: //设置名字
                    // The local model is updated as well as the label, so checkBasic and the next
                    // dialog see the new value without a reload.
                    personInfoEditInfo.getData().setNickName(data.getStringExtra("data"));
                    tvName.setText(data.getStringExtra("data"));
                    checkBasic();
                    break;
                case 1005: //个签
                    personInfoEditInfo.getData().setSignature(data.getStringExtra("data"));
                    tvSignature.setText(data.getStringExtra("data"));
                    checkBasic();
                    break;
                case 2000:
                    // The object key is "image/" plus the current milliseconds plus ".jpg"; for
                    // example, 123 ms gives "image/123.jpg". mHandler later submits this key as
                    // the avatar.
                    mImageUrl = "image/" + System.currentTimeMillis() + ".jpg";
                    filePath = data.getStringExtra("path");
                    ossService.asyncPutImage(mImageUrl, filePath);
                    break;
                default:break;
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode ==0) {//相册
                Uri selectedImage =data.getData();
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // Crop output goes to the app cache as a timestamped PNG, matching the compression
                // format set below.
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "mkHeadImage"+timeStamp+".png"));
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                UCrop uCrop = UCrop.of(selectedImage, destinationUri);
                uCrop.withOptions(options);
                // Forces a square crop no larger than the screen width; on a 1080-pixel-wide
                // screen the result is at most 1080 by 1080.
                uCrop.withAspectRatio(1, 1).withMaxResultSize(screenWidth, screenWidth).start(HomePageEditActivity.this);
            } else if (requestCode ==1) {//拍照
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "miaoyingHeadImage"+timeStamp+".png"));
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                // Crops the file written by the camera at cameraUri, which SelectListener set
                // before launching it.
                UCrop uCrop = UCrop.of(cameraUri, destinationUri);
                uCrop.withOptions(options);
                uCrop.withAspectRatio(1, 1).withMaxResultSize(screenWidth, screenWidth).start(HomePageEditActivity.this);
            }else if (requestCode== UCrop.REQUEST_CROP){
                // The cropped URI is turned into a file path for the uploader; the same path is
                // then shown in ivHead by mHandler.
                Uri croppedFileUri = UCrop.getOutput(data);
                filePath =  MiPictureHelper.getPath(mActivity,croppedFileUri);
                mImageUrl = "image/" + System.currentTimeMillis() + ".jpg";
                ossService.asyncPutImage(mImageUrl, filePath);
            }
        }
    }

    /**
     * Four-column grid of video cover images; the spacing decoration is added only once, because
     * userShow can run again on the same view. A new adapter replaces the old one each time.
     */
    private void initVideo(List<PersonInfo.DataBean.VideoBean> video) {
        rvVideo.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvVideo.setHasFixedSize(true);
        if (rvVideo.getItemDecorationCount() == 0) {
            rvVideo.addItemDecoration(new SpacesItemDecoration(false, 5, 5, 5, 5));
        }
        rvVideo.setNestedScrollingEnabled(false);
        CommonAdapter<PersonInfo.DataBean.VideoBean> vedioAdapter = new CommonAdapter<PersonInfo.DataBean.VideoBean>(mActivity, R.layout.item_mine_video, video) {
            @Override
            protected void convert(ViewHolder holder, PersonInfo.DataBean.VideoBean videoBean, int position) {

                RelativeLayout rl = holder.getView(R.id.rl_video_cover);
                AutoViwHeightUtil.setGridItemHeight(mActivity, rl, 1, 1, 50, 4);
                Glide.with(mActivity).load(videoBean.getFirstImg()).into((ImageView) holder.getView(R.id.iv_item_img));
                holder.getView(R.id.iv_icon_video).setVisibility(View.VISIBLE);
            }
        };
        rvVideo.setAdapter(vedioAdapter);
    }

    /**
     * Same layout and item view as the video grid, but with the play icon hidden and photo URLs
     * loaded.
     */
    private void initAlbum(List<PersonInfo.DataBean.PhotoBean> photo) {
        rvAlbum.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvAlbum.setHasFixedSize(true);
        if (rvAlbum.getItemDecorationCount() == 0) {
            rvAlbum.addItemDecoration(new SpacesItemDecoration(false, 5, 5, 5, 5));
        }
        rvAlbum.setNestedScrollingEnabled(false);
        CommonAdapter<PersonInfo.DataBean. PhotoBean> albumAdapter = new CommonAdapter<PersonInfo.DataBean.PhotoBean>(mActivity, R.layout.item_mine_video,photo) {
            @Override
            protected void convert(ViewHolder holder, PersonInfo.DataBean.PhotoBean photoBean, int position) {

                RelativeLayout rl = holder.getView(R.id.rl_video_cover);
                AutoViwHeightUtil.setGridItemHeight(mActivity, rl, 1, 1, 50, 4);
                Glide.with(mActivity).load(photoBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_img));
                holder.getView(R.id.iv_icon_video).setVisibility(View.GONE);
            }
        };
        rvAlbum.setAdapter(albumAdapter);
    }

    /**
     * Horizontal list of category images, each center-cropped and drawn round through
     * GlideCircleTransform; the 20-unit spacing decoration is added only once.
     */
    private void initCates(List<PersonInfo.DataBean.CategoriesBean> categories) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (rvTags.getItemDecorationCount() == 0) {
            rvTags.addItemDecoration(new SpacesItemDecoration(false, 20, 0, 0, 0));
        }
        rvTags.setLayoutManager(layoutManager);
        rvTags.setHasFixedSize(true);
        CommonAdapter<PersonInfo.DataBean.CategoriesBean> adapter = new CommonAdapter<PersonInfo.DataBean.CategoriesBean>(mActivity, R.layout.item_mine_cate,categories) {
            @Override
            protected void convert(ViewHolder holder, PersonInfo.DataBean.CategoriesBean tagsBean, int position) {
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.transform(new GlideCircleTransform(mActivity));
                Glide.with(mActivity).load(tagsBean.getImgUrl()).apply(options).into((ImageView) holder.getView(R.id.iv_item_img));
            }
        };
        rvTags.setAdapter(adapter);
    }
    private void checkBasic(){
        // The "basic info incomplete" marker is shown if any required field is empty or 0.
        // Measurement indexes 0 to 2 are read whenever the list holds three.
        if (StringUtil.isEmpty(personInfoEditInfo.getData().getHeadimg())||
                StringUtil.isEmpty(personInfoEditInfo.getData().getNickName())||
                personInfoEditInfo.getData().getCityInfo()==null||
                personInfoEditInfo.getData().getSex()==0||
                personInfoEditInfo.getData().getAge()==0||
                personInfoEditInfo.getData().getHeight()==0||
                personInfoEditInfo.getData().getMeasurements()==null||
                personInfoEditInfo.getData().getMeasurements().size()<3||
                personInfoEditInfo.getData().getMeasurements().get(0)==0||
                personInfoEditInfo.getData().getMeasurements().get(1)==0||
                personInfoEditInfo.getData().getMeasurements().get(2)==0||
                StringUtil.isEmpty(personInfoEditInfo.getData().getSignature())){
            ivBasicNone.setVisibility(View.VISIBLE);
        }else {
            ivBasicNone.setVisibility(View.GONE);
        }
    }
    /**
     * Every picked photo is compressed and then uploaded on its own; a null or empty result shows
     * an error toast instead.
     */
    private void upPhotoOss(final List<PhotoInfo> resultList) {
        if (resultList != null && resultList.size() > 0) {
            for (PhotoInfo photo : resultList) {
                final String photoPath = photo.getPhotoPath();
                Compress(photoPath);
            }
        } else {
            ToastUtils.ShowError(mActivity, "你没有选择图片");
        }
    }
    /**
     * Compresses with Luban at THIRD_GEAR. On success it sets mImageUrl and filePath, the fields
     * mHandler reads when the upload reports success, then starts the upload.
     */
    private void Compress(String path) {
        Luban.get(this)
                .load(new File(path))
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mImageUrl = "image/" + System.currentTimeMillis() + ".jpg";
                        filePath = file.getPath();
                        ossService.asyncPutImage(mImageUrl, file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, any loading dialog is closed and an error toast is shown;
                        // nothing is uploaded.
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        ToastUtils.ShowError(mActivity,"发布失败");
                    }
                }).launch();    //启动压缩
    }
}
