package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.cocos2dx.javascript.Controler.Const;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void eachSplashScreenOpensTheGameAndFinishes() {
        for (Class<? extends Activity> splash : Arrays.asList(
                org.cocos2dx.javascript.CSJ.SplashActivity.class, org.cocos2dx.javascript.GDT.SplashActivity.class)) {
            Activity activity = Robolectric.buildActivity(splash).setup().get();
            assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void requestsItsNetworksAppIdAndOneOfItsSplashPositionIds() {
        Const.AD_CSJ_APPID = "csj-app";
        Const.AD_GDT_APPID = "gdt-app";
        Const.AD_CSJ_SPLASH_POS_IDS = new ArrayList<>(Arrays.asList("c1", "c2"));
        Const.AD_GDT_SPLASH_POS_IDS = new ArrayList<>(Arrays.asList("g1", "g2"));
        assertTrue(Const.AD_GDT_SPLASH_POS_IDS.contains(request(org.cocos2dx.javascript.GDT.SplashActivity.class, "gdt-app")));
        assertTrue(Const.AD_CSJ_SPLASH_POS_IDS.contains(request(org.cocos2dx.javascript.CSJ.SplashActivity.class, "csj-app")));
        Const.AD_CSJ_SPLASH_POS_IDS = new ArrayList<>();
        assertEquals(Const.AD_CSJ_DEFAULT_SPLASH_POS_ID, request(org.cocos2dx.javascript.CSJ.SplashActivity.class, "csj-app"));
    }

    /** Opens the splash screen, checks the app id that it logged and returns the position id. */
    private static String request(Class<? extends Activity> splash, String appId) {
        Robolectric.buildActivity(splash).setup();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ADUtils");
        String line = logs.get(logs.size() - 1).msg;
        assertTrue(line, line.startsWith(splash.getName() + " appid:" + appId + " posid:"));
        return line.substring(line.indexOf("posid:") + 6);
    }
}
