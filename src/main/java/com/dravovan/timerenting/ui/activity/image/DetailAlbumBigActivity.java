/*
 * Shows a full-screen gallery of the image URLs passed in the intent that the user can swipe
 * through. An inline PagerAdapter creates one ImageView per page, loads it with Glide and removes
 * it when the page is dropped. The title follows the page through onPageSelected. The title is
 * also set directly after the jump to the start page, because that listener does not fire when the
 * page does not change, as when the start index is 0.
 */
package com.dravovan.timerenting.ui.activity.image;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Big photo viewer: pages through the "image_urls" extra, opening on "image_index"; the title
 * shows the current position, e.g. "2/5".
 */
public class DetailAlbumBigActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_album)
    ViewPager vpAlbum;

    private List<String> urls = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_detail_album_big;
    }

    @Override
    public void initData() {
        super.initData();
        // Without the extra the list stays empty, which gives zero pages.
        ArrayList<String> imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
        if (imageUrls != null) {
            urls = imageUrls;
        }
        int index = getIntent().getIntExtra("image_index", 0);
        vpAlbum.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mActivity).load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages that leave the ViewPager's window of kept pages; instantiateItem
                // rebuilds them when they come back.
                container.removeView((View) object);
            }
        });
        vpAlbum.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvTitle.setText((position + 1) + "/" + urls.size());
            }
        });
        // Jumps to the start page without animation. ViewPager clamps an index past the end, e.g.
        // 9 with five URLs opens page 4.
        vpAlbum.setCurrentItem(index, false);
        // Reads the page that was actually set rather than the index that was asked for, so the
        // clamped case shows "5/5".
        tvTitle.setText((vpAlbum.getCurrentItem() + 1) + "/" + urls.size());
    }

    @OnClick(R.id.iv_back)
    public void OnClick() {
        finish();
    }
}
