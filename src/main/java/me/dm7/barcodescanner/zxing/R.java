package me.dm7.barcodescanner.zxing;

public final class R {
    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130968801;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131558400;
        public static final int viewfinder_border_width = 2131558401;
    }

    public static final class id {
        public static final int camera_preview = 2131887342;
        public static final int view_finder_view = 2131887343;
    }

    public static final class color {
        public static final int viewfinder_mask = 2131755167;
        public static final int viewfinder_border = 2131755165;
        public static final int viewfinder_laser = 2131755166;
    }
}
