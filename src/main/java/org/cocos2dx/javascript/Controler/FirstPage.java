/*
 * Serves as a full-screen launch screen. Each time it resumes, it starts a background fetch of ad
 * configuration and schedules the hand-off to the next activity half a second later. The fetch
 * posts to Const.AD_Url, parses the nested JSON reply and writes app IDs, percentages and per-slot
 * ID lists into the static fields of Const, which is the state it shares with the rest of the
 * code. The hand-off runs on the main thread through _handler and picks the game activity or one
 * of two splash activities using ADUtils. onStop cancels a pending hand-off, but a fetch thread
 * keeps running once started.
 */
package org.cocos2dx.javascript.Controler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hongshu.tegong.zs2345.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class FirstPage extends Activity {
    private Handler _handler = new Handler();
    /**
     * setHandle posts this one instance and removeCallBacks removes it, which is what lets
     * removeCallbacks find and drop the pending post.
     */
    private Runnable _runnable = new Runnable() {
        @Override
        public void run() {
            startToGameActivity();
        }
    };
    private Runnable _net_runnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform throws when
        // a window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.first_page);
        hideNavigationBar();

    }

    private void setHandle() {
        // The 500 ms delay starts the hand-off, which reads whatever Const holds at that moment,
        // whether or not the fetch started in sendConfig has finished.
        _handler.postDelayed(_runnable, 500);

    }

    private void sendConfig() {
        // Runs the blocking network call off the main thread, since Android rejects network I/O on
        // the main thread. A new thread is started on every onResume.
        new Thread(new Runnable() {

            @Override
            public void run() {
                initConfigData();
            }
        }).start();
    }


    private void removeCallBacks() {
        _handler.removeCallbacks(_runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts the hand-off again and starts another fetch thread.
        setHandle();
        sendConfig();
    }

    @Override
    public void onStop() {
        // Removing the pending post here keeps a stopped launch screen from opening the next
        // activity. The next onResume schedules it again.
        removeCallBacks();
        super.onStop();
    }

    /**
     * With no splash to show, this goes straight to AppActivity. Otherwise it opens the CSJ
     * SplashActivity when getGDTORCSJ for AD_TYPE_SPLASH returns AD_NAME_CSJ, and the GDT one for
     * any other result. finish() removes this screen from the back stack, so Back does not return
     * to it.
     */
    public void startToGameActivity() {
        Intent intent = new Intent(this, org.cocos2dx.javascript.AppActivity.class);
        if (ADUtils.isShowSplash()) {
            // equals is called on the returned value, so getGDTORCSJ must return a non-null name
            // here.
            if (ADUtils.getGDTORCSJ(Const.AD_TYPE_SPLASH).equals(Const.AD_NAME_CSJ)) {
                intent = new Intent(this, org.cocos2dx.javascript.CSJ.SplashActivity.class);
            } else {
                intent = new Intent(this, org.cocos2dx.javascript.GDT.SplashActivity.class);
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Runs on the fetch thread. Any failure ends in the catch below, whether it is the network
     * sentinel string, a missing key or a non-numeric percentage. Fields assigned before the
     * failure keep their new values and the rest keep their old ones.
     */
    public   void initConfigData() {
        String url = Const.AD_Url + Const.AD_Gameid + "&vid=" + Const.AD_Versionid;
        ADUtils.printLog("url:" + url);
        // On a network failure doHttpPost returns "network-error", which is not JSON. The
        // JSONObject constructor then throws, and nothing in Const changes.
        String content = doHttpPost(url, "");
        try {
            JSONObject jsonObject = new JSONObject(content);
            // data and param are read with getString and parsed again, so each may arrive either
            // as a nested object or as a JSON text string.
            JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
            JSONObject paramObject = new JSONObject(dataObject.getString("param"));
            // getString throws on a missing key, so both app ID keys must be present. An empty
            // value falls back to the default app ID instead.
            if (paramObject.getString("appid_chuanshanjia") != null && !paramObject.getString("appid_chuanshanjia").isEmpty()) {
                Const.AD_CSJ_APPID = paramObject.getString("appid_chuanshanjia");
            } else {
                Const.AD_CSJ_APPID = Const.AD_CSJ_DEFAULT_APPID;
            }
            if (paramObject.getString("appid_guangdiantong") != null && !paramObject.getString("appid_guangdiantong").isEmpty()) {
                Const.AD_GDT_APPID = paramObject.getString("appid_guangdiantong");
            } else {
                Const.AD_GDT_APPID = Const.AD_GDT_DEFAULT_APPID;
            }
            // Integer.valueOf throws NumberFormatException on values such as "50%" or "", and the
            // catch absorbs it, leaving every later field unchanged. Example: if chaping_per is
            // "x", the banner and splash percentages are updated, but the interstitial,
            // full-screen, weight and ID values are not.
            Const.AD_Banner_Percent = Integer.valueOf(paramObject.getString("banner_per"));
            Const.AD_Splash_Percent = Integer.valueOf(paramObject.getString("kaiping_per"));
            Const.AD_INTERTERISTAL_Percent = Integer.valueOf(paramObject.getString("chaping_per"));
            Const.AD_FullScreen_Percent = Integer.valueOf(paramObject.getString("quanping_per"));


            Const.AD_GDT_BANNER_PERCENT = Integer.valueOf(paramObject.getString("bn_guangdiantong")) ;
            Const.AD_CSJ_BANNER_PERCENT = Integer.valueOf(paramObject.getString("bn_chuanshanjia")) ;
            Const.AD_GDT_INTE_PERCENT = Integer.valueOf(paramObject.getString("cp_guangdiantong")) ;
            Const.AD_CSJ_INTE_PERCENT = Integer.valueOf(paramObject.getString("cp_chuanshanjia")) ;
            Const.AD_GDT_REWARDVIDEO_PERCENT = Integer.valueOf(paramObject.getString("qs_guangdiantong")) ;
            Const.AD_CSJ_REWARDVIDEO_PERCENT = Integer.valueOf(paramObject.getString("qs_chuanshanjia")) ;
            // The full-screen weights reuse the qs_ keys that were just read for reward video. No
            // separate keys are read for them.
            Const.AD_GDT_FULLSCREEN_PERCENT = Integer.valueOf(paramObject.getString("qs_guangdiantong")) ;
            Const.AD_CSJ_FULLSCREEN_PERCENT = Integer.valueOf(paramObject.getString("qs_chuanshanjia")) ;
            Const.AD_GDT_SPLASH_PERCENT = Integer.valueOf(paramObject.getString("kp_guangdiantong")) ;
            Const.AD_CSJ_SPLASH_PERCENT = Integer.valueOf(paramObject.getString("kp_chuanshanjia")) ;


            // Each ID list is cleared once its key is read, so a later successful fetch replaces
            // the earlier IDs instead of adding to them, and a missing key leaves them as they were.
            // The value is a comma-separated list; empty items are skipped, so "a,,b" gives [a,
            // b]. Duplicates are kept, and an input with no usable items leaves the default.
            String[] csj_spids = paramObject.getString("csj_spid").split(",");
            Const.AD_CSJ_REWARD_VIDEO_POS_IDS.clear();
            for (int i = 0; i < csj_spids.length; i++) {
                if (csj_spids[i] != null && !csj_spids[i].isEmpty())
                    Const.AD_CSJ_REWARD_VIDEO_POS_IDS.add(csj_spids[i]);
            }
            if (Const.AD_CSJ_REWARD_VIDEO_POS_IDS.isEmpty()) {
                Const.AD_CSJ_REWARD_VIDEO_POS_IDS.add(Const.AD_CSJ_DEFAULT_REWARD_VIDEO_POS_ID);
            }
            // Splash IDs come from csj_kpid, matching the kp_ weight keys, while reward video IDs
            // come from csj_spid.
            String[] csj_kpids = paramObject.getString("csj_kpid").split(",");
            Const.AD_CSJ_SPLASH_POS_IDS.clear();
            for (int i = 0; i < csj_kpids.length; i++) {
                if (csj_kpids[i] != null && !csj_kpids[i].isEmpty())
                    Const.AD_CSJ_SPLASH_POS_IDS.add(csj_kpids[i]);
            }
            if (Const.AD_CSJ_SPLASH_POS_IDS.isEmpty()) {
                Const.AD_CSJ_SPLASH_POS_IDS.add(Const.AD_CSJ_DEFAULT_SPLASH_POS_ID);
            }

            String[] csj_bnids = paramObject.getString("csj_bnid").split(",");
            Const.AD_CSJ_BANNER_POS_IDS.clear();
            for (int i = 0; i < csj_bnids.length; i++) {
                if (csj_bnids[i] != null && !csj_bnids[i].isEmpty())
                    Const.AD_CSJ_BANNER_POS_IDS.add(csj_bnids[i]);
            }
            if (Const.AD_CSJ_BANNER_POS_IDS.isEmpty()) {
                Const.AD_CSJ_BANNER_POS_IDS.add(Const.AD_CSJ_DEFAULT_BANNER_POS_ID);
            }

            String[] csj_cpids = paramObject.getString("csj_cpid").split(",");
            Const.AD_CSJ_INTERTERISTAL_POS_IDS.clear();
            for (int i = 0; i < csj_cpids.length; i++) {
                if (csj_cpids[i] != null && !csj_cpids[i].isEmpty())
                    Const.AD_CSJ_INTERTERISTAL_POS_IDS.add(csj_cpids[i]);
            }
            if (Const.AD_CSJ_INTERTERISTAL_POS_IDS.isEmpty()) {
                Const.AD_CSJ_INTERTERISTAL_POS_IDS.add(Const.AD_CSJ_DEFAULT_INTERTERISTAL_POS_ID);
            }

            String[] csj_qsids = paramObject.getString("csj_qsid").split(",");
            Const.AD_CSJ_FULLSCREEN_VIDEO_POS_IDS.clear();
            for (int i = 0; i < csj_qsids.length; i++) {
                if (csj_qsids[i] != null && !csj_qsids[i].isEmpty())
                    Const.AD_CSJ_FULLSCREEN_VIDEO_POS_IDS.add(csj_qsids[i]);
            }
            if (Const.AD_CSJ_FULLSCREEN_VIDEO_POS_IDS.isEmpty()) {
                Const.AD_CSJ_FULLSCREEN_VIDEO_POS_IDS.add(Const.AD_CSJ_DEFAULT_FULLSCREEN_VIDEO_POS_ID);
            }

            // The GDT lists go through the same clear, split, filter and default steps as the CSJ
            // lists above, with the slots taken in a different order.
            String[] gdt_spids = paramObject.getString("gdt_spid").split(",");
            Const.AD_GDT_REWARD_VIDEO_POS_IDS.clear();
            for (int i = 0; i < gdt_spids.length; i++) {
                if (gdt_spids[i] != null && !gdt_spids[i].isEmpty())
                    Const.AD_GDT_REWARD_VIDEO_POS_IDS.add(gdt_spids[i]);
            }
            if (Const.AD_GDT_REWARD_VIDEO_POS_IDS.isEmpty()) {
                Const.AD_GDT_REWARD_VIDEO_POS_IDS.add(Const.AD_GDT_DEFAULT_REWARD_VIDEO_POS_ID);
            }


            String[] gdt_bnids = paramObject.getString("gdt_bnid").split(",");
            Const.AD_GDT_BANNER_POS_IDS.clear();
            for (int i = 0; i < gdt_bnids.length; i++) {
                if (gdt_bnids[i] != null && !gdt_bnids[i].isEmpty())
                    Const.AD_GDT_BANNER_POS_IDS.add(gdt_bnids[i]);
            }
            if (Const.AD_GDT_BANNER_POS_IDS.isEmpty()) {
                Const.AD_GDT_BANNER_POS_IDS.add(Const.AD_GDT_DEFAULT_BANNER_POS_ID);
            }


            String[] gdt_cpids = paramObject.getString("gdt_cpid").split(",");
            Const.AD_GDT_INTERTERISTAL_POS_IDS.clear();
            for (int i = 0; i < gdt_cpids.length; i++) {
                if (gdt_cpids[i] != null && !gdt_cpids[i].isEmpty())
                    Const.AD_GDT_INTERTERISTAL_POS_IDS.add(gdt_cpids[i]);
            }
            if (Const.AD_GDT_INTERTERISTAL_POS_IDS.isEmpty()) {
                Const.AD_GDT_INTERTERISTAL_POS_IDS.add(Const.AD_GDT_DEFAULT_INTERTERISTAL_POS_ID);
            }

            String[] gdt_qsids = paramObject.getString("gdt_qsid").split(",");
            Const.AD_GDT_FULLSCREEN_VIDEO_POS_IDS.clear();
            for (int i = 0; i < gdt_qsids.length; i++) {
                if (gdt_qsids[i] != null && !gdt_qsids[i].isEmpty())
                    Const.AD_GDT_FULLSCREEN_VIDEO_POS_IDS.add(gdt_qsids[i]);
            }
            if (Const.AD_GDT_FULLSCREEN_VIDEO_POS_IDS.isEmpty()) {
                Const.AD_GDT_FULLSCREEN_VIDEO_POS_IDS.add(Const.AD_GDT_DEFAULT_FULLSCREEN_VIDEO_POS_ID);
            }

            String[] gdt_kpids = paramObject.getString("gdt_kpid").split(",");
            Const.AD_GDT_SPLASH_POS_IDS.clear();
            for (int i = 0; i < gdt_kpids.length; i++) {
                if (gdt_kpids[i] != null && !gdt_kpids[i].isEmpty())
                    Const.AD_GDT_SPLASH_POS_IDS.add(gdt_kpids[i]);
            }
            if (Const.AD_GDT_SPLASH_POS_IDS.isEmpty()) {
                Const.AD_GDT_SPLASH_POS_IDS.add(Const.AD_GDT_DEFAULT_SPLASH_POS_ID);
            }

        // These log lines run only when every key above was read and parsed, since they sit inside
        // the same try.
        ADUtils.printLog("Const.AD_CSJ_APPID:"+Const.AD_CSJ_APPID);
        ADUtils.printLog("Const.AD_GDT_APPID:"+Const.AD_GDT_APPID);
        ADUtils.printLog("Const.AD_Banner_Percent:"+Const.AD_Banner_Percent);
        ADUtils.printLog("Const.AD_Splash_Percent:"+Const.AD_Splash_Percent);
        ADUtils.printLog("Const.AD_INTERTERISTAL_Percent:"+Const.AD_INTERTERISTAL_Percent);
        ADUtils.printLog("Const.AD_FULLSCREEN_Percent:"+Const.AD_FullScreen_Percent);

        for (String id:Const.AD_CSJ_INTERTERISTAL_POS_IDS){
            ADUtils.printLog("Const.AD_CSJ_INTERTERISTAL_POS_IDS:"+id);
        }
        for (String id:Const.AD_CSJ_BANNER_POS_IDS){
            ADUtils.printLog("Const.AD_CSJ_BANNER_POS_IDS:"+id);
        }
        for (String id:Const.AD_CSJ_REWARD_VIDEO_POS_IDS){
            ADUtils.printLog("Const.AD_CSJ_REWARD_VIDEO_POS_IDS:"+id);
        }
        for (String id:Const.AD_CSJ_FULLSCREEN_VIDEO_POS_IDS){
            ADUtils.printLog("Const.AD_CSJ_FULLSCREEN_VIDEO_POS_IDS:"+id);
        }
        for (String id:Const.AD_CSJ_SPLASH_POS_IDS){
            ADUtils.printLog("Const.AD_CSJ_SPLASH_POS_IDS:"+id);
        }
        for (String id:Const.AD_GDT_INTERTERISTAL_POS_IDS){
            ADUtils.printLog("Const.AD_GDT_INTERTERISTAL_POS_IDS:"+id);
        }
        for (String id:Const.AD_GDT_BANNER_POS_IDS){
            ADUtils.printLog("Const.AD_GDT_BANNER_POS_IDS:"+id);
        }
        for (String id:Const.AD_GDT_REWARD_VIDEO_POS_IDS){
            ADUtils.printLog("Const.AD_GDT_REWARD_VIDEO_POS_IDS:"+id);
        }
        for (String id:Const.AD_GDT_FULLSCREEN_VIDEO_POS_IDS){
            ADUtils.printLog("Const.AD_GDT_FULLSCREEN_VIDEO_POS_IDS:"+id);
        }
        for (String id:Const.AD_GDT_SPLASH_POS_IDS){
            ADUtils.printLog("Const.AD_GDT_SPLASH_POS_IDS:"+id);
        }



        } catch (Exception e) {
            // The exception is only printed. startToGameActivity runs on its own timer whether or
            // not this fetch succeeded.
            e.printStackTrace();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplying the flags on focus gain matters because the system can clear them when the
        // window loses focus, for example behind a dialog. Without this, the bars would stay
        // visible.
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    @SuppressLint("NewApi")
    private void hideNavigationBar() {
        try {
            // The immersive flags need API 19 (KITKAT). Older versions skip this block and keep
            // only the fullscreen window flag set in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // for new api versions.
                View decorView = getWindow().getDecorView();
                // IMMERSIVE_STICKY lets a swipe from the edge show the bars briefly, then hides
                // them again without the app reacting. The LAYOUT_ flags lay out the content as if
                // the bars were absent, so it does not jump when they appear.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;

                decorView.setSystemUiVisibility(uiOptions);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the whole response body with its line breaks removed. When any step throws it
     * returns the fixed string "network-error" instead; this includes an HTTP error status, since
     * getInputStream throws for one.
     */
    private String doHttpPost(String path, String content) {
        StringBuffer sb = new StringBuffer("");
        String line = "";
        try {
            URL httpurl = new URL(path);
            HttpURLConnection httpConn = (HttpURLConnection) httpurl.openConnection();
            httpConn.setDoOutput(true);// 使用 URL 连接进行输出
            httpConn.setDoInput(true);// 使用 URL 连接进行输入
            httpConn.setRequestMethod("POST");// 设置请求方式为 post
            httpConn.setUseCaches(false);// 忽略缓存

            httpConn.setInstanceFollowRedirects(true);

            // 设置请求属性
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpConn.connect();
            // writeBytes writes only the low byte of each char, so content must be ASCII. The
            // empty body that initConfigData passes writes nothing.
            DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
            out.writeBytes(content);// 写入请求的字节流内容
            out.flush();
            out.close();// 刷新并且关闭二进制流

            BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));

            // readLine drops line terminators, so a multi-line reply is joined into one string.
            // JSON parsing is unaffected, because line breaks are only whitespace there.
            while ((line = in.readLine()) != null) {
                // Re-encodes the line with the platform default charset and decodes it as UTF-8,
                // so the text changes only when the default charset is not UTF-8.
                line = new String(line.getBytes(), "utf-8");
                sb.append(line);
            }

            in.close();
            httpConn.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
            return "network-error";
        }

        return sb.toString();

    }
}
