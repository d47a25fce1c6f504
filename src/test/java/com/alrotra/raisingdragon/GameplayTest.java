/*
 * End-to-end checks of play after a real launch: sprite scaling and the loading overlay, the
 * menu's five dragons over a drifting backdrop, menu touches, the drag joystick, eating, arrow and
 * phoenix hits, game over with its hint toast, the HUD texts, and saved values across a restart.
 * Each test places objects by hand after launch(), then advances with pass() or checks a single
 * frame().
 */
package com.alrotra.raisingdragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowToast;

/** One test for each part of the game after the launch, from the launcher on. */
public class GameplayTest extends GameTestBase {

    /** At this width the largest monster frame has the 60 px source's own size. */
    @Test
    @Config(qualifiers = "w1005dp-h1600dp")
    public void loadingScalesTheSpritesThenHidesTheLoadingView() {
        // open() alone shows the overlay and starts looping music; the sprites are still held on
        // the paused executor at this point.
        PausedExecutorService executor = open();
        assertEquals(View.VISIBLE, MainActivity.loadingView.getVisibility());
        assertTrue(view.music.isPlaying() && view.music.isLooping());
        load(executor);
        assertTrue(view.assetsLoaded);
        assertEquals(View.INVISIBLE, MainActivity.loadingView.getVisibility());
        // Head frames scale to w/15 and menu icons to w/4, whatever size their sources are.
        assertEquals(w / 15, view.headSprites[4].getWidth());
        assertEquals(w / 4, view.menuIcons[4].getWidth());
        assertEquals(60, view.enemyFrames[6][4].getWidth());
        // Every monster frame must still be usable after scaling, so the loader may not recycle
        // any bitmap it keeps in the table.
        for (Bitmap[] frames : view.enemyFrames) {
            for (Bitmap frame : frames) assertFalse(frame.isRecycled());
        }
    }

    @Test
    public void menuDrawsFiveDragonsWithTheirLengthsOverADriftingBackdrop() {
        launch();
        MainActivity.dragonLengths[1] = 42.0625f;
        float arrowX = view.arrows[0].x;
        Bitmap menu = pass();
        // One menu pass moves arrow 0, which shows that mobs update while no game is running.
        assertNotEquals(arrowX, view.arrows[0].x, 0.001f);
        // Each icon's centre pixel carries its dragon's colour; the five points follow
        // menuIconIds' order of centre, right, left, bottom, top.
        assertEquals(0xFFD32F2F, menu.getPixel(w / 2, h / 2));
        assertEquals(0xFF1976D2, menu.getPixel(w * 8 / 10, h / 2));
        assertEquals(0xFF388E3C, menu.getPixel(w * 2 / 10, h / 2));
        assertEquals(0xFF7B1FA2, menu.getPixel(w / 2, h * 7 / 10));
        assertEquals(0xFF455A64, menu.getPixel(w / 2, h * 3 / 10));
        // The expected text shows 42.0625 cut to 42.06, not rounded up; the high score reads 0
        // after resetStatics.
        assertTrue(texts.contains("Length: 42.06"));
        assertTrue(texts.contains("High score 0"));
    }

    @Test
    public void menuTouchStartsTheDragonUnderIt() {
        launch();
        MainActivity.dragonLengths[1] = 42.5f;
        // A down outside the icons leaves the game off with selectedMenu at 4; the next down, on
        // the right icon, starts dragon 1 at once with its stored length.
        touch(MotionEvent.ACTION_DOWN, w * 0.05f, h * 0.95f);
        assertFalse(view.inGame);
        assertEquals(4, view.selectedMenu);
        touch(MotionEvent.ACTION_DOWN, w * 0.8f, h * 0.5f);
        assertTrue(view.inGame);
        assertEquals(1, view.selectedMenu);
        assertEquals(42.5f, view.length, 0);
    }

    @Test
    public void dragTurnsTheHeadAndReleaseKeepsTheHeading() {
        launch();
        tapMenu(0.5f, 0.5f);
        stretchBody();
        // The first down sets the joystick centre; a 100 px drag to the right puts the target
        // w*0.1 right of that centre.
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        assertEquals(100, view.centerX, 0);
        assertEquals(300, view.centerY, 0);
        touch(MotionEvent.ACTION_MOVE, 200, 300);
        assertEquals(100 + w * 0.1f, view.targetX, 0.01f);
        assertEquals(300, view.targetY, 0.01f);
        pass();
        assertEquals(0, view.segments[0].angle, 1e-6);
        // The expected head-to-neck gaps, 2 x 0.008w while held and 2 x 0.005w after release, show
        // the head slows once the finger lifts, while the heading stays 0.
        assertEquals(2 * w * 0.008f, view.segments[0].x - view.segments[1].x, 0.01f);
        touch(MotionEvent.ACTION_UP, 200, 300);
        pass();
        assertEquals(0, view.segments[0].angle, 1e-6);
        assertEquals(2 * w * 0.005f, view.segments[0].x - view.segments[1].x, 0.01f);
    }

