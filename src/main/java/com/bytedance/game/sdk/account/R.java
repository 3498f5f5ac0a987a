package com.bytedance.game.sdk.account;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int background_light_dark = 0x7f04002a;

        public static final int black = 0x7f04002d;

        public static final int colorAccent = 0x7f04003e;

        public static final int colorControlActivated = 0x7f04003f;

        public static final int colorPrimaryDark = 0x7f040040;

        public static final int colorSplashBackground = 0x7f040041;

        public static final int colorToolbarText = 0x7f040042;

        public static final int colorTransparent = 0x7f040043;

        public static final int defaultDivisionLine = 0x7f04005c;

        public static final int defaultHintText = 0x7f04005d;

        public static final int defaultLinkText = 0x7f04005e;

        public static final int defaultMainText = 0x7f04005f;

        public static final int switch_blue = 0x7f040087;

        public static final int w1 = 0x7f0400c2;

        public static final int w2 = 0x7f0400c3;

        public static final int w3 = 0x7f0400c4;

        public static final int w4 = 0x7f0400c5;

        public static final int w5 = 0x7f0400c6;

        public static final int white = 0x7f0400c7;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int mohist_utility_large_pad_min_height = 0x7f05007a;

        public static final int mohist_utility_large_pad_min_width = 0x7f05007b;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int close_popup_textpage = 0x7f060081;
    }

    public static final class id {
        private id() {
        }

        public static final int text_tip = 0x7f0700f6;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_show_dialog = 0x7f09001c;

        public static final int activity_simulate = 0x7f09001d;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0b0028;

        public static final int config_api_error = 0x7f0b0053;

        public static final int hours_ago = 0x7f0b0061;

        public static final int invoke_api_error = 0x7f0b0062;

        public static final int just_now = 0x7f0b0063;

        public static final int key_external_derectory_device_parameter = 0x7f0b0064;

        public static final int minutes_ago = 0x7f0b0066;

        public static final int sdk_version_params_error = 0x7f0b0073;
    }

    public static final class xml {
        private xml() {
        }

        public static final int appsflyer_backup_rules = 0x7f0e0000;
    }
}
