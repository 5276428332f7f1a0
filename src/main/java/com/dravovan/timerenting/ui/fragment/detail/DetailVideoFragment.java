/*
 * Lists a user's videos in a two-column staggered grid and routes taps to one of two player
 * screens. initData builds curVideos: when the auth video has a url and status 2, a synthetic
 * entry marked with authVideo 1 is put first, followed by the given videos. Each cell's height
 * comes from a size encoded in the cover url, falling back to a square. A tap checks the entry's
 * authVideo flag: the auth entry opens a screen keyed by userId, and the others open a player with
 * the video and cover urls.
 */
package com.dravovan.timerenting.ui.fragment.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvavel.commonutils.utils.AutoViwHeightUtil;
import com.talvavel.commonutils.utils.StringUtil;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.base.adapterutils.SpacesItemDecorationNew;
import com.dravovan.timerenting.model.home.UserDetailInfo;
import com.dravovan.timerenting.ui.activity.home.VideoShowActivity;
import com.dravovan.timerenting.ui.activity.video.VideoPlayActivity;
import com.dravovan.timerenting.ui.view.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Built with the user id, auth video and video list in its constructor, which is why the no-arg
 * constructor lint check is suppressed. The framework recreates it through the no-arg one, with
 * no videos.
 */
@SuppressLint("ValidFragment")
public class DetailVideoFragment extends BaseFragment {

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;

    private List<UserDetailInfo.DataBean.VideoBean> videos = new ArrayList<>();
    /**
     * The list actually shown, built from videos in initData. Adapter and click positions index
     * this list, not videos.
     */
    private List<UserDetailInfo.DataBean.VideoBean> curVideos = new ArrayList<>();
    /**
     * Defaults to an empty bean, but the data constructor may set it to null, which is why
     * initData null-checks it.
     */
    private UserDetailInfo.DataBean.VideoAuthBean videoAuthBean = new UserDetailInfo.DataBean.VideoAuthBean();
    private StaggeredGridLayoutManager mLayoutManager;
    private CommonAdapter<UserDetailInfo.DataBean.VideoBean> adapter;
    private String userId;

    public DetailVideoFragment() {
    }

    public DetailVideoFragment(String userId,UserDetailInfo.DataBean.VideoAuthBean videoAuthBean,List<UserDetailInfo.DataBean.VideoBean> videos){
        this.userId = userId;
        this.videos = videos;
        this.videoAuthBean = videoAuthBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_detail_video;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData() {
        super.initData();
        // The auth video is only prepended when all three checks pass; otherwise the list is just
        // the given videos.
        if (videoAuthBean!=null&&!StringUtil.isEmpty(videoAuthBean.getVideoUrl())&&videoAuthBean.getVideoStatus()==2){
            // The synthetic entry copies only the cover frame and url, and is flagged with
            // authVideo 1 so bind and click code can tell it apart.
            UserDetailInfo.DataBean.VideoBean dataBean = new UserDetailInfo.DataBean.VideoBean();
            dataBean.setAuthVideo(1);
            dataBean.setFirstImg(videoAuthBean.getFrame());
            dataBean.setVideoUrl(videoAuthBean.getVideoUrl());
            curVideos.add(dataBean);
            // addAll appends, so calling initData twice on one instance would duplicate every
            // entry.
            curVideos.addAll(videos);
        }else {
            curVideos.addAll(videos);
        }

        //创建新StaggeredGridLayoutManager类
        mLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        //设置布局管理器
        rvVideos.setLayoutManager(mLayoutManager);
        rvVideos.setHasFixedSize(true);
        // Only one spacing value is set, 1dp converted for the screen density; the rest are zero.
        rvVideos.addItemDecoration(new SpacesItemDecorationNew(false,0,0, DeviceUtils.dip2px(mActivity,1f),0));
        adapter = new CommonAdapter<UserDetailInfo.DataBean.VideoBean>(mActivity, R.layout.item_detail_video, curVideos) {
            @Override
            protected void convert(ViewHolder holder, UserDetailInfo.DataBean.VideoBean videoBean,
                                   int position) {
                RelativeLayout rlVideo = holder.getView(R.id.rl_video);
                // Reads size from the cover url split on "_": the last two parts are width and
                // height. For example "x_720_1280.jpg" gives 720 and 1280 after the non-digits
                // are stripped from "1280.jpg".
                String[] strs = videoBean.getFirstImg().split("_");
                String width;
                String height;
                // The second-last part must be all digits, and the last must be digits optionally
                // followed by non-digits, such as "1280.jpg". A part like "720a" fails the check
                // and takes the square fallback.
                if (strs.length>=3 && strs[strs.length - 2].matches("\\d+") && strs[strs.length - 1].matches("\\d+\\D*")) {
                    width = strs[strs.length - 2];
                    height = strs[strs.length - 1];
                    String regEx="[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(height);
                    // Stripping non-digits turns "1280.jpg" into "1280". The cell is sized for two
                    // columns with 4dp of spacing, so a 720 by 1280 cover gets a tall cell.
                    AutoViwHeightUtil.setGridItemHeight(mActivity,rlVideo,Integer.parseInt(width),Integer.parseInt(m.replaceAll("").trim()), DeviceUtils.dip2px(mActivity, 4f),2);
                }else {
                    // With fewer than three parts, or no size at the end, the cell falls back to
                    // a square.
                    AutoViwHeightUtil.setGridItemHeight(mActivity,rlVideo,1,1,DeviceUtils.dip2px(mActivity, 4f),2);
                }
                // Both branches set visibility because holders are reused; a recycled auth cell
                // would otherwise keep its badge.
                if (videoBean.getAuthVideo()==1){
                    holder.setVisible(R.id.tv_item_verify,true);
                }else {
                    holder.setVisible(R.id.tv_item_verify,false);
                }
                // Center crop, then rounded corners, is applied to every cover.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .transform(new GlideRoundTransform());

                Glide.with(mActivity)
                        .load(videoBean.getFirstImg())
                        .apply(requestOptions)
                        .into((ImageView) holder.getView(R.id.iv_item_img));
                // The play icon is shown on every cell, auth entry included.
                holder.setVisible(R.id.iv_icon_video,true);
            }
        };

        // Registered before setAdapter. The position is looked up in curVideos, so with an auth
        // entry, position 0 is that entry and position 1 is the first of videos.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (curVideos.get(position).getAuthVideo()==1){
                    // The auth entry passes only the userId, not its url.
                    Intent intent = new Intent(mActivity, VideoShowActivity.class);
                    intent.putExtra("userId",userId);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                    intent.putExtra("videoPath", curVideos.get(position).getVideoUrl());
                    intent.putExtra("coverPath", curVideos.get(position).getFirstImg());
                    // fromType 2 is passed on to VideoPlayActivity alongside the video and cover
                    // paths.
                    intent.putExtra("fromType",2);
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false, so long presses are not consumed.
                return false;
            }
        });
        rvVideos.setAdapter(adapter);

    }
}
