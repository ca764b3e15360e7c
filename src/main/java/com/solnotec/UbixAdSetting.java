/*
 * Holds user targeting settings made through Builder; build copies age and gender as given and
 * puts the placeholder in place of a null or empty user id or publisher id.
 */
package com.solnotec;

import android.text.TextUtils;

public class UbixAdSetting {
    /**
     * Serves both as the field default and as build's substitute for missing ids.
     */
    public final static String fillChars = "UNKNOWN";
    public String userId = fillChars;
    /**
     * Defaults to 0 and, like age, is copied by build with no range check.
     */
    public int gender = 0;
    public int age = 0;
    public String publisherId = fillChars;

    public static class Builder{
        private String userId;
        public int gender = 0;
        public int age = 0;
        public String publisherId;


        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public UbixAdSetting build(){
            UbixAdSetting ubixAdSetting = new UbixAdSetting();
            ubixAdSetting.age = age;
            ubixAdSetting.userId = TextUtils.isEmpty(userId)? fillChars:userId;
            ubixAdSetting.gender = gender;
            ubixAdSetting.publisherId = !TextUtils.isEmpty(publisherId)?publisherId:fillChars;
            return ubixAdSetting;
        }
    }


}
