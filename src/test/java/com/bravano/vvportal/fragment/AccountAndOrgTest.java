/*
 * Drives the organisation, password, phone binding and title bar rows through ProfileScreen. It
 * checks that choosing another organisation redraws its department rows, and that the server
 * answer decides the password toast. A bound phone must come back from the same running server
 * after a restart. The back word must finish the host activity, whose title bar colour is
 * R.color.title_bar.
 */
package com.bravano.vvportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravano.vvportal.ProfileScreen;
import com.publish.alcXMn2.R;

import org.junit.Test;

public class AccountAndOrgTest extends ProfileScreen {

    @Test
    public void pickingAnotherOrgRedrawsItsDepartments() throws Exception {
        start();
        tap(R.id.eib_org_name);
        // Item 1 is the second organisation in the shipped profile; its only department must
        // replace both of the first's.
        shadowOf(dialog()).clickOnItem(1);
        idle();
        assertEquals("第二中学", text(R.id.tv_eib_2));
        ViewGroup departments = activity.findViewById(R.id.group_eib_department);
        assertEquals(1, departments.getChildCount());
        assertEquals("高二(3)班", ((TextView) departments.getChildAt(0).findViewById(R.id.tv_eib_2)).getText().toString());
    }

    private String changePassword(String old) throws Exception {
        tap(R.id.rl_edit_info_modify_password);
        // The dialog's view holds the old password box first and the new one second.
        ViewGroup boxes = (ViewGroup) shadowOf(dialog()).getView();
        ((EditText) boxes.getChildAt(0)).setText(old);
        ((EditText) boxes.getChildAt(1)).setText("654321");
        return ok();
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        start();
        // The wrong old password comes first, so the later success shows that the failure did not
        // change the server's password.
        assertEquals("修改失败", changePassword("wrong"));
        assertEquals("修改成功", changePassword("123456"));
    }

    @Test
    public void boundPhoneShowsAtTheNextStart() throws Exception {
        start();
        tap(R.id.rl_edit_info_account);
        box().setText("13800000000");
        assertEquals("修改成功", ok());
        // No changes, so the same server answers the new start with the phone it stored.
        restart();
        assertEquals("13800000000", text(R.id.tv_edit_info_account));
    }

    @Test
    public void backWordFinishesTheHostWhoseStyleTheBarTakes() throws Exception {
        start();
        // The title bar's background must be a plain colour equal to R.color.title_bar.
        ColorDrawable bar = (ColorDrawable) activity.findViewById(R.id.pft_edit_info).getBackground();
        assertEquals(activity.getColor(R.color.title_bar), bar.getColor());
        tap(R.id.tv_pft_return);
        assertTrue(activity.isFinishing());
    }
}
