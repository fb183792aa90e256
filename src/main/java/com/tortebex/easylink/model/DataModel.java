package com.tortebex.easylink.model;

public class DataModel {
    /** Transaction data uses EMV tags, configuration data fixed 2-byte tags. */
    public enum DataType {
        /**
         * toValue(), not ordinal(), gives each constant's code, so reordering the constants must
         * not change what is sent.
         */
        TRANSACTION_DATA(0x00), CONFIGURATION_DATA(0x01);

        private final int value;

        DataType(int value) {
            this.value = value;
        }

        public int toValue() {
            return value;
        }
    }

    /** The protocol the terminal speaks on its link. */
    public enum ProtocolType {
        /**
         * Each code is fixed in its constructor argument, independent of declaration order.
         */
        EASYLINK(0x00), ECR(0x01);

        private final int value;

        ProtocolType(int value) {
            this.value = value;
        }

        public int toValue() {
            return value;
        }
    }
}
