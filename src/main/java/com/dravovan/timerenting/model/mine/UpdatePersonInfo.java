/*
 * Serves as the reply to a profile update, with status_code, message and a DataBean. Its DataBean
 * is also the input UpdatePersonInfoModel reads to build that request.
 */
package com.dravovan.timerenting.model.mine;

public class UpdatePersonInfo {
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
        private String name;
        private String sex;
        private String age;
        private String signature;
        private String height;
        private String headimg;
        private String city;
        private String measurements;
        /**
         * uid is stored and returned, but UpdatePersonInfoModel does not send it.
         */
        private String uid;

        /**
         * Leaves every field null; the class has no setters.
         */
        public DataBean() {
        }

        /**
         * The nine Strings come in the order name, sex, age, signature, height, headimg, city,
         * measurements, uid. age and height are text too, and since every parameter is a String,
         * swapped arguments still compile.
         */
        public DataBean(String name, String sex, String age, String signature, String height, String headimg, String city, String measurements, String uid) {
            this.name = name;
            this.sex = sex;
            this.age = age;
            this.signature = signature;
            this.height = height;
            this.headimg = headimg;
            this.city = city;
            this.measurements = measurements;
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getSignature() {
            return signature;
        }

        public String getHeight() {
            return height;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCity() {
            return city;
        }

        public String getMeasurements() {
            return measurements;
        }

        public String getUid() {
            return uid;
        }
    }
}
