/*
 * Shows a bottom-anchored dialog of remark tags in a flow layout, lets the user check up to two,
 * and reports their list positions to a listener when the OK text is tapped. Selection state is
 * kept twice: a status on each RemarkInfo.DataBean (1 checked, 0 not), which getView reads to draw
 * each CheckBox, and a queue of positions in click order, which decides what to drop and what to
 * report. Every click edits both and then redraws the tags.
 */
package com.dravovan.timerenting.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvavel.commonutils.utils.TextUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.model.order.RemarkInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义Dialog
 */

public class RemarkDialog extends Dialog {

    private Context context;
    private onSelectRemarkListener listener;
    private TextView tvOk,tvSelectText;
    private TagFlowLayout tfRemark;
    private List<RemarkInfo.DataBean> remarks = new ArrayList<>();
    /**
     * Positions of checked tags, oldest first; the click rules keep it at two entries or fewer.
     */
    private LinkedList<Integer> selectRemarks = new LinkedList<>();
    /**
     * Slots in use out of two; equals the queue size except while "无" is checked, when it is 2 so
     * the next pick takes the replace branch.
     */
    private int selectNum = 0;
    private TagAdapter<RemarkInfo.DataBean> adapter;

    public RemarkDialog(@NonNull Context context, RemarkInfo remarkInfo, onSelectRemarkListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
        remarks = remarkInfo.getData();
        // Clears every status so the dialog opens with no tag checked, whatever the beans held
        // before.
        for (RemarkInfo.DataBean bean: remarks){
            bean.setStatus(0);
        }
        findViews();
        // Anchors the window to the bottom at full width, sized to its content.
        android.view.WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        getWindow().setWindowAnimations(R.style.dialogstyle);
        setCanceledOnTouchOutside(true);
    }

    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remark, null);
        tvOk = (TextView) view.findViewById(R.id.tv_dialog_ok);
        tvSelectText = (TextView) view.findViewById(R.id.tv_select_text);
        TextUtils.TextBold(tvSelectText);
        tfRemark = (TagFlowLayout)view.findViewById(R.id.tf_remark);
        setContentView(view);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        adapter = new TagAdapter<RemarkInfo.DataBean>(remarks)
        {
            @Override
            public View getView(FlowLayout parent, final int position, RemarkInfo.DataBean s)
            {
                CheckBox cbTag = (CheckBox) mInflater.inflate(R.layout.item_remark, tfRemark, false);
                cbTag.setText(s.getRemarkName());
                // The checked state comes only from the bean status, so the redraw after
                // notifyDataChanged shows the click logic's result, not the CheckBox's own toggle.
                if (remarks.get(position).getStatus() == 1){
                    cbTag.setChecked(true);
                }else {
                    cbTag.setChecked(false);
                }
                cbTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (remarks.get(position).getStatus() == 0){
                            // Picking "无" drops all other choices and fills both slots although
                            // only one position is queued.
                            if (remarks.get(position).getRemarkName().equals("无")){
                                //如果点击的是没有直接把状态清空
                                selectRemarks.clear();
                                selectRemarks.add(position);
                                for (RemarkInfo.DataBean bean: remarks){
                                    bean.setStatus(0);
                                }
                                remarks.get(position).setStatus(1);
                                selectNum = 2;
                            }else if (selectNum == 2){
                                //如果已选标签有两个，取消最早选中的标签
                                remarks.get(selectRemarks.getFirst()).setStatus(0);
                                // If the dropped tag was "无", only one real slot was in use, so
                                // the count becomes 1.
                                if (remarks.get(selectRemarks.getFirst()).getRemarkName().equals("无")){
                                    selectNum = 1;
                                }
                                // Example: with [0,3] checked, tapping position 5 unchecks 0 and
                                // leaves [3,5].
                                selectRemarks.removeFirst();
                                selectRemarks.add(position);
                                remarks.get(position).setStatus(1);
                            }else {
                                selectRemarks.add(position);
                                remarks.get(position).setStatus(1);
                                selectNum ++;
                            }
                        }else {
                            // The Integer cast selects remove(Object), deleting the entry equal to
                            // position rather than the element at that index.
                            selectRemarks.remove((Integer)position);
                            // Recounted, as "无" counted for two.
                            selectNum = selectRemarks.size();
                            remarks.get(position).setStatus(0);
                        }
                        adapter.notifyDataChanged();
                    }
                });
                return cbTag;
            }

        };
        tfRemark.setAdapter(adapter);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports positions in pick order, with 1000 in each empty slot: no pick gives
                // (1000,1000), one pick gives (position,1000).
                dismiss();
                switch (selectRemarks.size()){
                    case 0:
                        listener.onSelect(1000,1000);
                        break;
                    case 1:
                        listener.onSelect(selectRemarks.get(0),1000);
                        break;
                    case 2:
                        listener.onSelect(selectRemarks.get(0),selectRemarks.get(1));
                        break;
                }
            }
        });
    }

    public interface onSelectRemarkListener {
        void onSelect(int remark1, int remark2);
    }
}
