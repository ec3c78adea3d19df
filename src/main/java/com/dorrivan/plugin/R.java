package com.dorrivan.plugin;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        // aapt resource value: 0x7f010000
        public static final int textView = 0x7f010000;
    }

    public static final class layout {
        private layout() {
        }

        // aapt resource value: 0x7f020000
        public static final int dyb_plugin_activity_main = 0x7f020000;
    }

    public static final class mipmap {
        private mipmap() {
        }

        // aapt resource value: 0x7f030000
        public static final int dyb_plugin_icon = 0x7f030000;
    }

    public static final class string {
        private string() {
        }

        // aapt resource value: 0x7f0700b8
        public static final int app_name = 0x7f0700b8;
    }

    public static final class style {
        private style() {
        }

        // aapt resource value: 0x7f080002
        public static final int AppTheme = 0x7f080002;
    }
}
