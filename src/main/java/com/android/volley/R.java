package com.android.volley;

public final class R {
    public static final class color {
        public static final int solid_black = 0x7f0d0089;
        public static final int photo_crop_dim_color = 0x7f0d0069;
        public static final int photo_crop_highlight_color = 0x7f0d006a;
    }

    public static final class dimen {
        public static final int photo_preview_size = 0x7f0900a9;
        public static final int photo_crop_stroke_width = 0x7f0900a7;
        public static final int photo_crop_width = 0x7f0900a8;
    }

    public static final class string {
        public static final int auth_failed = 0x7f080055;
        public static final int generic_error = 0x7f080071;
        public static final int generic_server_down = 0x7f080072;
        public static final int generic_server_timeout = 0x7f080073;
        public static final int no_internet = 0x7f08008e;
        public static final int no_network_connection = 0x7f08008f;
        public static final int parsing_failed = 0x7f080091;
    }
}
