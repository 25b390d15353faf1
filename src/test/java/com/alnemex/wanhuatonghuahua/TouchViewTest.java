/*
 * Drives the TouchView of a freshly built ChatScrawlActivity with made-up touch events and checks
 * the results by rendering onDraw into a bitmap and reading its pixels, where black counts as
 * blank. stroke sends a down, its moves and an up through touch, and pixel and drawn render the
 * board as it is at that moment. transformInverse gives where the copies of a point land, and
 * assertCopiesDrawn checks each of them. Replay and magic run as main-looper messages, which run
 * advances. The statics SaveDategram.sdImage and ChatScrawlActivity.mMagicMode outlive each
 * activity, so reset restores them after every test.
 */
package com.alnemex.wanhuatonghuahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** TouchView's jobs on a started ChatScrawlActivity, read from the picture's pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchViewTest {
    /**
     * Opaque black; any other pixel value counts as drawn.
     */
    private static final int BLACK = 0xFF000000;
    private ChatScrawlActivity activity;
    private TouchView view;

    @Before
    public void start() {
        // setup runs through resume, so the view has a real size before pixel makes a bitmap of
        // it.
        activity = Robolectric.buildActivity(ChatScrawlActivity.class).setup().get();
        view = activity.findViewById(R.id.touch_view);
    }

    @After
    public void reset() {
        // A picture path or magic mode left set would change the next test's TouchView, because
        // both are static.
        SaveDategram.sdImage = "";
        ChatScrawlActivity.mMagicMode = false;
    }

    private void touch(int action, float x, float y) {
        // The event goes straight to onTouchEvent with time 0 and no meta state, so no view
        // dispatch runs.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A stroke through the points, as x, y pairs. */
    private void stroke(float... xy) {
        // A single x, y pair makes a tap: a down and an up at the same point with no moves.
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        // The up repeats the last point; stroke(200, 100, 210, 105) sends a down at (200, 100), a
        // move to (210, 105) and an up at (210, 105).
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private int pixel(int x, int y) {
        // A fresh ARGB_8888 bitmap on each call gives exact colours for getPixel.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.onDraw(new Canvas(screen));
        return screen.getPixel(x, y);
    }

    private boolean drawn(int x, int y) {
        return pixel(x, y) != BLACK;
    }

    /** Checks each of the ten copies of a five-sided point against expected. */
    private void assertCopiesDrawn(boolean expected, float[] copies) {
        // Copy i sits at indices 2i and 2i+1, rounded to the nearest pixel.
        for (int i = 0; i < 10; i++) {
            assertEquals("copy " + i, expected, drawn(Math.round(copies[2 * i]), Math.round(copies[2 * i + 1])));
        }
    }

    /** On a cleared board, taps (200, 100) and tells where its copies fall. */
    private String tapCopies() {
        view.clearboard();
        stroke(200, 100);
        // Each letter records one checked point that was drawn: "h" for (200, 280), "v" for (120,
        // 100), "3" for (218, 270); for example, "v3" means the last two were drawn and the first
        // was not.
        return (drawn(200, 280) ? "h" : "") + (drawn(120, 100) ? "v" : "") + (drawn(218, 270) ? "3" : "");
    }

    private void run(long ms) {
        // Runs every main-looper message that falls due within ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void strokeDrawsItsMirroredCopies() {
        View tab = activity.findViewById(R.id.select_tab);
        // The select tab shows at start, and the first stroke is expected to hide it.
        assertTrue(tab.isShown());
        stroke(200, 100, 210, 105);
        assertFalse(tab.isShown());
        float[] copies = new float[20];
        // The copies are taken from the stroke's first point, and undo must blank every one of
        // them.
        view.transformInverse(200, 100, 5, copies);
        assertCopiesDrawn(true, copies);
        view.undo();
        assertCopiesDrawn(false, copies);
    }

    @Test
    public void sidesStepThroughBothTwoSidedModes() {
        // Starting from (2, 0), each sidesAdd moves one mode on; sidesSub from (10, 1) must walk
        // back through the same results, ending with none of the three points drawn.
        view.setKaleidoDrawSides(2, 0);
        assertEquals("h", tapCopies());
        view.sidesAdd();
        assertEquals("v", tapCopies());
        view.sidesAdd();
        assertEquals("v3", tapCopies());
        view.setKaleidoDrawSides(10, 1);
        assertEquals("v3", tapCopies());
        view.sidesSub();
        assertEquals("v", tapCopies());
        view.sidesSub();
        assertEquals("h", tapCopies());
        view.sidesSub();
        assertEquals("", tapCopies());
    }

    @Test
    public void undoRedoAndClear() {
        stroke(200, 100);
        stroke(160, 250);
        view.undo();
        assertTrue(drawn(200, 100));
        assertFalse(drawn(160, 250));
        view.redo();
        assertTrue(drawn(200, 100));
        assertTrue(drawn(160, 250));
        view.undo();
        // clearboard after an undo: the redo and undo that follow must bring back neither stroke.
        view.clearboard();
        assertFalse(drawn(200, 100));
        view.redo();
        view.undo();
        assertFalse(drawn(160, 250));
        assertFalse(drawn(200, 100));

        // The second part erases at copy 2 of a stroke, then makes another eraser stroke at (40,
        // 40); the single undo takes back only that last one, so the erase, expected to reach all
        // ten copies, stays.
        float[] copies = new float[20];
        view.transformInverse(200, 100, 5, copies);
        stroke(200, 100);
        view.eraser();
        stroke(copies[4], copies[5]);
        stroke(40, 40);
        view.undo();
        assertCopiesDrawn(false, copies);
    }

    @Test
    public void strokesOfDifferentSideCountsStayInStep() {
        view.setKaleidoDrawSides(7, 0);
        // Seven sides give fourteen copies in 28 floats, and indices 24 and 25 are copy 12.
        float[] seven = new float[28];
        view.transformInverse(200, 240, 7, seven);
        int x = Math.round(seven[24]), y = Math.round(seven[25]);
        view.setKaleidoDrawSides(5, 0);
        stroke(200, 100);
        view.setKaleidoDrawSides(7, 0);
        stroke(200, 240);
        // Replay must draw the seven-sided stroke's copy 12 even though the first stroke used five
        // sides, so each stroke keeps its own side count.
        view.sendPlayMsg();
        run(1000);
        assertTrue(drawn(x, y));
        assertTrue(drawn(200, 100));
        view.undo();
        assertFalse(drawn(x, y));
        view.redo();
        // Magic runs while five sides are set, yet copy 12 of the seven-sided stroke must still be
        // drawn.
        view.setKaleidoDrawSides(5, 0);
        ChatScrawlActivity.mMagicMode = true;
        view.sendDelayDrawMagicMsg();
        run(200);
        assertTrue(drawn(x, y));

        // Both strokes here use five sides, so switching to seven before replay must leave copy
        // 12's spot blank.
        view.clearboard();
        stroke(200, 100);
        stroke(160, 250);
        view.setKaleidoDrawSides(7, 0);
        view.sendPlayMsg();
        run(1000);
        assertFalse(drawn(x, y));
        assertTrue(drawn(200, 100));
    }

    @Test
    public void penModesEraserAndWidth() {
        // A paint effect is checked only after a stroke has been made with it; seven calls in all
        // lead back to a paint with neither a mask filter nor a path effect.
        view.changePaintMode();
        stroke(200, 100);
        assertTrue(view.getPaint().getPathEffect() instanceof DashPathEffect);
        view.changePaintMode();
        stroke(200, 100);
        assertTrue(view.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        for (int i = 0; i < 5; i++) {
            view.changePaintMode();
        }
        stroke(200, 100);
        assertNull(view.getPaint().getMaskFilter());
        assertNull(view.getPaint().getPathEffect());

        // The eraser paints black at width 18, so erasing a blank spot leaves it black.
        view.eraser();
        stroke(200, 100);
        assertEquals(BLACK, view.getPaint().getColor());
        assertEquals(18f, view.getPaint().getStrokeWidth(), 0f);
        assertFalse(drawn(200, 100));

        // UPdataColor(4) is expected to give width 10 after the eraser, then 13 on the next call.
        view.UPdataColor(4);
        assertEquals(10f, view.getPaint().getStrokeWidth(), 0f);
        view.UPdataColor(4);
        assertEquals(13f, view.getPaint().getStrokeWidth(), 0f);
    }

    @Test
    public void backgroundCyclesAndPictureIsScaledToDisplay() throws Exception {
        // A new background shows only after clearboard: the pixel stays black until then, becomes
        // 0xFFCCCCCC, and the next change gives 0xFF9869EF.
        view.changeBackgroundColor();
        assertEquals(BLACK, pixel(5, 5));
        view.clearboard();
        assertEquals(0xFFCCCCCC, pixel(5, 5));
        view.changeBackgroundColor();
        view.clearboard();
        assertEquals(0xFF9869EF, pixel(5, 5));

        // A blank 100x50 PNG; the view is rebuilt after sdImage is set so that it is created with
        // that path in place.
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SaveDategram.sdImage = file.getPath();
        view = Robolectric.buildActivity(ChatScrawlActivity.class).setup().get().findViewById(R.id.touch_view);
        Bitmap scaled = view.BitmapAmplification(file.getPath());
        // The 2:1 picture must come out exactly the display's width and height, not keeping its
        // own shape.
        assertEquals(view.getResources().getDisplayMetrics().widthPixels, scaled.getWidth());
        assertEquals(view.getResources().getDisplayMetrics().heightPixels, scaled.getHeight());

        // A path to no file must still give a view that draws strokes.
        SaveDategram.sdImage = file.getPath() + ".missing";
        view = Robolectric.buildActivity(ChatScrawlActivity.class).setup().get().findViewById(R.id.touch_view);
        view.clearboard();
        stroke(200, 100);
        assertTrue(drawn(200, 100));
    }

    @Test
    public void replayRedrawsStepByStepThenIdles() {
        // The first stroke has three points and the second is a tap.
        stroke(200, 100, 215, 100, 230, 100);
        stroke(160, 250);
        view.sendPlayMsg();
        // Right after sendPlayMsg the board is blank; 25 ms shows only the start of the first
        // stroke, and 1000 ms shows the rest.
        assertFalse(drawn(200, 100));
        run(25);
        assertTrue(drawn(200, 100));
        assertFalse(drawn(230, 100));
        assertFalse(drawn(160, 250));
        run(1000);
        assertTrue(drawn(230, 100));
        assertTrue(drawn(160, 250));
        // Undo must still work on the board that replay rebuilt.
        view.undo();
        assertFalse(drawn(160, 250));
    }

    @Test
    public void magicGivesEachStrokeTheColourBefore() {
        stroke(200, 100);
        int first = view.getPaint().getColor();
        stroke(160, 250);
        int second = pixel(160, 250);
        // With magic mode off, the magic message must leave the second stroke's colour unchanged.
        view.sendDelayDrawMagicMsg();
        run(200);
        assertEquals(second, pixel(160, 250));

        // With magic mode on, the second stroke takes the first stroke's colour, and the first
        // stroke is still drawn.
        ChatScrawlActivity.mMagicMode = true;
        view.sendDelayDrawMagicMsg();
        run(200);
        assertEquals(first, pixel(160, 250));
        assertNotEquals(BLACK, pixel(200, 100));
    }

    @Test
    public void saveWritesJpegNamedByFormat() {
        stroke(200, 100);
        view.saveImage();
        // Exactly one file is expected, so the folder must hold no earlier saves.
        File[] saved = new File(ChatScrawlActivity.KALEIDO_PAINT_FILE_DIR).listFiles();
        assertEquals(1, saved.length);
        // The name must be IMG_, eight digits, an underscore, six digits, then .jpg.
        assertTrue(saved[0].getName(), saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(saved[0].getPath(), ChatScrawlActivity.mFileName);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast must be a media scanner request whose data path is the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertEquals(saved[0].getPath(), sent.get(sent.size() - 1).getData().getPath());
        Bitmap picture = BitmapFactory.decodeFile(ChatScrawlActivity.mFileName);
        assertEquals(view.getResources().getDisplayMetrics().widthPixels, picture.getWidth());
    }
}
