package com.bytedance.game.sdk;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        public static final int app_name;

        public static final int hours_ago;

        public static final int just_now;

        public static final int minutes_ago;

        private string()
        {
        }

        static
        {
            app_name = 2131427368;
            hours_ago = 2131427425;
            just_now = 2131427427;
            minutes_ago = 2131427430;
        }
    }

    public static final class layout
    {
        public static final int activity_simulate;

        private layout()
        {
        }

        static
        {
            activity_simulate = 2131296285;
        }
    }

    public static final class id
    {
        public static final int text_tip;

        private id()
        {
        }

        static
        {
            text_tip = 2131165430;
        }
    }

    public static final class dimen
    {
        public static final int mohist_utility_large_pad_min_height;

        public static final int mohist_utility_large_pad_min_width;

        private dimen()
        {
        }

        static
        {
            mohist_utility_large_pad_min_height = 2131034234;
            mohist_utility_large_pad_min_width = 2131034235;
        }
    }

    public static final class color
    {
        public static final int background_light_dark;

        public static final int black;

        public static final int colorAccent;

        public static final int colorControlActivated;

        public static final int colorPrimaryDark;

        public static final int colorSplashBackground;

        public static final int colorToolbarText;

        public static final int colorTransparent;

        public static final int defaultDivisionLine;

        public static final int defaultHintText;

        public static final int defaultLinkText;

        public static final int defaultMainText;

        public static final int switch_blue;

        public static final int w1;

        public static final int w2;

        public static final int w3;

        public static final int w4;

        public static final int w5;

        public static final int white;

        private color()
        {
        }

        static
        {
            background_light_dark = 2130968618;
            black = 2130968621;
            colorAccent = 2130968638;
            colorControlActivated = 2130968639;
            colorPrimaryDark = 2130968640;
            colorSplashBackground = 2130968641;
            colorToolbarText = 2130968642;
            colorTransparent = 2130968643;
            defaultDivisionLine = 2130968668;
            defaultHintText = 2130968669;
            defaultLinkText = 2130968670;
            defaultMainText = 2130968671;
            switch_blue = 2130968711;
            w1 = 2130968770;
            w2 = 2130968771;
            w3 = 2130968772;
            w4 = 2130968773;
            w5 = 2130968774;
            white = 2130968775;
        }
    }
}
