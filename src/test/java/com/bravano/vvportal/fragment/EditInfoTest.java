/*
 * Edits each profile field through its dialog and checks the toast from the server answer, the row
 * text and the user stored by UserHelper. It covers a blank nickname refused with the dialog left
 * open, birthday months counted from zero, and list picks stored one-based. Errors shown without a
 * network or server are checked too, and taps dropped when too fast, for a profile of type 2, or
 * with no user loaded.
 */
package com.bravano.vvportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.ProfileScreen;
import com.bravano.vvportal.helper.UserHelper;
import com.publish.alcXMn2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditInfoTest extends ProfileScreen {

    @Test
    public void nickNameIsStoredShownAndTheDialogCloses() throws Exception {
        start();
        tap(R.id.rl_edit_info_nick_name);
        assertEquals("小明", box().getText().toString());
        // A single space is refused, and the dialog stays open for another try.
        box().setText(" ");
        assertEquals("修改失败", ok());
        assertTrue(dialog().isShowing());
        box().setText("大明");
        assertEquals("修改成功", ok());
        assertEquals("大明", text(R.id.tv_edit_info_nick_name));
        assertFalse(dialog().isShowing());
        assertEquals("大明", UserHelper.loadUser().nickName);
        // A saved edit sets RESULT_OK on the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void studentNumberIsStoredAndShown() throws Exception {
        start();
        tap(R.id.rl_edit_info_stu_num);
        box().setText("2024");
        assertEquals("修改成功", ok());
        assertEquals("2024", text(R.id.tv_edit_info_stu_num));
        assertFalse(dialog().isShowing());
        assertEquals("2024", UserHelper.loadUser().studentNumber);
    }

    @Test
    public void birthdayIsStoredAndShown() throws Exception {
        start();
        tap(R.id.rl_edit_info_birthday);
        ((DatePickerDialog) dialog()).updateDate(2001, 1, 3);
        assertEquals("修改成功", ok());
        assertEquals("2001-02-03", text(R.id.tv_edit_info_birthday));
    }

    @Test
    public void provinceIsStoredOneBasedAndShown() throws Exception {
        start();
        tap(R.id.rl_edit_info_province);
        // Item 4 in the list is stored as province 5, i.e. picks are saved one-based.
        shadowOf(dialog()).clickOnItem(4);
        waitFor(() -> text(R.id.tv_edit_info_province).equals("河北"));
        assertEquals(5, UserHelper.loadUser().province);
    }

    @Test
    public void genderIsStoredAndShown() throws Exception {
        start();
        tap(R.id.rl_edit_info_gender);
        // Item 1 stores gender 2, one-based like the province.
        shadowOf(dialog()).clickOnItem(1);
        waitFor(() -> text(R.id.tv_edit_info_gender).equals("女"));
        assertEquals(2, UserHelper.loadUser().gender);
    }

    @Test
    public void noNetworkOrNoServerShowsAnError() throws Exception {
        start();
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the error toast comes at once, and the stored gender stays 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.rl_edit_info_gender);
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserHelper.loadUser().gender);

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back but no server, the request fails and the failure toast shows.
        server.stop();
        tap(R.id.rl_edit_info_birthday);
        assertEquals("修改失败", ok());
    }

    @Test
    public void tapsAreDroppedWhenFastForType2OrWithoutUser() throws Exception {
        start();
        tap(R.id.rl_edit_info_gender);
        // Clicked directly, without tap's one-second wait, so it falls inside the 500 ms window
        // and opens no date picker.
        activity.findViewById(R.id.rl_edit_info_birthday).performClick();
        idle();
        assertFalse(dialog() instanceof DatePickerDialog);

        // Dialogs are cleared, so a null latest dialog proves the nickname tap opened nothing.
        restart("type", 2);
        ShadowDialog.reset();
        tap(R.id.rl_edit_info_nick_name);
        assertNull(ShadowDialog.getLatestDialog());

        // The server is stopped before the restart, so no user is loaded and the tap must open
        // nothing.
        server.stop();
        restart();
        tap(R.id.rl_edit_info_nick_name);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
