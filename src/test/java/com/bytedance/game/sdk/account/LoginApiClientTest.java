package com.bytedance.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.internal.SdkContext;
import com.bytedance.sdk.service.ServiceLocator;
import com.ss.android.TTHeader;
import com.ss.android.TTResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginApiClientTest {

    private static final List<TTHeader> HEADERS = Collections.singletonList(new TTHeader("X-Caller", "account-sdk"));

    @Before
    public void setUp() {
        SdkServer.start();
        ServiceLocator.get(LoginService.class).init();
    }

    /** The request the server got, after checking its common parameters and headers. */
    private static JSONObject received(String path) throws Exception {
        JSONObject request = SdkServer.lastRequest(path);
        JSONObject query = request.getJSONObject("query");
        assertEquals(AppLog.getDid(), query.getString("device_id"));
        assertEquals(SdkContext.getSdkConfig().getAppID(), query.getString("aid"));
        assertEquals("android", query.getString("device_platform"));
        JSONObject headers = request.getJSONObject("headers");
        assertEquals("account-sdk", headers.getString("x-caller"));
        assertTrue(headers.has("x-tt-token"));
        return request;
    }

    @Test
    public void getSyncReachesServer() throws Exception {
        TTResponse response = LoginApiClient.getSync("https://sdk.example/passport/user/info/", HEADERS);
        assertEquals(404, response.getStatus());
        assertEquals("GET", received("/passport/user/info/").getString("method"));
    }

    @Test
    public void postSyncSendsForm() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("platform", "facebook");
        form.put("platform_app_id", "1");
        form.put("uid", "42");
        form.put("access_token", "t");
        TTResponse response = LoginApiClient.postSync("https://sdk.example/passport/auth/login/", form, HEADERS);
        assertEquals(42, new JSONObject(response.getBody()).getJSONObject("data").getLong("user_id"));
        received("/passport/auth/login/");
    }

    @Test
    public void postFileSyncUploadsFile() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), "picture".getBytes());
        LoginApiClient.postFileSync("https://sdk.example/passport/user/upload/", "avatar.png", file.getPath(), HEADERS);
        String body = received("/passport/user/upload/").getString("body");
        assertTrue(body.contains("filename=\"avatar.png\"") && body.contains("picture"));
    }
}
