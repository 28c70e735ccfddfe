package com.umeng;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 0x7f08042e;
        public static final int umeng_socialize_btn_bg = 0x7f08042f;
        public static final int umeng_socialize_copy = 0x7f080430;
        public static final int umeng_socialize_copyurl = 0x7f080431;
        public static final int umeng_socialize_delete = 0x7f080432;
        public static final int umeng_socialize_edit_bg = 0x7f080433;
        public static final int umeng_socialize_menu_default = 0x7f080435;
        public static final int umeng_socialize_more = 0x7f080436;
        public static final int umeng_socialize_share_music = 0x7f080439;
        public static final int umeng_socialize_share_video = 0x7f08043a;
        public static final int umeng_socialize_share_web = 0x7f08043b;

        private drawable() {}
    }

    public static final class id {
        public static final int progress_bar_parent = 0x7f090513;
        public static final int root = 0x7f0906ae;
        public static final int socialize_image_view = 0x7f09072f;
        public static final int socialize_text_view = 0x7f090730;
        public static final int umeng_back = 0x7f09081e;
        public static final int umeng_del = 0x7f09081f;
        public static final int umeng_image_edge = 0x7f090820;
        public static final int umeng_share_btn = 0x7f090821;
        public static final int umeng_share_icon = 0x7f090822;
        public static final int umeng_socialize_follow = 0x7f090823;
        public static final int umeng_socialize_follow_check = 0x7f090824;
        public static final int umeng_socialize_share_bottom_area = 0x7f090825;
        public static final int umeng_socialize_share_edittext = 0x7f090826;
        public static final int umeng_socialize_share_titlebar = 0x7f090827;
        public static final int umeng_socialize_share_word_num = 0x7f090828;
        public static final int umeng_socialize_titlebar = 0x7f090829;
        public static final int umeng_title = 0x7f09082a;
        public static final int umeng_web_title = 0x7f09082b;
        public static final int webView = 0x7f090886;

        private id() {}
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 0x7f0c021d;
        public static final int umeng_socialize_oauth_dialog = 0x7f0c023c;
        public static final int umeng_socialize_share = 0x7f0c023d;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f110038;
        public static final int umeng_socialize_sharetodouban = 0x7f11055d;
        public static final int umeng_socialize_sharetolinkin = 0x7f11055e;
        public static final int umeng_socialize_sharetorenren = 0x7f11055f;
        public static final int umeng_socialize_sharetosina = 0x7f110560;
        public static final int umeng_socialize_sharetotencent = 0x7f110561;
        public static final int umeng_socialize_sharetotwitter = 0x7f110562;

        private string() {}
    }

    public static final class style {
        public static final int Theme_UMDefault = 0x7f1201fa;
        public static final int umeng_socialize_popup_dialog = 0x7f120365;

        private style() {}
    }
}
