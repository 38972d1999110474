package org.cocos2dx.javascript.Controler;

import android.util.Log;

import java.util.Random;

/**
 * Ad helpers for the launch code: logging, and the random draws that Const's percents and network
 * weights call for.
 */
public class ADUtils {
    private static final String TAG = "ADUtils";
    private static Random random = new Random();

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * True for AD_Splash_Percent draws in 100: always at 100, never at 0.
     */
    public static boolean isShowSplash() {
        return random.nextInt(100) < Const.AD_Splash_Percent;
    }

    /**
     * Picks CSJ or GDT in the proportion of the two networks' weights for that ad type; a network
     * whose weight is 0 is never picked.
     */
    public static String getGDTORCSJ(String type) {
        int csj = 0;
        int gdt = 0;
        if (type.equals(Const.AD_TYPE_SPLASH)) {
            csj = Const.AD_CSJ_SPLASH_PERCENT;
            gdt = Const.AD_GDT_SPLASH_PERCENT;
        } else if (type.equals(Const.AD_TYPE_BANNER)) {
            csj = Const.AD_CSJ_BANNER_PERCENT;
            gdt = Const.AD_GDT_BANNER_PERCENT;
        } else if (type.equals(Const.AD_TYPE_REWARD)) {
            csj = Const.AD_CSJ_REWARDVIDEO_PERCENT;
            gdt = Const.AD_GDT_REWARDVIDEO_PERCENT;
        } else if (type.equals(Const.AD_TYPE_FULL)) {
            csj = Const.AD_CSJ_FULLSCREEN_PERCENT;
            gdt = Const.AD_GDT_FULLSCREEN_PERCENT;
        } else if (type.equals(Const.AD_TYPE_INTE)) {
            csj = Const.AD_CSJ_INTE_PERCENT;
            gdt = Const.AD_GDT_INTE_PERCENT;
        }
        return random.nextDouble() * (csj + gdt) < csj ? Const.AD_NAME_CSJ : Const.AD_NAME_GDT;
    }
}