    @Test
    public void aMonsterBesideTheHeadChasesItAndIsEaten() {
        launch();
        tapMenu(0.2f, 0.5f);
        stretchBody();
        // 30.98 plus a size-3 meal gives 31.01: each size point adds 0.01, and crossing 31 grows
        // segment 30, the 31st.
        view.length = 30.98f;
        for (Enemy enemy : view.enemies) {
            enemy.removed = true;
            enemy.fadeCount = 2;
        }
        Enemy food = view.enemies[0];
        food.removed = false;
        food.fadeCount = 0;
        food.size = 3;
        // The monster starts 25 px right of the head; up to five passes give it time to close in
        // and be eaten.
        food.x = view.segments[0].x + 25;
        food.y = view.segments[0].y;
        for (int i = 0; i < 5 && !food.removed; i++) pass();
        assertTrue(food.removed);
        assertEquals(31.01f, view.length, 0.001f);
        assertEquals(view.length, MainActivity.dragonLengths[2], 0);
        // flashCount reads 299, not 300, because the pass's frame already ticked it once after the
        // growth.
        assertEquals(299, view.segments[30].flashCount);
        assertTrue(texts.contains("Length +0.03"));

        // Twenty size-5 monsters from 30 make 31 whole segments.
        view.length = 30f;
        // 20 x 0.05 = 1.0, so the length must reach at least 31. flashCount is zeroed first, so a
        // positive value later can only come from a new flash.
        view.segments[30].flashCount = 0;
        food.size = 5;
        for (int k = 0; k < 20; k++) {
            food.removed = false;
            food.fadeCount = 0;
            food.x = view.segments[0].x + 25;
            food.y = view.segments[0].y;
            for (int i = 0; i < 5 && !food.removed; i++) pass();
        }
        assertEquals(31, (int) view.length);
        assertTrue(view.segments[30].flashCount > 0);
    }

    @Test
    public void anArrowOnTheBodyScoresTheLength() {
        launch();
        tapMenu(0.5f, 0.5f);
        stretchBody();
        MainActivity.highScore = 10;
        // The arrow lands on segment 10, not the head, so it scores the length, 30 from the
        // default loaded by onCreate, and the game goes on.
        view.arrows[0].x = view.segments[10].x;
        view.arrows[0].y = view.segments[10].y;
        pass();
        assertTrue(view.inGame);
        assertTrue(view.arrows[0].removed);
        assertEquals(30, view.score);
        assertEquals(30, MainActivity.highScore);
        assertTrue(texts.contains("Score +30"));
    }

    @Test
    public void aPhoenixOnTheBodyBurstsAndScores() {
        launch();
        tapMenu(0.5f, 0.5f);
        stretchBody();
        // As with arrows, a phoenix on the body scores the length instead of ending the game, and
        // it starts its burst counter.
        view.flyers[0].x = view.segments[10].x;
        view.flyers[0].y = view.segments[10].y;
        pass();
        assertTrue(view.inGame);
        assertTrue(view.flyers[0].removed);
        assertEquals(236, view.flyers[0].fadeCount);
        assertEquals(30, view.score);
        assertEquals(30, MainActivity.highScore);
        assertTrue(texts.contains("Score +30"));
    }

    @Test
    public void aHeadHitEndsTheGameAndTheHintShowsOnTheFirstAndSixth() {
        launch();
        // shown[k] is the running toast count after game k; the expected 1,1,1,1,1,2 means only
        // the first and sixth game overs add a toast.
        int[] shown = new int[6];
        for (int k = 0; k < 6; k++) {
            tapMenu(0.5f, 0.5f);
            assertTrue(view.inGame);
            // Arrows and phoenixes in turn.
            if (k % 2 == 0) {
                view.arrows[0].x = view.segments[0].x;
                view.arrows[0].y = view.segments[0].y;
            } else {
                view.flyers[0].x = view.segments[0].x;
                view.flyers[0].y = view.segments[0].y;
            }
            pass();
            // A hit on segment 0 ends the game within that one pass, for arrows and phoenixes
            // alike.
            assertFalse(view.inGame);
            shown[k] = toasts();
        }
        assertEquals("[1, 1, 1, 1, 1, 2]", Arrays.toString(shown));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tutorial_hint),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hudShowsLengthBarAndScores() {
        launch();
        tapMenu(0.5f, 0.5f);
        // 31.25 and 32.01 print as written; 12345 gets a grouping comma, and the current score
        // shows as a bare number.
        view.length = 31.25f;
        view.score = 678;
        MainActivity.highScore = 12345;
        Bitmap frame = frame();
        assertTrue(texts.contains("Length: 31.25"));
        assertTrue(texts.contains("High score 12,345"));
        assertTrue(texts.contains("678"));
        // The bar fills the top row from the left edge: it reaches x = w/4 - 2 but not the right
        // edge.
        assertNotEquals(frame.getPixel(2, 2), frame.getPixel(w - 2, 2));
        assertEquals(frame.getPixel(w / 4 - 2, 2), frame.getPixel(2, 2));
        view.length = 32.01f;
        frame();
        assertTrue(texts.contains("Length: 32.01"));
    }

    @Test
    public void lengthsAndHighScoreOutlastARestart() {
        launch();
        MainActivity.dragonLengths[3] = 44.5f;
        // 30.999985 must read back as 31 through the rounding in onCreate; dragon 0 comes back as
        // 30, the default read at launch and then saved.
        MainActivity.dragonLengths[4] = 30.999985f;
        MainActivity.highScore = 999;
        // pause() runs onPause, which saves the table and pauses the music; destroy then clears
        // isRunning.
        main.pause();
        assertFalse(view.music.isPlaying());
        main.stop().destroy();
        assertFalse(MainActivity.isRunning);
        // Clearing the statics first proves that the values after create come from
        // SharedPreferences, not from leftover fields.
        resetStatics();
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(44.5f, MainActivity.dragonLengths[3], 0);
        assertEquals(30f, MainActivity.dragonLengths[0], 0);
        assertEquals(31f, MainActivity.dragonLengths[4], 0);
        assertEquals(999, MainActivity.highScore);
    }
}
