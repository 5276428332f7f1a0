/*
 * Turns an order's numeric state into what one TextView shows. The two Button methods set a
 * background drawable, a label and 30-unit side padding; the two Text methods set a label and a
 * text color. The Private variants test orderStatus first and fall back to applyStatus only when
 * no orderStatus branch matched. The Common variants switch on orderStatus and read applyStatus
 * only inside some cases. The boolean picks the viewer's side, and the int flag counts as set only
 * when it equals 1; nothing is kept between calls, and no method clears the view first, so a
 * combination that matches no branch leaves the view as it was.
 */
package com.dravovan.timerenting.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;

public class OrderButtonUtils {

    /**
     * 根据订单状态和申请状态设置按钮的背景、文字和内边距
     */
    public static void setPrivateButton(final Context context, TextView tv, int orderStatus, int applyStatus, int overTime, boolean isMy) {
        // The isMy side. Tests run in order, so orderStatus 7, 0, 6 and 5 win over any
        // applyStatus, and applyStatus is read only for the remaining order states. For example,
        // orderStatus 2 with applyStatus 1 reaches the final else and shows the red
        // balance-payment button.
        if (isMy) {
            if (orderStatus == 7) {
                tv.setBackgroundResource(R.drawable.common_unclick_button);
                tv.setText("订单已过期");
                // Padding is set after setBackgroundResource because assigning a background can
                // replace the view's padding with the drawable's own. The reverse order could lose
                // the sides, each DeviceUtils.dip2px(context, 30); top and bottom are forced to 0.
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            } else if (orderStatus == 0) {
                //未支付定金
                tv.setBackgroundResource(R.drawable.common_red_button_order);
                tv.setText("支付定金");
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            } else if (orderStatus == 6) {
                tv.setBackgroundResource(R.drawable.common_unclick_button);
                tv.setText("已经成交");
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            } else if (orderStatus == 5) {
                // Only overTime == 1 counts as past the service time; 0 or any other value gives
                // the grey in-progress state.
                if (overTime == 1) {
                    //过了服务时间才显示
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("确认订单结束");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                } else {
                    //没过服务时间显示但是不能点击
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("订单进行中...");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                }
            } else {
                // Reached for orderStatus values other than 7, 0, 6 and 5, such as 1, 2, 3 or 4.
                // An applyStatus other than 5, 0 or 1 matches nothing and leaves the button as it
                // was.
                if (applyStatus == 5) {
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("对方拒绝赴约，重新下单");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                } else if (applyStatus == 0) {
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("等待接单");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                } else if (applyStatus == 1) {
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("支付尾款");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                }
            }
        } else {
            //别人列表
            if (orderStatus == 7) {
                tv.setBackgroundResource(R.drawable.common_unclick_button);
                tv.setText("订单已过期");
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            } else if (orderStatus == 0) {
                //未支付定金
                tv.setBackgroundResource(R.drawable.common_unclick_button);
                tv.setText("未付定金");
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            } else if (orderStatus == 2) {
                // On this side orderStatus 2 has its own branch ahead of the applyStatus tests, so
                // it never falls through to them. orderStatus 2 with applyStatus 0 changes
                // nothing, while orderStatus 3 with applyStatus 0 reaches the last test and shows
                // the red accept prompt.
                if (applyStatus == 1) {
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("等待对方支付尾款");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                }
            } else if (orderStatus == 5) {
                if (overTime == 1) {
                    //过了服务时间才显示
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("提醒订单结束");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                } else {
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("对方已付款，请您赴约");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                }
            } else if (orderStatus == 6) {
                //已经成交
                tv.setBackgroundResource(R.drawable.common_unclick_button);
                tv.setText("已经成交");
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            } else if (applyStatus == 4) {
                tv.setBackgroundResource(R.drawable.common_unclick_button);
                tv.setText("已经成交");
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            } else if (applyStatus == 5) {
                tv.setBackgroundResource(R.drawable.common_unclick_button);
                tv.setText("拒绝接单");
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            } else if (applyStatus == 0) {
                tv.setBackgroundResource(R.drawable.common_red_button_order);
                tv.setText("是否接单");
                tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
            }
        }
    }


