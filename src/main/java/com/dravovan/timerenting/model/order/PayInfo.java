/*
 * Holds the server's reply to a payment-order request: status_code, message and a nested data
 * block. There are no setters or constructors, so values can only arrive by reflective
 * deserialisation such as JSON parsing.
 */
package com.dravovan.timerenting.model.order;

public class PayInfo {
    private int status_code;
    private String message;
    private DataBean data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Payment payload with a jumpToPay flag, an order-number holder, a WeChat parameter block and
     * an alipay string. Nothing here checks which of wechat or alipay is filled, so callers must
     * expect null for the unused one.
     */
    public static class DataBean {
        private boolean jumpToPay;
        private DataBeanX data;
        private WechatBean wechat;
        private String alipay;

        public boolean isJumpToPay() {
            return jumpToPay;
        }

        public DataBeanX getData() {
            return data;
        }

        public WechatBean getWechat() {
            return wechat;
        }

        public String getAlipay() {
            return alipay;
        }

        public static class DataBeanX {
            private String out_trade_no;

            public String getOut_trade_no() {
                return out_trade_no;
            }
        }

        /**
         * Parameters for a WeChat payment request. All are kept as strings, timestamp included, so
         * no number conversion happens in this class.
         */
        public static class WechatBean {
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
