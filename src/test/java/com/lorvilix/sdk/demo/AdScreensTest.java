/*
 * Tests the demo's ad screens against ad data read from a JSON file whose path goes in the system
 * property fw.ads.file. twoAds writes two ads, adFile("[]") writes none, and noAdFile clears the
 * property after each test. Each test builds MainActivity or SplashActivity, taps buttons and
 * follows the started intent with open. It then checks toasts, dialogs and views, and looks in the
 * FwCustom log for the line an ad's action writes. await gives picture loading real time to
 * finish, idling the main looper after each sleep so that posted results get applied.
 */
package com.lorvilix.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnemex.wanhuatonghuahua.R;
import com.fw.tzthree.activity.FwWallAdListActivity;
import com.lorvilix.sdk.demo.custom.CustomActivity;
import com.lorvilix.sdk.demo.custom.CustomListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Each ad job from the launcher or MainActivity's buttons, on an ad file of two ads and on one of none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdScreensTest {
    /**
     * Matches the line that Holder.executeNext logs for the ad named Star Puzzle.
     */
    private static final String OPENED = "opens the app of the ad Star Puzzle";

    @After
    public void noAdFile() {
        // Without the property, AdFile.load falls back to the bundled ads.json in later tests.
        System.clearProperty("fw.ads.file");
    }

    /** Points the ad stand-in at an ad file of two ads whose 420x300 pictures are at imageUrl. */
    private static void twoAds(String imageUrl) throws Exception {
        // %d takes appId and each %s takes the name, so appText reads, for example, "Star Puzzle
        // text"; of the two materials, only the 420x300 one uses imageUrl.
        String ad = "{\"appId\":\"%d\",\"appKind\":\"game\",\"appName\":\"%s\",\"appSize\":\"1MB\","
                + "\"appVersion\":\"1.0\",\"appText\":\"%s text\",\"description\":\"d\",\"iconUrl\":\"i\","
                + "\"materials\":[{\"width\":100,\"height\":100,\"imageUrl\":\"x\"},"
                + "{\"width\":420,\"height\":300,\"imageUrl\":\"" + imageUrl + "\"}]}";
        // Ad 1 is Star Puzzle and ad 2 is Quick Notes; screens that use the first ad are expected
        // to show Star Puzzle.
        adFile("[" + String.format(ad, 1, "Star Puzzle", "Star Puzzle") + ","
                + String.format(ad, 2, "Quick Notes", "Quick Notes") + "]");
    }

    private static void adFile(String json) throws Exception {
        // A new temp file on each call; it takes effect at the next AdFile.load, for example when
        // a screen built later calls an init.
        File file = File.createTempFile("ads", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("fw.ads.file", file.getPath());
    }

    /** A 420x300 green picture file, as a file:// address. */
    private static String picture() throws Exception {
        File file = File.createTempFile("picture", ".png");
        Bitmap bitmap = Bitmap.createBitmap(420, 300, Bitmap.Config.ARGB_8888);
        // A solid green fill makes shownColor read green only when this file was actually decoded
        // into the ImageView.
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getPath();
    }

    private static MainActivity main() {
        // Idling after setup lets any work posted during onCreate, such as ad callbacks, run
        // before the test checks anything.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps the button and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the tap started exactly the expected class; the screen is then built with
        // that same intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 tries of 25 ms, five seconds in all; on timeout it returns quietly and the
        // next assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    private static int shownColor(ImageView view) {
        // Needs a BitmapDrawable at least 11 pixels wide and high.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10);
    }

    private static boolean opened() {
        // Logs build up over the whole test, so once this is true it stays true.
        return ShadowLog.getLogsForTag("FwCustom").stream().anyMatch(l -> l.msg.equals(OPENED));
    }

    @Test
    public void splashShowsThenRunsOutIntoMain() throws Exception {
        twoAds("x");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash dialog must show at once, and the back key is consumed rather than leaving
        // the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Nothing may start before 4900 ms; by 5000 ms the dialog is gone, MainActivity has
        // started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With no ads, MainActivity must start during setup itself, with no wait.
        adFile("[]");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuShowsEightButtonsAndOptionsMenu() {
        MainActivity main = main();
        for (int id : new int[] {R.id.interLoad, R.id.banner, R.id.wall, R.id.splash, R.id.SplashExit,
                R.id.CustomList, R.id.Custom, R.id.diy}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // A PopupMenu supplies a Menu to pass to onCreateOptionsMenu without an action bar.
        Menu menu = new PopupMenu(main, null).getMenu();
        main.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
    }

    @Test
    public void interstitialShowsOrToastsFailure() throws Exception {
        twoAds("x");
        main().findViewById(R.id.interLoad).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("插屏广告加载成功", ShadowToast.getTextOfLatestToast());

        adFile("[]");
        // After the reset, a null latest dialog proves that the no-fill tap opened no dialog at
        // all.
        ShadowDialog.reset();
        main().findViewById(R.id.interLoad).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("插屏广告加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerSitsInBannerLayout() throws Exception {
        twoAds("x");
        BannerActivity banner = open(main(), R.id.banner, BannerActivity.class);
        RelativeLayout layout = banner.findViewById(R.id.Banner);
        // Child 0 is the text view built for the first ad, whose text begins with its app name.
        assertTrue(((TextView) layout.getChildAt(0)).getText().toString().startsWith("Star Puzzle"));
        // The toast text begins with a no-break space, U+00A0.
        assertEquals("\u00a0banner广告加载成功", ShadowToast.getTextOfLatestToast());

        adFile("[]");
        banner = open(main(), R.id.banner, BannerActivity.class);
        // With no fill, nothing is added to the banner layout.
        assertEquals(0, ((RelativeLayout) banner.findViewById(R.id.Banner)).getChildCount());
        assertEquals("\u00a0banner广告加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallOpens() {
        // The only checks here are that open started this class and that building the wall did not
        // throw.
        open(main(), R.id.wall, FwWallAdListActivity.class);
    }

    @Test
    public void fullScreenAdShows() throws Exception {
        twoAds("x");
        main().findViewById(R.id.splash).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The full-screen ad's dialog must span the display's full width.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
                dialog.getWindow().getDecorView().getWidth());
    }

    @Test
    public void splashExitStartsSplashAndFinishesMain() {
        MainActivity main = main();
        open(main, R.id.SplashExit, SplashActivity.class);
        // SplashExit must start SplashActivity and also finish MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void customListShowsAdRowAndRunsItsActionOnTap() throws Exception {
        twoAds(picture());
        CustomListActivity list = open(main(), R.id.CustomList, CustomListActivity.class);
        ListView view = list.findViewById(R.id.list);
        // Seven rows with the ad at position 3; the other rows are not RelativeLayouts.
        assertEquals(7, view.getAdapter().getCount());
        RelativeLayout row = (RelativeLayout) view.getChildAt(3);
        assertEquals("Star Puzzle text", ((TextView) row.findViewById(R.id.ag1_title)).getText().toString());
        ImageView image = row.findViewById(R.id.ag1_image);
        // Waiting for an intrinsic width of 420 shows that the 420x300 material was picked over
        // the 100x100 one.
        await(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 420);
        assertEquals(Color.GREEN, shownColor(image));
        row.performClick();
        assertTrue(opened());

        twoAds("file:///no/such/picture.png");
        list = open(main(), R.id.CustomList, CustomListActivity.class);
        ImageView missing = ((ListView) list.findViewById(R.id.list)).getChildAt(3).findViewById(R.id.ag1_image);
        // A picture address that cannot load leaves the image grey, 0xFF9E9E9E.
        assertEquals(0xFF9E9E9E, shownColor(missing));

        adFile("[]");
        list = open(main(), R.id.CustomList, CustomListActivity.class);
        // With no ads, the list gets no adapter at all.
        assertNull(((ListView) list.findViewById(R.id.list)).getAdapter());

        twoAds(picture());
        // A 100dp-high screen shows only a few rows, so scrolling has to reuse row views.
        RuntimeEnvironment.setQualifiers("h100dp");
        view = open(main(), R.id.CustomList, CustomListActivity.class).findViewById(R.id.list);
        for (int step = -20; step < 20; step++) {
            // Twenty steps down by 20 px, then twenty back up.
            view.scrollListBy(step < 0 ? 20 : -20);
            idle();
            for (int c = 0; c < view.getChildCount(); c++) {
                // Each visible row must be a RelativeLayout exactly when its position is 3, so
                // reused views never carry the ad layout into other rows or the other way round.
                assertEquals("row " + (view.getFirstVisiblePosition() + c), view.getFirstVisiblePosition() + c == 3,
                        view.getChildAt(c) instanceof RelativeLayout);
            }
        }
    }

    @Test
    public void customShowsAdAndAsksBeforeItsAction() throws Exception {
        twoAds(picture());
        CustomActivity custom = open(main(), R.id.Custom, CustomActivity.class);
        String title = ((TextView) custom.findViewById(R.id.ag1_title_a)).getText().toString();
        // The title lists the ad's fields as "key : value" lines, starting with appId, appKind and
        // appName.
        assertTrue(title, title.startsWith("appId : 1\nappKind : game\nappName : Star Puzzle\n"));
        ImageView image = custom.findViewById(R.id.ag1_image_a);
        await(() -> image.getDrawable() != null);
        assertEquals(Color.GREEN, shownColor(image));

        custom.findViewById(R.id.customag).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the ad must first ask in an AlertDialog, with the ad's name in the message.
        assertEquals("想要继续对Star Puzzle执行操作么?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The negative button closes the dialog and runs no action.
        assertFalse(opened());

        custom.findViewById(R.id.customag).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(opened());

        adFile("[]");
        custom = open(main(), R.id.Custom, CustomActivity.class);
        // With no ads, the title is empty.
        assertEquals("", ((TextView) custom.findViewById(R.id.ag1_title_a)).getText().toString());
        custom.findViewById(R.id.customag).performClick();
        // The latest dialog here is the dismissed one from earlier, so false shows that the tap
        // opened no new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void diyAsksLauncherForShortcut() {
        main().findViewById(R.id.diy).performClick();
        // The first broadcast must be the launcher's INSTALL_SHORTCUT request, carrying the
        // shortcut's name.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("热门推荐", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
