/*
 * Checks how the profile screen shows the profile the server serves, with fields changed per test
 * through start and restart. The account row prefers account, then accountName. With only a phone
 * set, the row shows the phone and stops being clickable. Zero or unknown values show blank.
 * Hidden or one-organisation cases remove rows and the arrow. Config flags hide the student name
 * and organisation group. A launch with no server shows a network error toast and leaves no user.
 */
package com.bravano.vvportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.ProfileScreen;
import com.publish.alcXMn2.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileDisplayTest extends ProfileScreen {

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startShowsTheSignedInUser() throws Exception {
        start();
        // The shipped profile has no account, name or phone, so the row shows the bind-phone
        // prompt.
        assertEquals("绑定手机号", text(R.id.tv_edit_info_account));
        assertEquals("小明", text(R.id.tv_edit_info_nick_name));
        assertEquals("2000-01-01", text(R.id.tv_edit_info_birthday));
        assertEquals("上海", text(R.id.tv_edit_info_province));
        assertEquals("男", text(R.id.tv_edit_info_gender));
        assertEquals("王小明", text(R.id.tv_edit_info_stu_name));
        assertEquals(View.VISIBLE, visibility(R.id.rl_edit_info_modify_password));
        assertEquals("第一中学", text(R.id.tv_eib_2));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.group_eib_department)).getChildCount());
        assertEquals(View.VISIBLE, visibility(R.id.iv_eib_arrow));
    }

    @Test
    public void accountRowPrefersAccountThenNameThenPromptThenPhone() throws Exception {
        // With both set, account wins over accountName.
        start("account", "a1", "accountName", "n1");
        assertEquals("a1", text(R.id.tv_edit_info_account));
        // restart rebuilds the profile from the shipped file, so account is gone and only
        // accountName is set.
        restart("accountName", "n1");
        assertEquals("n1", text(R.id.tv_edit_info_account));
        assertFalse(activity.findViewById(R.id.rl_edit_info_account).isClickable());
        // With only a phone set, the row shows the phone and cannot be tapped to bind again.
        restart("phone", "13800000000");
        assertEquals("13800000000", text(R.id.tv_edit_info_account));
        assertFalse(activity.findViewById(R.id.rl_edit_info_account).isClickable());
    }

    @Test
    public void unsetFieldsShowBlankAndHiddenRowsAreGone() throws Exception {
        // Birthday 0, province 0 and gender 3 all show blank. A single organisation removes the
        // arrow and makes its row not clickable.
        start("birthday", 0, "province", 0, "gender", 3, "studentInfoHidden", true, "canModifyPassword", false,
                "orgs", new JSONArray("[{\"name\":\"一中\"}]"));
        assertEquals("", text(R.id.tv_edit_info_birthday) + text(R.id.tv_edit_info_province) + text(R.id.tv_edit_info_gender));
        assertEquals(View.GONE, visibility(R.id.rl_edit_info_stu_num));
        assertEquals(View.GONE, visibility(R.id.rl_edit_info_modify_password));
        assertEquals(View.GONE, visibility(R.id.iv_eib_arrow));
        assertFalse(activity.findViewById(R.id.eib_org_name).isClickable());

        // The config is set before the restart, so the new screen reads it as it builds its rows.
        BaseApplication.instance.config = new BaseApplication.Config(false, false);
        restart("studentInfoHidden", false);
        assertEquals(View.GONE, visibility(R.id.rl_edit_info_stu_name));
        assertEquals(View.GONE, visibility(R.id.group_org));
    }

    @Test
    public void unreachableServerShowsNetworkErrorAndLayoutDefaults() throws Exception {
        // No server was started, so the profile request fails, the account row keeps its layout
        // text and no user is set.
        launch();
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_edit_info_account));
        assertTrue(BaseApplication.instance.getUser() == null);
    }
}
