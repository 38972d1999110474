/*
 * Stand-in for the game screen. The Cocos engine and the game's scripts are not part of this
 * project and are not rebuilt; this plain Activity only marks where the game starts.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {
}
