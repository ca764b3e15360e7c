/*
 * Ad request options for one placement, made through Builder. The class-level defaults, showTime 5
 * and adNum 1, hold only for objects created with new. build overwrites every field with the
 * builder's value, whose int fields start at 0. An object built without calling showTime or adNum
 * therefore has showTime 0 and adNum 0.
 */
package com.solnotec.adadapter;

public class UniteAdParams {
    /**
     * Stays 5 only when the object is created directly; build replaces it with the builder's
     * value.
     */
    public int showTime = 5;
    /**
     * 可以容忍的超时时间
     */
    public float tolerateTime;
    /**
     * 方向
     */
    public int orientation;
    /**
     * 点击或者close后，是否隐藏自身
     */
    public boolean closeHide;
    /**
     * 如果需要填充拥有多个子广告位的位置，使用这个字段来指定获取几个子广告,默认为1
     */
    public int adNum = 1;
    /**
     * 视频是否开启声音
     */
    public boolean videoSoundEnable;
    /**
     * 是否用流量时候自动开始
     */
    public boolean dataFlowAutoStart;
    /**
     * 广告位占位的宽度
     */
    public float width;
    /**
     * 广告位占位的高度
     */
    public float height;
    /**
     * 广告位id
     */
    public String placementId;
    /**
     * 自定义参数/框架方预留参数
     */
    public String extraData;
    /**
     * 应用内用户id
     */
    public String userId;
    /**
     * 是否允许跳过广告
     */
    public int allowsSkip;



    public static class Builder {
        /**
         * 广告位占位的宽度
         */
        private float width;
        /**
         * 广告位占位的高度
         */
        private float height;
        /**
         * 可以容忍的超时时间
         */
        private float mTolerateTime;
        /**
         * Starts at 0, not 5, so build gives showTime 0 unless showTime() is called.
         */
        private int showTime;
        /**
         * 方向
         */
        private int mOrientation;
        /**
         * 是否允许跳过广告
         */
        private int mAllowsSkip;
        /**
         * 点击或者close后，是否隐藏自身
         */
        private boolean mCloseHide;
        // PlacementId，请保持正确
        private String mPlacementId;
        //如果需要填充拥有多个子广告位的位置，使用这个字段来指定获取几个子广告
        private int adNum;
        //视频声音
        private boolean videoSoundEnable;
        //是否流量时候自动开始
        private boolean dataFlowAutoStart;
        //应用内用户id
        private String userId;
        //自定义参数/框架方预留参数
        private String extraData;

        public Builder showTime(int showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder closeHide(boolean closeHide) {
            this.mCloseHide = closeHide;
            return this;
        }

        /**
         * Takes an int that is widened into the float field, so fractional sizes cannot be set
         * through the builder.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.mPlacementId = placementId;
            return this;
        }

        public Builder orientation(int orientation) {
            this.mOrientation = orientation;
            return this;
        }

        /**
         * Stored unchanged; zero or negative values are not rejected here.
         */
        public Builder tolerateTime(float tolerateTime) {
            this.mTolerateTime = tolerateTime;
            return this;
        }

        /**
         * Kept as mAllowsSkip and copied by build into allowsSkip.
         */
        public Builder canSkip(int allowsSkip) {
            this.mAllowsSkip = allowsSkip;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean dataFlowAutoStart) {
            this.dataFlowAutoStart = dataFlowAutoStart;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder extraData(String extraData) {
            this.extraData = extraData;
            return this;
        }


        /**
         * Makes a fresh object on each call; setters left uncalled give 0, false or null,
         * replacing the class initialisers.
         */
        public UniteAdParams build() {
            UniteAdParams uniteAdParams = new UniteAdParams();
            uniteAdParams.showTime = showTime;
            uniteAdParams.width = width;
            uniteAdParams.height = height;
            uniteAdParams.placementId = mPlacementId;
            uniteAdParams.orientation = mOrientation;
            uniteAdParams.tolerateTime = mTolerateTime;
            uniteAdParams.closeHide = mCloseHide;
            uniteAdParams.adNum = adNum;
            uniteAdParams.videoSoundEnable = videoSoundEnable;
            uniteAdParams.dataFlowAutoStart = dataFlowAutoStart;
            uniteAdParams.userId = userId;
            uniteAdParams.extraData = extraData;
            uniteAdParams.allowsSkip = mAllowsSkip;
            return uniteAdParams;
        }
    }
}
