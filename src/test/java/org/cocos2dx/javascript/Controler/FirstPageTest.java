package org.cocos2dx.javascript.Controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hongshu.tegong.zs2345.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {
    @Before
    public void setUp() {
        // Nothing listens there: the fetch that each resume starts fails and leaves Const alone.
        Const.AD_Url = "http://127.0.0.1:1/ad/getOne?gid=";
    }

    @Test
    public void opensFullScreenOnFirstPageWithTheNavigationBarHidden() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertNotEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View shown = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        View firstPage = LayoutInflater.from(page).inflate(R.layout.first_page, null);
        assertEquals(((ColorDrawable) firstPage.getBackground()).getColor(), ((ColorDrawable) shown.getBackground()).getColor());

        View decor = page.getWindow().getDecorView();
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);
        decor.setSystemUiVisibility(0);
        page.onWindowFocusChanged(true);
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);
    }

    @Test
    public void opensTheGameWhenNoSplashIsDueUnlessStoppedFirst() {
        Const.AD_Splash_Percent = 0;
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals(AppActivity.class.getName(), screenStartedAfterTheDelay(page));
        assertTrue(page.isFinishing());

        FirstPage stopped = Robolectric.buildActivity(FirstPage.class).setup().pause().stop().get();
        assertNull(screenStartedAfterTheDelay(stopped));
        assertFalse(stopped.isFinishing());
    }

    @Test
    public void opensTheSplashScreenOfTheNetworkThatTheWeightsPick() {
        Const.AD_Splash_Percent = 100;
        Const.AD_CSJ_SPLASH_PERCENT = 1;
        Const.AD_GDT_SPLASH_PERCENT = 0;
        assertEquals(org.cocos2dx.javascript.CSJ.SplashActivity.class.getName(),
                screenStartedAfterTheDelay(Robolectric.buildActivity(FirstPage.class).setup().get()));
        Const.AD_CSJ_SPLASH_PERCENT = 0;
        Const.AD_GDT_SPLASH_PERCENT = 1;
        assertEquals(org.cocos2dx.javascript.GDT.SplashActivity.class.getName(),
                screenStartedAfterTheDelay(Robolectric.buildActivity(FirstPage.class).setup().get()));
    }

    private static String screenStartedAfterTheDelay(FirstPage page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(page).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }
}
