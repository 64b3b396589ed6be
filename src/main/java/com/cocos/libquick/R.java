package com.cocos.libquick;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int qk_game_load01 = 0x7f070075;

        public static int qk_game_load02 = 0x7f070076;

        public static int qk_game_load03 = 0x7f070077;

        public static int qk_game_load04 = 0x7f070078;

        public static int qk_game_load05 = 0x7f070079;

        public static int qk_game_load06 = 0x7f07007a;

        public static int qk_game_load07 = 0x7f07007b;

        public static int qk_game_load08 = 0x7f07007c;

        public static int qk_game_loadbg = 0x7f07007d;

        public static int qk_game_loading = 0x7f07007e;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_quick_splash = 0x7f0b001c;

        public static int qk_game_view_loading = 0x7f0b0031;
    }

    public static final class id {
        private id() {
        }

        public static int main = 0x7f08008c;
        public static int qk_img_loading = 0x7f0800a1;
    }

    public static final class style {
        private style() {
        }

        public static int qk_game_style_loading = 0x7f0f0182;
    }
}
