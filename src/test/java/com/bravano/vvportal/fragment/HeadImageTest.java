/*
 * Sets the head image through its choice dialog. With camera permission, item 0 starts an activity
 * for result. A canceled result is ignored, and an OK result naming a red PNG uploads it, shows it
 * and sets RESULT_OK. Once the local head file is deleted, a restart must fetch and show the same
 * image. For the album choice without storage permission, a rationale dialog shows first: its
 * negative button ends in a denial toast, and granting then pressing positive opens a content
 * picker.
 */
package com.bravano.vvportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.ProfileScreen;
import com.bravano.vvportal.image.HeadImageLoader;
import com.publish.alcXMn2.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadImageTest extends ProfileScreen {

    private int headColor() {
        BitmapDrawable head = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_edit_info_head)).getDrawable();
        // One pixel stands for the whole image, which is filled with one colour.
        return head.getBitmap().getPixel(1, 1);
    }

    @Test
    public void pickedImageIsUploadedShownAndDownloadedAtTheNextStart() throws Exception {
        start();
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.rl_edit_info_head);
        shadowOf(dialog()).clickOnItem(0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request code the screen starts its pick with; the result is fed back under it.
        assertEquals(188, request.requestCode);

        Bitmap picked = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The canceled result comes first and must change nothing before the OK result arrives.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Color.RED, headColor());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Deleting the local copy means the head at the next start can only come from the server.
        new File(HeadImageLoader.getHeadPath()).delete();
        restart();
        waitFor(() -> new File(HeadImageLoader.getHeadPath()).exists());
        waitFor(() -> headColor() == Color.RED);
    }

    @Test
    public void deniedPermissionAsksWithTheRationaleThenShowsTheDenial() throws Exception {
        start();
        tap(R.id.rl_edit_info_head);
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("从相册选择头像需要读写存储", shadowOf(dialog()).getMessage().toString());
        // The negative button on the rationale dialog ends in the denial toast.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("没有存储权限，无法选择图片", ShadowToast.getTextOfLatestToast());

        tap(R.id.rl_edit_info_head);
        shadowOf(dialog()).clickOnItem(1);
        // Permissions are granted before the positive press, so the press leads straight to the
        // content picker.
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Nothing was picked yet, so no head file may exist.
        assertFalse(new File(HeadImageLoader.getHeadPath()).exists());
    }
}
