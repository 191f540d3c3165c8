package com.socdm.d.adgeneration;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int adg_native_ad_template_banner_cta = 2131165272;
        public static final int adg_native_ad_template_rect_cta = 2131165273;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adg_native_ad_template_banner_view = 2131296328;
        public static final int adg_native_ad_template_banner_view_cta_text = 2131296329;
        public static final int adg_native_ad_template_banner_view_media_container = 2131296330;
        public static final int adg_native_ad_template_banner_view_sponsored = 2131296331;
        public static final int adg_native_ad_template_banner_view_title = 2131296332;
        public static final int adg_native_ad_template_rect_view = 2131296333;
        public static final int adg_native_ad_template_rect_view_cta_text = 2131296334;
        public static final int adg_native_ad_template_rect_view_media_container = 2131296335;
        public static final int adg_native_ad_template_rect_view_sponsored = 2131296336;
        public static final int adg_native_ad_template_rect_view_title = 2131296337;

        private id() {
        }
    }

    public static final class layout {
        public static final int adg_native_ad_template_banner_view = 2131492900;
        public static final int adg_native_ad_template_rect_view = 2131492901;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623970;

        private string() {
        }
    }
}
