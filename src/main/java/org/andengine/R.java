package org.andengine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int adView=0x7f050001;
        public static final int game_layout=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int back=0x7f040012;
        public static final int backPressMessage=0x7f040015;
        public static final int bestScore=0x7f040013;
        public static final int best_score=0x7f040005;
        public static final int gameOver=0x7f040014;
        public static final int help=0x7f040004;
        public static final int inst_1=0x7f04000a;
        public static final int inst_2=0x7f04000b;
        public static final int inst_3=0x7f04000c;
        public static final int inst_4=0x7f04000d;
        public static final int more=0x7f040009;
        public static final int more_apps=0x7f040007;
        public static final int new_game=0x7f040001;
        public static final int off=0x7f040010;
        public static final int on=0x7f040011;
        public static final int options=0x7f040002;
        public static final int rate_me=0x7f040006;
        public static final int resume=0x7f040003;
        public static final int select=0x7f040008;
        public static final int settings_sound=0x7f04000e;
        public static final int settings_vibrations=0x7f04000f;
    }
}
