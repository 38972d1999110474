package org.cocos2dx.javascript.Controler;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitConfigDataTest {
    private static final String[] PERCENT_KEYS = {"banner_per", "kaiping_per", "chaping_per", "quanping_per",
            "bn_guangdiantong", "bn_chuanshanjia", "cp_guangdiantong", "cp_chuanshanjia",
            "qs_guangdiantong", "qs_chuanshanjia", "kp_guangdiantong", "kp_chuanshanjia"};

    private HttpServer server;
    private String query;
    /** The settings server's answer; null gives 404. */
    private String answer;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/getOne", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Const.AD_Url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/getOne?gid=";
        Const.AD_CSJ_APPID = "old-csj";
        Const.AD_GDT_APPID = "old-gdt";
        Const.AD_Banner_Percent = 100;
        Const.AD_Splash_Percent = 100;
        for (List<String> ids : idLists().values()) {
            ids.clear();
            ids.add("old");
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static Map<String, List<String>> idLists() {
        Map<String, List<String>> lists = new LinkedHashMap<>();
        lists.put("csj_spid", Const.AD_CSJ_REWARD_VIDEO_POS_IDS);
        lists.put("csj_kpid", Const.AD_CSJ_SPLASH_POS_IDS);
        lists.put("csj_bnid", Const.AD_CSJ_BANNER_POS_IDS);
        lists.put("csj_cpid", Const.AD_CSJ_INTERTERISTAL_POS_IDS);
        lists.put("csj_qsid", Const.AD_CSJ_FULLSCREEN_VIDEO_POS_IDS);
        lists.put("gdt_spid", Const.AD_GDT_REWARD_VIDEO_POS_IDS);
        lists.put("gdt_kpid", Const.AD_GDT_SPLASH_POS_IDS);
        lists.put("gdt_bnid", Const.AD_GDT_BANNER_POS_IDS);
        lists.put("gdt_cpid", Const.AD_GDT_INTERTERISTAL_POS_IDS);
        lists.put("gdt_qsid", Const.AD_GDT_FULLSCREEN_VIDEO_POS_IDS);
        return lists;
    }

    /** Every key that initConfigData reads: percents 1 to 12 in key order, each id list its key's name. */
    private static JSONObject fullParam() throws Exception {
        JSONObject param = new JSONObject().put("appid_chuanshanjia", "csj-app").put("appid_guangdiantong", "gdt-app");
        for (int i = 0; i < PERCENT_KEYS.length; i++) {
            param.put(PERCENT_KEYS[i], String.valueOf(i + 1));
        }
        for (String key : idLists().keySet()) {
            param.put(key, key);
        }
        return param;
    }

    /** Serves param nested as the server sends it, then runs the fetch. */
    private void fetch(JSONObject param) throws Exception {
        answer = new JSONObject().put("data", new JSONObject().put("param", param.toString()).toString()).toString();
        Robolectric.buildActivity(FirstPage.class).get().initConfigData();
    }

    @Test
    public void aFullAnswerFillsConst() throws Exception {
        String gdtDefault = Const.AD_GDT_DEFAULT_APPID;
        Const.AD_GDT_DEFAULT_APPID = "gdt-default";
        try {
            fetch(fullParam().put("appid_chuanshanjia", "").put("appid_guangdiantong", "")
                    .put("csj_spid", "a,,b").put("csj_kpid", ""));
        } finally {
            Const.AD_GDT_DEFAULT_APPID = gdtDefault;
        }
        assertEquals("gid=" + Const.AD_Gameid + "&vid=" + Const.AD_Versionid, query);
        assertEquals(Const.AD_CSJ_DEFAULT_APPID, Const.AD_CSJ_APPID);
        assertEquals("gdt-default", Const.AD_GDT_APPID);
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(Const.AD_Banner_Percent, Const.AD_Splash_Percent,
                Const.AD_INTERTERISTAL_Percent, Const.AD_FullScreen_Percent));
        assertEquals(Arrays.asList(5, 6, 7, 8, 9, 10, 9, 10, 11, 12), Arrays.asList(
                Const.AD_GDT_BANNER_PERCENT, Const.AD_CSJ_BANNER_PERCENT, Const.AD_GDT_INTE_PERCENT, Const.AD_CSJ_INTE_PERCENT,
                Const.AD_GDT_REWARDVIDEO_PERCENT, Const.AD_CSJ_REWARDVIDEO_PERCENT,
                Const.AD_GDT_FULLSCREEN_PERCENT, Const.AD_CSJ_FULLSCREEN_PERCENT,
                Const.AD_GDT_SPLASH_PERCENT, Const.AD_CSJ_SPLASH_PERCENT));
        assertEquals(Arrays.asList("a", "b"), Const.AD_CSJ_REWARD_VIDEO_POS_IDS);
        assertEquals(Collections.singletonList(Const.AD_CSJ_DEFAULT_SPLASH_POS_ID), Const.AD_CSJ_SPLASH_POS_IDS);
        for (Map.Entry<String, List<String>> ids : idLists().entrySet()) {
            if (!ids.getKey().equals("csj_spid") && !ids.getKey().equals("csj_kpid")) {
                assertEquals(Collections.singletonList(ids.getKey()), ids.getValue());
            }
        }
    }

    @Test
    public void aFailedRequestLeavesConstAsItWas() throws Exception {
        for (String failed : new String[] {null, "not json"}) {
            answer = failed;
            Robolectric.buildActivity(FirstPage.class).get().initConfigData();
            assertEquals("old-csj", Const.AD_CSJ_APPID);
            assertEquals(100, Const.AD_Splash_Percent);
            assertEquals(Collections.singletonList("old"), Const.AD_CSJ_SPLASH_POS_IDS);
        }
    }

    @Test
    public void aNonNumericPercentStopsThere() throws Exception {
        fetch(fullParam().put("kaiping_per", "often"));
        assertEquals("csj-app", Const.AD_CSJ_APPID);
        assertEquals("gdt-app", Const.AD_GDT_APPID);
        assertEquals(1, Const.AD_Banner_Percent);
        assertEquals(100, Const.AD_Splash_Percent);
        assertEquals(Collections.singletonList("old"), Const.AD_GDT_SPLASH_POS_IDS);
    }
}