    /**
     * 根据不同订单状态显示不同的字段
     *
     * @param view            需要set的view
     * @param orderStatus     订单状态
     * @param applyStatus     申请状态
     * @param isExpired       订单是否过期
     * @param isPublishUserId 是否是发布者
     */
    public static void setPrivateText(Context context, TextView view, int orderStatus, int applyStatus, int isExpired, boolean isPublishUserId) {
        // Takes the same branch tree as setPrivateButton, with isExpired in place of overTime, but
        // only sets a label and a color (textccc or commonRed). Some labels differ from the
        // button's, for example the expired and refused states.
        if (isPublishUserId) {
            if (orderStatus == 7) {
                view.setText("已经过期");
                view.setTextColor(context.getResources().getColor(R.color.textccc));
            } else if (orderStatus == 0) {
                //未支付定金
                view.setText("支付定金");
                view.setTextColor(context.getResources().getColor(R.color.commonRed));
            } else if (orderStatus == 6) {
                view.setTextColor(context.getResources().getColor(R.color.textccc));
                view.setText("已经成交");
            } else if (orderStatus == 5) {
                // Only isExpired == 1 selects the red end-confirmation text; 0 and any other value
                // give the grey in-progress text.
                if (isExpired == 1) {
                    view.setText("确认订单结束");
                    view.setTextColor(context.getResources().getColor(R.color.commonRed));
                } else {
                    view.setText("订单进行中");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                }
            } else {
                // Same fallback as setPrivateButton: only orderStatus values outside 7, 0, 6 and 5
                // reach these tests, and an applyStatus other than 5, 0 or 1 leaves the text as it
                // was.
                if (applyStatus == 5) {
                    view.setText("对方拒绝");
                    view.setTextColor(context.getResources().getColor(R.color.commonRed));
                } else if (applyStatus == 0) {
                    view.setText("等待接单");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                } else if (applyStatus == 1) {
                    view.setText("支付尾款");
                    view.setTextColor(context.getResources().getColor(R.color.commonRed));
                }
            }
        } else {
            if (orderStatus == 7) {
                view.setText("已经过期");
                view.setTextColor(context.getResources().getColor(R.color.textccc));
            } else if (orderStatus == 0) {
                view.setText("未付定金");
                view.setTextColor(context.getResources().getColor(R.color.textccc));
            } else if (orderStatus == 2) {
                // As in setPrivateButton, orderStatus 2 stops here; without applyStatus 1 the text
                // is not changed.
                if (applyStatus == 1) {
                    view.setText("已经接单");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                }
            } else if (orderStatus == 5) {
                // Both outcomes here use textccc. On this side only applyStatus 0, at the end of
                // the chain, gets commonRed.
                if (isExpired == 1) {
                    view.setText("提醒订单结束");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                } else {
                    view.setText("订单进行中");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                }
            } else if (orderStatus == 6) {
                view.setText("已经成交");
                view.setTextColor(context.getResources().getColor(R.color.textccc));
            } else if (applyStatus == 4) {
                view.setText("已经成交");
                view.setTextColor(context.getResources().getColor(R.color.textccc));
            } else if (applyStatus == 5) {
                view.setText("拒绝接单");
                view.setTextColor(context.getResources().getColor(R.color.textccc));
            } else if (applyStatus == 0) {
                view.setText("是否接单");
                view.setTextColor(context.getResources().getColor(R.color.commonRed));
            }
        }
    }


