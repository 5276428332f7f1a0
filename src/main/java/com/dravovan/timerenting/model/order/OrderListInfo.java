/*
 * Holds an order-list reply: an int status code, a message and a data part with two order lists.
 * Both lists use SameCityOrdersBean, so one item layout serves either list. Fields are read only
 * through getters, except recommendOrder, which also has a setter.
 */
package com.dravovan.timerenting.model.order;

import java.util.List;

public class OrderListInfo {
    /**
     * As an int, this reads 0 when the reply omits it, and 0 is what OrderModel treats as success.
     */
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

    public static class DataBean {
        /**
         * Either list may be null if the reply leaves it out, since neither field is initialized.
         */
        private List<SameCityOrdersBean> sameCityOrders;
        private List<SameCityOrdersBean> recommendOrders;

        public List<SameCityOrdersBean> getSameCityOrders() {
            return sameCityOrders;
        }

        public List<SameCityOrdersBean> getRecommendOrders() {
            return recommendOrders;
        }

        public static class SameCityOrdersBean {
            private int orderId;
            private String categoryName;
            private String cateClass;
            private String imgUrl;
            private String location;
            private String startAt;
            private String money;
            private int recommendOrder;

            public int getOrderId() {
                return orderId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCateClass() {
                return cateClass;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getLocation() {
                return location;
            }

            public String getStartAt() {
                return startAt;
            }

            public String getMoney() {
                return money;
            }

            public int getRecommendOrder() {
                return recommendOrder;
            }

            /**
             * This is the one setter here, so recommendOrder is the only field that can change
             * after the reply is read.
             */
            public void setRecommendOrder(int recommendOrder) {
                this.recommendOrder = recommendOrder;
            }
        }
    }
}
