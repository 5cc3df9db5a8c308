/*
 * Launches the app against a server that serves the shipped profile, then prints each visible
 * row's texts and renders the whole screen to a PNG for a look by eye. The screen must be measured
 * and laid out by hand before it can be drawn into the bitmap.
 */
package com.bravano.vvportal;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the profile server stand-in with the shipped profile, then the app. Prints each row
 * and writes the screen to target/launch.png. Run: mvn -q test -Dtest=LaunchApp
 */
@GraphicsMode(NATIVE)
public class LaunchApp extends ProfileScreen {

    @Test
    public void run() throws Exception {
        start();
        View root = activity.findViewById(android.R.id.content);
        print(root);
        // The root is measured and laid out at exactly 720 by 1280, the bitmap's size, so the
        // drawing fills the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/launch.png");
    }

    /** One line a visible row: its texts, label first. */
    private static void print(View view) {
        // Hidden branches are skipped whole, and a lone view that is not a group prints nothing by
        // itself.
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Visible TextViews among one group's direct children join into one line with ": ",
            // e.g. a label and its value print as "label: value". Other children are walked on
            // their own.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                row.append(row.length() == 0 ? "" : ": ").append(((TextView) child).getText());
            } else {
                print(child);
            }
        }
        // A group's own line prints after the lines of the groups nested in it.
        if (row.length() > 0) System.out.println(row);
    }
}
