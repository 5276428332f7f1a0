/*
 * Pops up a share panel whose WeChat, Moments and QQ entries each pass the stored uid, headImg and
 * name, with the chosen platform name, to ShareUtils.share and then close the panel; the cancel
 * entry only closes it. One OnekeyShare instance, built in the constructor, goes to every share
 * call, and onClick picks the target by the clicked view's id.
 */
package com.dravovan.timerenting.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.ui.utils.ShareUtils;

public class SharePopWindow extends PopupWindow implements View.OnClickListener{

    private Context context;
    private TextView tvMoment,tvWechat,tvQQ,tvCancel;
    private OnekeyShare oks;
    private String uid,headImg,name;

    public SharePopWindow(Context context,String uid,String headImg,String name){
        super(context);
        this.context = context;
        this.uid = uid;
        this.headImg = headImg;
        this.name = name;
        oks = new OnekeyShare();
        findViews();
        // Full width and content height; findViews has already set the content view.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void findViews(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_share, null, false);
        tvMoment = (TextView) view.findViewById(R.id.tv_moment);
        tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        tvQQ = (TextView) view.findViewById(R.id.tv_qq);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvMoment.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // An empty BitmapDrawable gives the popup a non-null background, which PopupWindow on
        // older platform versions needs before outside touches and the back key dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_wechat:
                ShareUtils.share(context,false,oks,Wechat.NAME,uid,headImg,name);
                this.dismiss();
                break;
            case R.id.tv_moment:
                ShareUtils.share(context,false,oks,WechatMoments.NAME,uid,headImg,name);
                this.dismiss();
                break;
            case R.id.tv_qq:
                // Only the QQ target passes true as the second argument; both WeChat targets pass
                // false.
                ShareUtils.share(context,true,oks,QQ.NAME,uid,headImg,name);
                this.dismiss();
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;
        }
    }
}
