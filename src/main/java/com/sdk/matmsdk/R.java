package com.sdk.matmsdk;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_close_button = 0x7F0801A1;
        public static final int ic_download_matm_icon = 0x7F0801AB;
        public static final int ic_eye_icon = 0x7F0801B1;
        public static final int ic_mastercard_icon = 0x7F0801C2;
        public static final int ic_printer_matm_icon = 0x7F0801E7;
        public static final int ic_visacard_icon = 0x7F080202;

        public static final int ic_success_icon = 0x7F0801F8;

        public static final int ic_baseline_close_24 = 0x7F080161;

        public static final int ic_failed_icon = 0x7F0801B4;

        public static final int ic_card_background = 0x7F08019A;

        public static final int ic_error = 0x7F0801B0;

        public static final int ic_rupaycard_icon = 0x7F0801EE;
    }

    public static final class color {
        private color() {}

        public static final int brown = 0x7F06002E;
        public static final int gray = 0x7F0600A9;
        public static final int green = 0x7F0600AB;
        public static final int purple_200 = 0x7F0603A3;
        public static final int purple_500 = 0x7F0603A4;
        public static final int purple_700 = 0x7F0603A5;
        public static final int teal_200 = 0x7F0603BE;
        public static final int teal_700 = 0x7F0603BF;
        public static final int white = 0x7F0603CA;

        public static final int black = 0x7F060025;
    }

    public static final class id {
        private id() {}

        public static final int pdfImageView = 0x7F0A0430;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_pdf = 0x7F0D0087;
    }

    public static final class string {
        private string() {}

        public static final int alert = 0x7F140052;
        public static final int app_not_found = 0x7F14005F;
        public static final int balance_amount = 0x7F140077;
        public static final int balance_enquiry = 0x7F140079;
        public static final int card_no = 0x7F1400BF;
        public static final int card_type = 0x7F1400C1;
        public static final int cash_withdrawal = 0x7F1400C5;
        public static final int date_time = 0x7F1401A8;
        public static final int device_type_not_found = 0x7F1401B8;
        public static final int download_now = 0x7F1401C8;
        public static final int failed = 0x7F1401F1;
        public static final int mid = 0x7F1402D2;
        public static final int not_now = 0x7F140341;
        public static final int operation_performed = 0x7F14034F;
        public static final int pdf_file_generated_successfully = 0x7F14053D;
        public static final int please_install_app = 0x7F14058F;
        public static final int receipt = 0x7F1405CB;
        public static final int rrn = 0x7F140605;
        public static final int rrn_no = 0x7F140606;
        public static final int success = 0x7F140657;
        public static final int terminal_id = 0x7F140669;
        public static final int thank_you = 0x7F14066F;
        public static final int transaction_amount = 0x7F140687;
        public static final int transaction_details = 0x7F140689;
        public static final int transaction_failed = 0x7F14068A;
        public static final int transaction_id = 0x7F14068C;
        public static final int transaction_report = 0x7F140691;
        public static final int transaction_successful = 0x7F140693;
        public static final int transaction_type = 0x7F140694;
        public static final int txn_id = 0x7F14069B;
        public static final int txn_type_be = 0x7F14069C;
        public static final int txn_type_cw = 0x7F14069D;
        public static final int unable_to_connect = 0x7F14069E;

        public static final int app_not_installed = 0x7F140060;

        public static final int balance_amount_na = 0x7F140078;

        public static final int cancel = 0x7F1400B8;

        public static final int card_number = 0x7F1400C0;

        public static final int cash = 0x7F1400C3;

        public static final int exit = 0x7F1401EC;

        public static final int failure = 0x7F1401F7;

        public static final int gps_not_enabled = 0x7F140220;

        public static final int gps_setting = 0x7F140221;

        public static final int iServeu = 0x7F14025E;

        public static final int itpl = 0x7F140276;

        public static final int location_permission_denied = 0x7F140286;

        public static final int location_permission_required = 0x7F140287;

        public static final int ok = 0x7F140349;

        public static final int pdf_file_path = 0x7F14053E;

        public static final int pdf_files = 0x7F14053F;

        public static final int please_allow_location_access = 0x7F14054F;

        public static final int printer_battery_low = 0x7F1405AD;

        public static final int processing_please_wait = 0x7F1405B4;

        public static final int require_data_missing = 0x7F1405FD;

        public static final int rs = 0x7F140607;

        public static final int setting = 0x7F14063A;

        public static final int title_activity_matm = 0x7F140676;

        public static final int to_use_this_app_please_enable_location_permission = 0x7F14067A;

        public static final int transaction_amount_na = 0x7F140688;

        public static final int transaction_receipt = 0x7F140690;

        public static final int unable_to_get_filepath = 0x7F1406A1;

        public static final int unable_transaction_try_again = 0x7F1406A3;
    }

    public static final class style {
        private style() {}

        public static final int Theme_Compose_Matm = 0x7F1502A1;
    }

    public static final class xml {
        private xml() {}

        public static final int provider_paths = 0x7F170003;
    }

    public static final class font {
        private font() {}

        public static final int poppins_regular = 0x7F090001;
        public static final int poppins_semibold = 0x7F090002;
    }
}
