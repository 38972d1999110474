package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.javascript.Controler.Const;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: Robolectric hosts the app. Opens the manifest's launcher, lets the main looper run as
 * real time passes and opens each screen that the current one starts, until one starts none.
 * -Dad.url=... points Const.AD_Url at a settings server.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        if (System.getProperty("ad.url") != null) {
            Const.AD_Url = System.getProperty("ad.url");
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("screen: " + screen.getName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
            for (int i = 0; intent == null && i < 200; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
