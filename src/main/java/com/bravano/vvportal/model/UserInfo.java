/*
 * Fills the profile from the server JSON with opt reads, so a missing key never throws and gives
 * an empty string, 0 or false instead; only an orgs entry that is not an object throws
 * JSONException. Profile fields stay public and writable, while the three permission flags are
 * fixed at parse time and read through methods.
 */
package com.bravano.vvportal.model;

import com.bravano.vvportal.datasource.bean.OrgBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's profile as the server sends it.
 */
public class UserInfo {

    public String account, accountName, phone, nickName, studentNumber, studentName, head;
    /** ms, 0 = unset */
    public long birthday;
    /** 1-based into R.array.province, 0 = unset */
    public int province;
    /** 1 or 2, anything else unset */
    public int gender;
    public int type;
    /**
     * Empty when the JSON has no orgs array; MicroLibActivity copies it into BaseApplication's org
     * LiveData.
     */
    public List<OrgBean> orgs = new ArrayList<>();

    private final boolean modifyPassword, bindPhone, studentInfoHidden;

    public UserInfo(JSONObject js) throws JSONException {
        account = js.optString("account");
        accountName = js.optString("accountName");
        phone = js.optString("phone");
        nickName = js.optString("nickName");
        birthday = js.optLong("birthday");
        // A missing key reads as 0, the unset value.
        province = js.optInt("province");
        gender = js.optInt("gender");
        type = js.optInt("type");
        studentNumber = js.optString("studentNumber");
        studentName = js.optString("studentName");
        head = js.optString("head");
        modifyPassword = js.optBoolean("canModifyPassword");
        bindPhone = js.optBoolean("canBindPhone");
        // Defaults to false, so student info shows unless the server hides it.
        studentInfoHidden = js.optBoolean("studentInfoHidden");
        JSONArray jsOrgs = js.optJSONArray("orgs");
        for (int i = 0; jsOrgs != null && i < jsOrgs.length(); i++) {
            orgs.add(new OrgBean(jsOrgs.getJSONObject(i)));
        }
    }

    public boolean canModifyPassword() {
        return modifyPassword;
    }

    public boolean canBindPhone() {
        return bindPhone;
    }

    public boolean isStudentInfoHidden() {
        return studentInfoHidden;
    }
}
