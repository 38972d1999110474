package org.cocos2dx.javascript.GDT;

import org.cocos2dx.javascript.Controler.Const;

import java.util.List;

/**
 * GDT splash screen: the CSJ one's steps with GDT's app id and splash position ids; the ad itself
 * comes from the GDT ad SDK, which is not part of this project.
 */
public class SplashActivity extends org.cocos2dx.javascript.CSJ.SplashActivity {
    @Override
    protected String getAppId() {
        return Const.AD_GDT_APPID;
    }

    @Override
    protected List<String> getPosIds() {
        return Const.AD_GDT_SPLASH_POS_IDS;
    }

    @Override
    protected String getDefaultPosId() {
        return Const.AD_GDT_DEFAULT_SPLASH_POS_ID;
    }
}
