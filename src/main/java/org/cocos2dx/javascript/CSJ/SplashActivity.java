package org.cocos2dx.javascript.CSJ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Controler.ADUtils;
import org.cocos2dx.javascript.Controler.Const;

import java.util.List;
import java.util.Random;

/**
 * CSJ splash screen. The splash ad itself comes from the CSJ ad SDK, which is not part of this
 * project: the screen picks the app id and one of the network's splash position ids, logs that
 * request and opens the game. GDT's splash screen reuses it with its own network's settings.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> posIds = getPosIds();
        String posId = posIds.isEmpty() ? getDefaultPosId() : posIds.get(new Random().nextInt(posIds.size()));
        ADUtils.printLog(getClass().getName() + " appid:" + getAppId() + " posid:" + posId);
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    protected String getAppId() {
        return Const.AD_CSJ_APPID;
    }

    protected List<String> getPosIds() {
        return Const.AD_CSJ_SPLASH_POS_IDS;
    }

    protected String getDefaultPosId() {
        return Const.AD_CSJ_DEFAULT_SPLASH_POS_ID;
    }
}
