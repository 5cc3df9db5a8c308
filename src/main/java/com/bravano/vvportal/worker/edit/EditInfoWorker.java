/*
 * Builds a JSON body of the edit type and its wire value, posts it to the server's user/edit path
 * and reads back a JSON answer whose code decides the outcome. Only an answer with code 1 writes
 * the edit into the in-memory user held by BaseApplication. Every other path ends in exactly one
 * broadcast. A network or JSON failure sends the failure intent with no result. The head and
 * password edits send a different form than the value they were given.
 */
package com.bravano.vvportal.worker.edit;

import android.content.Intent;
import android.util.Base64;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.image.HeadImageLoader;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.model.UserInfo;
import com.bravano.vvportal.net.EditInfoResult;
import com.bravano.vvportal.net.NetworkHelper;
import com.bravano.vvportal.util.BroadcastUtil;
import com.publish.alcXMn2.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Sends one profile edit to the server and broadcasts the outcome ("edit_info_success" with the
 * result and the type, or "edit_info_fail"), both under worker flag 50.
 */
public class EditInfoWorker {

    /**
     * @param type  0 birthday, 1 province, 2 gender, 3 nickname, 4 head (the file at
     *              HeadImageLoader.getHeadPath()), 5 student number, 6 student name, 7 phone,
     *              8 password (old, new)
     */
    public static void editInfo(int type, Object value) {
        BaseApplication.instance.request(EditInfoWorker.class.getSimpleName(), () -> {
            Intent intent;
            try {
                // value stays untouched for setField, so only the wire form changes for the head
                // and the password.
                Object sent = value;
                if (type == 4) {
                    // For the head, the value argument is not sent: the file at the head path is
                    // read whole and sent as Base64 without line breaks.
                    byte[] head = NetworkHelper.readAll(new FileInputStream(HeadImageLoader.getHeadPath()));
                    sent = Base64.encodeToString(head, Base64.NO_WRAP);
                } else if (type == 8) {
                    // The password pair becomes a JSON array, e.g. old "123456" and new "654321"
                    // is sent as ["123456","654321"].
                    sent = new JSONArray(value);
                }
                String body = new JSONObject().put("type", type).put("value", sent).toString();
                byte[] answer = NetworkHelper.request(BaseApplication.instance.getString(R.string.server_url) + "user/edit",
                        body.getBytes(StandardCharsets.UTF_8));
                JSONObject js = new JSONObject(new String(answer, StandardCharsets.UTF_8));
                EditInfoResult result = new EditInfoResult(js.getInt("code"));
                // Any other code still ends in the success intent carrying that code, so listeners
                // must check result.code, not just the action.
                if (result.code == 1) setField(type, value, js);
                intent = new Intent("edit_info_success")
                        .putExtra("KEY_WORKER_DATA", result)
                        .putExtra("KEY_WORKER_DATA_2", type);
            } catch (IOException | JSONException e) {
                LogTool.logError(e);
                intent = new Intent("edit_info_fail");
            }
            // Both outcomes carry worker flag 50, set once here for whichever intent was built.
            BroadcastUtil.sendBroadcast(intent.putExtra("KEY_WORKER_FLAG", 50));
        });
    }

    /**
     * Copies an accepted edit into the in-memory user. The value's boxed type must match its type:
     * a Long for 0, an Integer for 1 and 2, a String for 3, 5, 6 and 7, or the cast throws. The
     * head comes from the answer's "head" field, not from the value. Type 8 and unknown types
     * change nothing here.
     */
    private static void setField(int type, Object value, JSONObject answer) throws JSONException {
        UserInfo user = BaseApplication.instance.getUser();
        if (type == 0) user.birthday = (Long) value;
        else if (type == 1) user.province = (Integer) value;
        else if (type == 2) user.gender = (Integer) value;
        else if (type == 3) user.nickName = (String) value;
        else if (type == 4) user.head = answer.getString("head");
        else if (type == 5) user.studentNumber = (String) value;
        else if (type == 6) user.studentName = (String) value;
        else if (type == 7) user.phone = (String) value;
    }
}
