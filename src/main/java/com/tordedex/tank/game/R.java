package com.tordedex.tank.game;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int cz_price_10=0x7f020000;
        public static final int cz_price_100=0x7f020001;
        public static final int cz_price_20=0x7f020002;
        public static final int cz_price_200=0x7f020003;
        public static final int cz_price_50=0x7f020004;
        public static final int cz_price_500=0x7f020005;
        public static final int cz_title=0x7f020006;
        public static final int ic_launcher=0x7f020007;
    }
    public static final class id {
        public static final int progress=0x7f070000;
    }
    public static final class layout {
        public static final int progress=0x7f030000;
    }
    public static final class raw {
        public static final int bullet0=0x7f040000;
        public static final int bullet1=0x7f040001;
        public static final int bullet2=0x7f040002;
        public static final int bullet3=0x7f040003;
        public static final int bullet4=0x7f040004;
        public static final int explorer=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int title_item_detail=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
