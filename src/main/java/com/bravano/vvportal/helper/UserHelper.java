/*
 * Reads the signed-in user's profile from the server and builds the head image URL, both relative
 * to the server_url string.
 */
package com.bravano.vvportal.helper;

import android.text.TextUtils;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.model.UserInfo;
import com.bravano.vvportal.net.NetworkHelper;
import com.publish.alcXMn2.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class UserHelper {

    /**
     * The signed-in user's profile from the server (GET user).
     */
    public static UserInfo loadUser() throws IOException, JSONException {
        // A null body makes this a GET; it blocks, so it must run off the main thread, as inside
        // BaseApplication.request.
        byte[] body = NetworkHelper.request(BaseApplication.instance.getString(R.string.server_url) + "user", null);
        return new UserInfo(new JSONObject(new String(body, StandardCharsets.UTF_8)));
    }

    /**
     * null when the user has no head image.
     */
    public static String getHeadUrl() {
        // Needs a signed-in user; head is a path appended to server_url.
        String head = BaseApplication.instance.getUser().head;
        return TextUtils.isEmpty(head) ? null : BaseApplication.instance.getString(R.string.server_url) + head;
    }
}
