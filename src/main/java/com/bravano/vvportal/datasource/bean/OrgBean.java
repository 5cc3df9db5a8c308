/*
 * Parses one org object from the server JSON into its name and the department names, kept in array
 * order.
 */
package com.bravano.vvportal.datasource.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An organisation the user belongs to, with the user's departments in it.
 */
public class OrgBean {

    private final String name;
    private final List<String> departments = new ArrayList<>();

    public OrgBean(JSONObject js) {
        name = js.optString("name");
        JSONArray jsDepartments = js.optJSONArray("departments");
        // A missing departments key gives an empty list and a missing name gives an empty string,
        // since the opt methods do not throw.
        for (int i = 0; jsDepartments != null && i < jsDepartments.length(); i++) {
            departments.add(jsDepartments.optString(i));
        }
    }

    public String getName() {
        return name;
    }

    public List<String> getDepartments() {
        return departments;
    }
}
