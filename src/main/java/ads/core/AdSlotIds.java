/*
 * Returns resource names for ad slot layouts and drawables. The ByConfig and Config4 methods
 * switch on AdConfig's slotMode, so their results depend on configuration set elsewhere. Any
 * slotMode outside 0 to 3 leaves those methods returning null.
 */
package ads.core;

import java.util.Random;

/**
 * Names the layouts and drawables of the ad slots, some with a random numeric suffix chosen on each call.
 */
public class AdSlotIds {

    //三角
    public static String triangleSlot() {
        // nextInt(3) yields 0 to 2, so the suffix is 1, 2 or 3. Each call creates a new Random, so
        // every call draws independently.
        return "dordevo_triangle_" + (1+new Random().nextInt(3));
    }
    //关闭按钮
    public static String closeButtonSlot() {
        // The suffix is 1, 2 or 3, drawn on each call.
        return "dordevo_button_close_" + (1+new Random().nextInt(3));
    }
    //原生2
    public static String native2Slot() {
        return "dordevo_native_2";
    }
    //插屏竖屏-随机2
    public static String portraitInterstitialRandom2() {
        // nextInt(2) yields 0 or 1, so the suffix is 1 or 2.
        return "dordevo_interstitial_p_i_" + (1+new Random().nextInt(2));
    }
    //插屏竖屏3
    public static String portraitInterstitial3() {
        return "dordevo_interstitial_p_i_3";
    }
    //插屏竖屏-随机3
    public static String portraitInterstitialRandom3() {
        // The suffix is 1, 2 or 3.
        return "dordevo_interstitial_p_i_" + (1+new Random().nextInt(3));
    }
    //插屏竖屏4
    public static String portraitInterstitial4() {
        return "dordevo_interstitial_p_i_4";
    }
    //插屏竖屏4
    public static String portraitInterstitialAlt4() {
        // Returns the same name as portraitInterstitial4.
        return "dordevo_interstitial_p_i_4";
    }
    //插屏横屏-随机2
    public static String landscapeInterstitialRandom2() {
        // The suffix is 1 or 2.
        return "dordevo_interstitial_l_i_" + (1+new Random().nextInt(2));
    }
    //插屏横屏3
    public static String landscapeInterstitial3() {
        return "dordevo_interstitial_l_i_3";
    }
    //插屏横屏4
    public static String landscapeInterstitial4() {
        return "dordevo_interstitial_l_i_4";
    }
    //插屏横屏-随机3
    public static String landscapeInterstitialRandom3() {
        // The suffix is 1, 2 or 3.
        return "dordevo_interstitial_l_i_" + (1+new Random().nextInt(3));
    }
    //插屏横屏4
    public static String landscapeInterstitialAlt4() {
        // Returns the same name as landscapeInterstitial4.
        return "dordevo_interstitial_l_i_4";
    }

    //插屏竖屏
    public static String portraitInterstitialByConfig() {
        String ret = null;
        // Modes 0 and 1 both draw suffix 1 to 3. Mode 2 always gives suffix 3, and mode 3 draws 1
        // or 2.
        switch (AdConfig.getInstance().slotMode) {
            case 0:
                ret = "dordevo_interstitial_p_i_" + (1+new Random().nextInt(3));
                break;
            case 1:
                ret = "dordevo_interstitial_p_i_" + (1+new Random().nextInt(3));
                break;
            case 2:
                ret = "dordevo_interstitial_p_i_3";
                break;
            case 3:
                ret = "dordevo_interstitial_p_i_" + (1+new Random().nextInt(2));
                break;
        }
        return ret;
    }
    //插屏
    public static String portraitInterstitialConfig4() {
        String ret = null;
        // Only mode 0 gives the _4 name. Modes 1 to 3 and all other values leave ret at null, so
        // the caller receives null.
        switch (AdConfig.getInstance().slotMode) {
            case 0:
                ret = "dordevo_interstitial_p_i_4";
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;

        }

        return ret;
    }
    //插屏横屏
    public static String landscapeInterstitialByConfig() {
        String ret = null;
        // Uses the same mode mapping as the portrait version: 0 and 1 draw 1 to 3, 2 gives 3, and
        // 3 draws 1 or 2.
        switch (AdConfig.getInstance().slotMode) {
            case 0:
                ret = "dordevo_interstitial_l_i_" + (1+new Random().nextInt(3));
                break;
            case 1:
                ret = "dordevo_interstitial_l_i_" + (1+new Random().nextInt(3));
                break;
            case 2:
                ret = "dordevo_interstitial_l_i_3";
                break;
            case 3:
                ret = "dordevo_interstitial_l_i_" + (1+new Random().nextInt(2));
                break;
        }
        return ret;
    }
    public static String landscapeInterstitialConfig4() {
        String ret = null;
        // Only mode 0 gives the landscape _4 name. Every other mode returns null.
        switch (AdConfig.getInstance().slotMode) {
            case 0:
                ret = "dordevo_interstitial_l_i_4";
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;

        }

        return ret;
    }

    //banner
    public static String bannerSlot() {
        // Fixed names follow; each call returns the same string.
        return "dordevo_banner_1";
    }
    //原生1
    public static String native1Slot() {
        return "dordevo_native_1";
    }
    //插屏无图
    public static String noImageSlot() {
        return "dordevo_interstitial_no_image";
    }
    //插屏竖屏2
    public static String portraitFallbackSlot() {
        return "dordevo_interstitial_p_fb_2";
    }
    //插屏横屏
    public static String landscapeFallbackSlot() {
        return "dordevo_interstitial_l_fb";
    }
    //banner
    public static String bannerFallbackSlot() {
        return "dordevo_banner_fb";
    }
    //退出
    public static String exitNoAdSlot() {
        return "dordevo_exit_noad_1";
    }
    //退出
    public static String exitLandscapePortraitSlot() {
        return "dordevo_exit_l_p_1";
    }
    //退出
    public static String exitSlot() {
        return "dordevo_exit_1";
    }

}
