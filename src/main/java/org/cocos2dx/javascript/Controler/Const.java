/*
 * Holds mutable static ad settings that the whole app shares: the parts of the config request URL,
 * app IDs, default slot IDs, per-slot ID lists, show percentages and per-SDK weights.
 * FirstPage.initConfigData replaces the compile-time defaults at run time, writing these fields
 * from a background thread.
 */
package org.cocos2dx.javascript.Controler;

import java.util.ArrayList;
import java.util.List;

public class Const {
    /**
     * AD_Gameid and AD_Versionid become the gid and vid query values, so with these defaults the
     * request goes to AD_Url followed by 127&vid=2.0.1.
     */
    public static String AD_Gameid = "127";
    public static String AD_Versionid = "2.0.1";            //自定义的
    public static String AD_Url = "https://config.example:8443/ad/getOne?gid=";
    public static String AD_NAME_GDT = "GDT";
    public static String AD_NAME_CSJ = "CSJ";

    public static String AD_TYPE_APPID = "APPID";
    public static String AD_TYPE_BANNER = "BANNER";
    public static String AD_TYPE_FULL = "FULL";
    public static String AD_TYPE_REWARD = "REWARD";
    public static String AD_TYPE_SPLASH = "SPLASH";
    public static String AD_TYPE_INTE = "INTE";

    public static List<String> AD_CSJ_APPIDS = new ArrayList<>();


    /**
     * Replaced by the config's appid_chuanshanjia value, or reset to AD_CSJ_DEFAULT_APPID when
     * that value is empty.
     */
    public static String AD_CSJ_APPID = "YOUR_CSJ_APP_ID";
    public static String AD_CSJ_DEFAULT_APPID = "YOUR_CSJ_APP_ID";
    public static String AD_CSJ_DEFAULT_REWARD_VIDEO_POS_ID = "945014097";
    public static String AD_CSJ_DEFAULT_FULLSCREEN_VIDEO_POS_ID = "945014096";
    public static String AD_CSJ_DEFAULT_BANNER_POS_ID = "945014094";
    public static String AD_CSJ_DEFAULT_INTERTERISTAL_POS_ID = "945014095";
    public static String AD_CSJ_DEFAULT_SPLASH_POS_ID = "887292666";


    /**
     * These per-slot ID lists start empty and are filled only by a successful config fetch. Until
     * one succeeds, a reader finds no IDs in them.
     */
    public static List<String> AD_CSJ_REWARD_VIDEO_POS_IDS = new ArrayList<>();
    public static List<String> AD_CSJ_FULLSCREEN_VIDEO_POS_IDS = new ArrayList<>();
    public static List<String> AD_CSJ_BANNER_POS_IDS = new ArrayList<>();
    public static List<String> AD_CSJ_INTERTERISTAL_POS_IDS = new ArrayList<>();
    public static List<String> AD_CSJ_SPLASH_POS_IDS = new ArrayList<>();
    public static String AD_GDT_APPID = "YOUR_GDT_APP_ID";
    public static String AD_GDT_DEFAULT_APPID = "";
    public static String AD_GDT_DEFAULT_REWARD_VIDEO_POS_ID = "";
    public static String AD_GDT_DEFAULT_FULLSCREEN_VIDEO_POS_ID = "";
    public static String AD_GDT_DEFAULT_BANNER_POS_ID = "";
    public static String AD_GDT_DEFAULT_INTERTERISTAL_POS_ID = "";
    public static String AD_GDT_DEFAULT_SPLASH_POS_ID = "";

    public static List<String> AD_GDT_REWARD_VIDEO_POS_IDS = new ArrayList<>();
    public static List<String> AD_GDT_FULLSCREEN_VIDEO_POS_IDS = new ArrayList<>();
    public static List<String> AD_GDT_BANNER_POS_IDS = new ArrayList<>();
    public static List<String> AD_GDT_INTERTERISTAL_POS_IDS = new ArrayList<>();
    public static List<String> AD_GDT_SPLASH_POS_IDS = new ArrayList<>();


    /**
     * Per-format percentages, overwritten from banner_per, kaiping_per, chaping_per and
     * quanping_per in the config reply.
     */
    public static int AD_Splash_Percent = 100;
    public static int AD_FullScreen_Percent = 100;
    public static int AD_Banner_Percent = 100;
    public static int AD_INTERTERISTAL_Percent = 100;

    //splash sdk 权重比
    public static int AD_CSJ_SPLASH_PERCENT = 7;
    /**
     * Each CSJ/GDT weight pair defaults to 7 and 3 and is overwritten from the kp_, bn_, qs_ and
     * cp_ keys of the config reply.
     */
    public static int AD_GDT_SPLASH_PERCENT = 3;
    //banner sdk 权重比
    public static int AD_CSJ_BANNER_PERCENT = 7;
    public static int AD_GDT_BANNER_PERCENT = 3;
    //rewardvideo sdk 权重比
    public static int AD_CSJ_REWARDVIDEO_PERCENT = 7;
    public static int AD_GDT_REWARDVIDEO_PERCENT = 3;
    //fullscreen sdk 权重比
    public static int AD_CSJ_FULLSCREEN_PERCENT = 7;
    /**
     * The full-screen pair is read from the same qs_ keys as the reward-video pair, so after a
     * full fetch the two pairs hold equal values.
     */
    public static int AD_GDT_FULLSCREEN_PERCENT = 3;
    //inte sdk 权重比
    public static int AD_CSJ_INTE_PERCENT = 7;
    public static int AD_GDT_INTE_PERCENT = 3;


}
