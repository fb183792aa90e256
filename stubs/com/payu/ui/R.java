// Stand-in for the PayU UI SDK's resource ids, merged into the app's resources (payu.xml) as a library's are.
package com.payu.ui;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int etMobileNumber = 0x7F0A0500;
        public static final int pbMobileNumber = 0x7F0A0501;
        public static final int removeOfferToolbar = 0x7F0A0502;
        public static final int tvMobileNumberError = 0x7F0A0503;
        public static final int tvMobileNumberLabel = 0x7F0A0504;
        public static final int tvOfferDetails = 0x7F0A0505;
        public static final int tvOfferDisc = 0x7F0A0506;
        public static final int tvOfferTitle = 0x7F0A0507;
        public static final int tvRemoveOfferButton = 0x7F0A0508;
    }

    public static final class string {
        private string() {}

        public static final int payu_offer_applied_text = 0x7F140700;
    }
}
