package com.vivo.unionsdk.open;

/**
 * Part of the stand-in for the vivo union SDK: an order to pay.
 */
public class VivoPayInfo {
    String cpOrderNo;
    String orderAmount;

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        /**
         * Drops its argument, as do all setters but order number and amount; vivo's builder keeps
         * each value.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String signature) {
            return this;
        }

        public Builder setExtUid(String extUid) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
