/*
 * Shows a user's photos in a four-column grid of square cells and opens a full-size viewer when
 * one is tapped. The photo list comes from the constructor. initData copies each photo's url into
 * a parallel list, then sets up the grid, adapter and click listener. A tap passes the whole url
 * list plus the tapped position to the viewer activity, so the two lists must stay in the same
 * order.
 */
package com.dravovan.timerenting.ui.fragment.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.bumptech.glide.Glide;
import com.talvavel.commonutils.utils.AutoViwHeightUtil;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.base.adapterutils.SpacesItemDecoration;
import com.dravovan.timerenting.model.home.UserDetailInfo;
import com.dravovan.timerenting.ui.activity.image.DetailAlbumBigActivity;
import com.dravovan.timerenting.ui.view.RoundAngleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes its photos through the constructor, which is why the no-arg constructor lint check is
 * suppressed. The framework recreates it through the no-arg one, with no photos.
 */
@SuppressLint("ValidFragment")
public class DetailPhotoFragment extends BaseFragment {
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    private List<UserDetailInfo.DataBean.PhotoBean> photos = new ArrayList<>();
    /**
     * Same order and size as photos, so an adapter position is also an index into this list.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private CommonAdapter<UserDetailInfo.DataBean.PhotoBean> adapter;

    public DetailPhotoFragment() {
    }

    public DetailPhotoFragment(List<UserDetailInfo.DataBean.PhotoBean> photos){
        this.photos = photos;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_detail_photo;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData() {
        super.initData();
        // Appends to urls, so a second initData call on the same instance would duplicate every
        // url.
        for (UserDetailInfo.DataBean.PhotoBean dataBean:photos){
            urls.add(dataBean.getImgUrl());
        }
        //创建新GridLayoutManager类
        mLayoutManager = new GridLayoutManager(mActivity, 4);
        //设置布局管理器
        rvPhotos.setLayoutManager(mLayoutManager);
        rvPhotos.setHasFixedSize(true);
        // Spacing values are converted from dp so the gaps look the same across screen densities.
        rvPhotos.addItemDecoration(new SpacesItemDecoration(false,
                DeviceUtils.dip2px(mActivity,2.5f),
                DeviceUtils.dip2px(mActivity,2.5f),
                DeviceUtils.dip2px(mActivity,5f),
                0));
        // The photos list is passed in directly, and item_album is used for every cell.
        adapter = new CommonAdapter<UserDetailInfo.DataBean.PhotoBean>(mActivity, R.layout.item_album,photos) {
            @Override
            protected void convert(ViewHolder holder, UserDetailInfo.DataBean.PhotoBean photoBean, int position) {
                RelativeLayout rlAlbum = holder.getView(R.id.rl_album);
                // Ratio 1:1 with four columns and 20dp of total spacing, so each cell's height is
                // sized to match its width.
                AutoViwHeightUtil.setGridItemHeight(mActivity,rlAlbum,1,1,DeviceUtils.dip2px(mActivity, 20f),4);
                RoundAngleImageView ivAlbum = holder.getView(R.id.iv_item_img);
                Glide.with(mActivity).load(photoBean.getImgUrl()).into(ivAlbum);
                // Center crop fills the square cell and trims any overflow; it is set on each bind
                // because holders are reused.
                ivAlbum.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        };
        rvPhotos.setAdapter(adapter);
        // Long presses return false, so they are not consumed and fall through to default
        // handling.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, DetailAlbumBigActivity.class);
                // Sends the full url list plus the tapped index, so the viewer can start on that
                // photo and page through the rest.
                intent.putExtra("image_urls",urls);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }
}