    /**
     * 根据订单状态设置按钮的背景、文字和内边距
     */
    public static void setCommonButton(final Context context, TextView tv, int orderStatus, int applyStatus, int overTime, boolean isMy) {
        // On the isMy side the look depends only on orderStatus, and on overTime in case 5. Every
        // orderStatus from 0 to 7 has a case; other values leave the button unchanged.
        if (isMy) {
            switch (orderStatus) {
                case 7:
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("订单已过期");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
                case 0:
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("支付定金");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
                case 1:
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("等待接单");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    // A click listener is attached in only a few cases, and no case removes one. A
                    // listener set by an earlier call on the same TextView stays until another
                    // call replaces it. context is declared final so these anonymous listeners can
                    // capture it.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.ShowError(context, "还没有人接单");
                        }
                    });
                    break;
                case 2:
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("我要选人");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
                // Case 3 gives exactly the same look as case 2.
                case 3:
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("我要选人");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
                case 4:
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("支付尾款");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
                case 5:
                    // With overTime == 1 the button turns red and this case sets no listener.
                    // Otherwise it turns grey and gets a listener whose click toasts that the
                    // service time has not ended.
                    if (overTime == 1) {
                        tv.setBackgroundResource(R.drawable.common_red_button_order);
                        tv.setText("确认订单结束");
                        tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    } else {
                        tv.setBackgroundResource(R.drawable.common_unclick_button);
                        tv.setText("订单进行中...");
                        tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.ShowError(context, "服务时间还没结束");
                            }
                        });
                    }
                    break;
                case 6:
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("已经成交");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
            }
        } else {
            // The other side has no case 0, so orderStatus 0 leaves the button untouched. Cases 2
            // and 3 both use applyStatus 1 to tell an order this viewer already accepted from one
            // still open.
            switch (orderStatus) {
                case 7:
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("订单已过期");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
                case 1:
                    tv.setBackgroundResource(R.drawable.common_red_button_order);
                    tv.setText("我要接单");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
                case 2:
                    // applyStatus 1 gives the grey accepted state with a toast on click. Any other
                    // applyStatus gives the red accept button; for example, orderStatus 2 with
                    // applyStatus 0 shows the accept button.
                    if (applyStatus == 1) {
                        tv.setBackgroundResource(R.drawable.common_unclick_button);
                        tv.setText("已经接单");
                        tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.ShowError(context, "你已经接单");
                            }
                        });
                    } else {
                        tv.setBackgroundResource(R.drawable.common_red_button_order);
                        tv.setText("我要接单");
                        tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    }
                    break;
                case 3:
                    if (applyStatus == 1) {
                        tv.setBackgroundResource(R.drawable.common_unclick_button);
                        tv.setText("已经接单");
                        tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.ShowError(context, "你已经接单");
                            }
                        });
                    } else {
                        tv.setBackgroundResource(R.drawable.common_red_button_order);
                        tv.setText("我要接单");
                        tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    }
                    break;
                // Case 4 shows the grey accepted state whatever applyStatus is, and sets no
                // listener.
                case 4:
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("已经接单");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
                case 5:
                    // Case 5 needs applyStatus 3 for the in-progress or reminder states and 5 for
                    // the not-selected label. Any other applyStatus changes nothing, whatever
                    // overTime is.
                    if (applyStatus == 3) {
                        if (overTime == 1) {
                            tv.setBackgroundResource(R.drawable.common_red_button_order);
                            tv.setText("提醒订单结束");
                            tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                        } else {
                            tv.setBackgroundResource(R.drawable.common_unclick_button);
                            tv.setText("订单进行中...");
                            tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                        }
                    } else if (applyStatus == 5) {
                        tv.setBackgroundResource(R.drawable.common_unclick_button);
                        tv.setText("未被选中");
                        tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    }
                    break;
                case 6:
                    tv.setBackgroundResource(R.drawable.common_unclick_button);
                    tv.setText("已经成交");
                    tv.setPadding(DeviceUtils.dip2px(context, 30), 0, DeviceUtils.dip2px(context, 30), 0);
                    break;
            }
        }
    }


    /**
     * 根据不同订单状态显示不同的字段
     *
     * @param view            需要set的view
     * @param orderStatus     订单状态
     * @param applyStatus     申请状态
     * @param isExpired       订单是否过期
     * @param isPublishUserId 是否是发布者
     */
    public static void setCommonText(Context context, TextView view, int orderStatus, int applyStatus, int isExpired, boolean isPublishUserId) {
        // Same switch layout as setCommonButton, with isExpired in place of overTime. Case 2 falls
        // through to case 3, so both show the select-person label in commonRed.
        if (isPublishUserId) {
            switch (orderStatus) {
                case 7:
                    view.setText("订单过期");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                    break;
                case 0:
                    view.setText("支付定金");
                    view.setTextColor(context.getResources().getColor(R.color.commonRed));
                    break;
                case 1:
                    view.setText("等待接单");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                    break;
                case 2:
                case 3:
                    view.setText("我要选人");
                    view.setTextColor(context.getResources().getColor(R.color.commonRed));
                    break;
                case 4:
                    view.setText("支付尾款");
                    view.setTextColor(context.getResources().getColor(R.color.commonRed));
                    break;
                case 5:
                    // Only isExpired == 1 selects the red end-confirmation text; other values give
                    // the grey in-progress text.
                    if (isExpired == 1) {
                        view.setText("确认订单结束");
                        view.setTextColor(context.getResources().getColor(R.color.commonRed));
                    } else {
                        view.setText("订单进行中");
                        view.setTextColor(context.getResources().getColor(R.color.textccc));
                    }
                    break;
                case 6:
                    view.setText("已经成交");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                    break;
            }
        } else {
            // Case 0 is absent on this side, so such orders keep whatever text the view already
            // had.
            switch (orderStatus) {
                case 7:
                    view.setText("已经过期");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                    break;
                case 1:
                    view.setText("我要接单");
                    view.setTextColor(context.getResources().getColor(R.color.commonRed));
                    break;
                case 2:
                    // Same rule as setCommonButton: applyStatus 1 gives the grey accepted label,
                    // and anything else the red accept label.
                    if (applyStatus == 1) {
                        view.setText("已经接单");
                        view.setTextColor(context.getResources().getColor(R.color.textccc));
                    } else {
                        view.setText("我要接单");
                        view.setTextColor(context.getResources().getColor(R.color.commonRed));
                    }
                    break;
                case 3:
                    if (applyStatus == 1) {
                        view.setText("已经接单");
                        view.setTextColor(context.getResources().getColor(R.color.textccc));
                    } else {
                        view.setText("我要接单");
                        view.setTextColor(context.getResources().getColor(R.color.commonRed));
                    }
                    break;
                case 4:
                    // Shown for case 4 whatever applyStatus is.
                    view.setText("已经接单");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                    break;
                case 5:
                    // After expiry, the reminder text for applyStatus 3 is commonRed, matching the
                    // red button setCommonButton shows in that state. An applyStatus other than 3
                    // or 5 leaves the text as it was.
                    if (applyStatus == 3) {
                        if (isExpired == 1) {
                            view.setText("提醒订单结束");
                            view.setTextColor(context.getResources().getColor(R.color.commonRed));
                        } else {
                            view.setText("订单进行中");
                            view.setTextColor(context.getResources().getColor(R.color.textccc));
                        }
                    } else if (applyStatus == 5) {
                        view.setText("未被选中");
                        view.setTextColor(context.getResources().getColor(R.color.textccc));
                    }
                    break;
                case 6:
                    view.setText("已经成交");
                    view.setTextColor(context.getResources().getColor(R.color.textccc));
                    break;
            }
        }

    }


}
