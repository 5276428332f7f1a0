/*
 * Shows a modal prompt with a skill's name in bold, its image loaded from skillUrl and a fixed
 * HTML line, and reports the OK tap through OkListener. The constructor stores its arguments,
 * builds the view, then wires the button. The dialog ignores outside touches and the back key, so
 * inside it only the OK button closes it.
 */
package com.dravovan.timerenting.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvavel.commonutils.utils.TextUtils;
import com.dravovan.timerenting.R;

import java.io.Serializable;

public class PublishDialog extends Dialog {

    private Context context;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOk;
    private TextView tvSkill;

    private OkListener listener;
    private String skillUrl;
    private String skillName;

    private ImageView ivSkill;


    public PublishDialog(@NonNull Context context, String skillUrl, String skillName, OkListener listener) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.skillName = skillName;
        this.skillUrl = skillUrl;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // findViews must run after the fields are set, since it reads context, skillName and
        // skillUrl. It must also run before setListeners, which needs tvOk to be non-null.
        findViews();
        setListeners();
    }

    private void findViews() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_publish, null);
        tvTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) v.findViewById(R.id.tv_dialog_content);
        tvOk = (TextView) v.findViewById(R.id.tv_dialog_ok);
        tvSkill = (TextView) v.findViewById(R.id.tv_dialog_skill);
        ivSkill = (ImageView) v.findViewById(R.id.iv_dialog_skill);

        TextUtils.TextBold(tvSkill);
        tvSkill.setText(skillName);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(context));

        // Glide loads skillUrl into ivSkill asynchronously, center-cropped and then passed through
        // GlideCircleTransform.
        Glide.with(context)
                .load(skillUrl)
                .apply(options)
                .into(ivSkill);
        tvContent.setText(Html.fromHtml("只需支付<font color='#ff5f51'>10%</font>的诚意金"));
        setContentView(v);
    }

    private void setListeners() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the dialog is dismissed after the callback
                // either way.
                if (listener != null) {
                    listener.ok();
                }
                dismiss();
            }
        });
    }

    public interface OkListener extends Serializable {
        void ok();
    }
}
