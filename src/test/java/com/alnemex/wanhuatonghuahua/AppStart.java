/*
 * Finds every activity that the manifest resolves for a launcher intent in this package, builds
 * each one under Robolectric, then follows the chain of activities each screen starts until a
 * screen starts nothing. For every screen, show draws the showing dialog's window if there is one
 * and the activity's window otherwise. It prints that tree's visible text and sized views and
 * renders it to a PNG under target/screens/. The screens counter spans the whole run, so the file
 * names number the screens in the order they appeared.
 */
package com.alnemex.wanhuatonghuahua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the manifest's launcher activities as Android would, follows each screen
 * that one starts, prints what each shows and draws it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Numbers each output name in visit order; for example, a third screen drawn from its dialog
     * becomes "3-<class>-dialog".
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Limiting the query to this app's package returns only its own launcher activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            // Copying launcher keeps its action and category, so each activity gets the intent a
            // real launch gives, pinned to the resolved class.
            Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName,
                    info.activityInfo.name);
            while (intent != null) {
                // setup runs the lifecycle through resume and visible, so views have sizes before
                // they are drawn.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                        intent).setup().get();
                show(activity);
                // Six seconds of looper time lets delayed posts, such as a timer that starts the
                // next screen, run before the next started intent is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                // A null result ends the chain for this launcher entry.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private void show(Activity activity) throws Exception {
        // Pending main-thread work runs first, so a dialog posted during setup is already showing
        // when the root is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog may belong to an earlier screen or be dismissed, so isShowing decides
        // whether its window is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        String name = ++screens + "-" + activity.getClass().getSimpleName()
                + (root == activity.getWindow().getDecorView() ? "" : "-dialog");
        System.out.println("== " + name);
        print(root);
        // createBitmap rejects a zero width or height, so the root must already be laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   drawn to " + file);
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getWidth() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        }
    }
}
