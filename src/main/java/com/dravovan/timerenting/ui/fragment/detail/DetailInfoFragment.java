/*
 * Shows one user's profile details from a data bean supplied at construction. Skill categories
 * appear as a horizontal list of round images with names, personal tags and rating tags fill two
 * flow layouts, and two text blocks hold account and body details. All wiring happens in initData,
 * which reads only personInfo, so the views show the bean as it was when initData ran. Nothing
 * here refreshes them later.
 */
package com.dravovan.timerenting.ui.fragment.detail;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvavel.commonutils.utils.TextUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.base.adapterutils.SpacesItemDecoration;
import com.dravovan.timerenting.model.home.UserDetailInfo;
import com.dravovan.timerenting.ui.view.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Built with its data in the constructor; the lint check on that constructor is suppressed. The
 * framework recreates the fragment through the no-arg one, which keeps the default instance.
 */
@SuppressLint("ValidFragment")
public class DetailInfoFragment extends BaseFragment {
    @BindView(R.id.tv_text_tags)
    TextView tvTextTags;
    @BindView(R.id.tf_tags)
    TagFlowLayout tfTags;
    @BindView(R.id.tv_text_comment)
    TextView tvTextComment;
    @BindView(R.id.tf_comments)
    TagFlowLayout tfComments;
    @BindView(R.id.tv_text_account)
    TextView tvTextAccount;
    @BindView(R.id.tv_detail_account)
    TextView tvDetailAccount;
    @BindView(R.id.tv_text_info)
    TextView tvTextInfo;
    @BindView(R.id.tv_detail_info)
    TextView tvDetailInfo;
    @BindView(R.id.tv_text_skills)
    TextView tvTextSkills;
    @BindView(R.id.rv_skills)
    RecyclerView rvSkills;
    /**
     * Adapters are kept as fields so the flow layouts can be re-driven later; the skills adapter
     * is only a local.
     */
    private TagAdapter<UserDetailInfo.DataBean.TagsBean> adapter;
    private TagAdapter<UserDetailInfo.DataBean.EvaTagsBean> commentAdapter;
    /**
     * Starts as an empty bean so personInfo is not null on the no-arg path; the data constructor
     * replaces it.
     */
    private UserDetailInfo.DataBean personInfo = new UserDetailInfo.DataBean();

    public DetailInfoFragment() {
    }

    public DetailInfoFragment(UserDetailInfo.DataBean dataBean){
        personInfo = dataBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_detail_info;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData() {
        super.initData();
        // Bolds the five section headers; this relies on the bound views already being set when
        // initData runs.
        TextUtils.TextBold(tvTextSkills);
        TextUtils.TextBold(tvTextTags);
        TextUtils.TextBold(tvTextComment);
        TextUtils.TextBold(tvTextAccount);
        TextUtils.TextBold(tvTextInfo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The decoration is added on every call, so running initData twice on the same view would
        // stack a second one.
        rvSkills.addItemDecoration(new SpacesItemDecoration(false, 0, 80, 0, 0));
        //设置布局管理器
        rvSkills.setLayoutManager(layoutManager);
        rvSkills.setHasFixedSize(true);
        // The categories list is handed to the adapter as is, and each item is bound to
        // item_detail_cate.
        CommonAdapter<UserDetailInfo.DataBean.CategoriesBean> mAdapter = new CommonAdapter<UserDetailInfo.DataBean.CategoriesBean>(mActivity, R.layout.item_detail_cate, personInfo.getCategories()) {
            @Override
            protected void convert(ViewHolder holder, UserDetailInfo.DataBean.CategoriesBean categoryBean,
                                   int position) {
                // Built per bind: center crop first, then the circle transform, so each category
                // image shows as a round cropped thumbnail.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .transform(new GlideCircleTransform(mActivity));
                Glide.with(mActivity)
                        .load(categoryBean.getImgUrl())
                        .apply(requestOptions)
                        .into((ImageView) holder.getView(R.id.iv_item_img));
                holder.setText(R.id.tv_item_skill,categoryBean.getCategoryName());
            }
        };
        rvSkills.setAdapter(mAdapter);

        // Created once and captured by the anonymous adapter, which is why it is final.
        final LayoutInflater mInflater = LayoutInflater.from(mActivity);
        adapter = new TagAdapter<UserDetailInfo.DataBean.TagsBean>(personInfo.getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, UserDetailInfo.DataBean.TagsBean dataBean) {
                // Inflated without attaching, so the flow layout adds the view itself; the cast
                // needs item_tag_edit's root to be a TextView.
                TextView cbTag = (TextView) mInflater.inflate(R.layout.item_tag_edit, tfTags, false);
                cbTag.setText(dataBean.getTagName());
                return cbTag;
            }
        };
        tfTags.setAdapter(adapter);


        final LayoutInflater commentInflater = LayoutInflater.from(mActivity);
        // Rating tags use the same tag layout as personal tags; only the text differs.
        commentAdapter = new TagAdapter<UserDetailInfo.DataBean.EvaTagsBean>(personInfo.getEvaTags()) {
            @Override
            public View getView(FlowLayout parent, int position, UserDetailInfo.DataBean.EvaTagsBean dataBean) {
                TextView cbTag = (TextView) commentInflater.inflate(R.layout.item_tag_edit, tfTags, false);
                // The label is the name, a space, then the count, so a tag named "X" with num 3
                // reads "X 3".
                cbTag.setText(dataBean.getEvaTagName() + " " + dataBean.getNum());
                return cbTag;
            }
        };
        tfComments.setAdapter(commentAdapter);
        // Two lines: the uid, then the signature after a line break.
        tvDetailAccount.setText("ID："+personInfo.getUid()+"\n签名："+personInfo.getSignature());
        // The third measurements line needs at least three values, since indexes 0 to 2 are read;
        // a null or shorter list takes the else branch.
        if (personInfo.getMeasurements()!=null&&personInfo.getMeasurements().size()>2) {
            // The three values are joined with "/", so a list of 86, 60, 88 renders as "86/60/88"
            // followed by the unit.
            tvDetailInfo.setText("年龄："+personInfo.getAge()+"岁\n身高："+personInfo.getHeight()+"cm\n三围：" + String.valueOf(personInfo.getMeasurements().get(0)) + "/" + String.valueOf(personInfo.getMeasurements().get(1)) + "/" + String.valueOf(personInfo.getMeasurements().get(2)) + "cm");
        }else {
            // Without enough measurements only the age and height lines are shown.
            tvDetailInfo.setText("年龄："+personInfo.getAge()+"岁\n身高："+personInfo.getHeight()+"cm");
        }
    }
}
