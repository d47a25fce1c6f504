/*
 * Checks single game rules on a MainSurfaceView: strict circle overlap, half-open menu boxes, the
 * 500-segment length cap, the joystick dead zone, background tiling at negative coordinates,
 * respawn distances, and the fade counters that delay a respawn. Every test except the first goes
 * through launch(), sets fields by hand, then calls just the one step under test.
 */
package com.alrotra.raisingdragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that the game rests on. */
public class GameRulesTest extends GameTestBase {

    @Test
    public void collisionIsStrictAndMenuBoxesAreHalfOpen() {
        MainSurfaceView v = new MainSurfaceView(RuntimeEnvironment.getApplication(), null);
        // Moving the second point from 10 to 9.9 flips the result, so an exact touch does not
        // count as a hit.
        assertFalse(v.collides(5, 0, 0, 5, 10, 0));
        assertTrue(v.collides(5, 0, 0, 5, 9.9f, 0));
        // A point on the left or top edge is inside and one on the right or bottom edge is
        // outside; a box whose first x lies right of its second contains nothing.
        assertTrue(v.containsPoint(0, 0, 10, 10, 0, 0));
        assertFalse(v.containsPoint(0, 0, 10, 10, 10, 5));
        assertFalse(v.containsPoint(0, 0, 10, 10, 5, 10));
        assertFalse(v.containsPoint(10, 0, 0, 10, 5, 5));
    }

    @Test
    public void lengthStopsAt500SegmentsAndShowsTheMaxLengthText() {
        launch();
        tapMenu(0.5f, 0.5f);
        view.length = 499.99f;
        // Every other monster is removed, so only the one placed on the head can be eaten.
        for (Enemy enemy : view.enemies) enemy.removed = true;
        Enemy food = view.enemies[0];
        food.removed = false;
        // From 499.99 a size-5 meal would pass 500; the asserts show length stops at exactly 500
        // and the saved table follows it.
        food.size = 5;
        food.x = view.segments[0].x;
        food.y = view.segments[0].y;
        view.checkEnemyCollisions();
        assertEquals(500f, view.length, 0);
        assertEquals(500f, MainActivity.dragonLengths[0], 0);
        // Index 499 is the 500th segment, and a flashCount of 300 marks it as just grown; no frame
        // has been drawn yet to tick it down.
        assertEquals(300, view.segments[499].flashCount);
        frame();
        assertTrue(texts.contains("Max length!"));
    }

    @Test
    public void theHeadTurnsOnlyForAJoystickOffsetOfOnePercentOfTheWidth() {
        launch();
        tapMenu(0.5f, 0.5f);
        stretchBody();
        view.targetX = view.centerX;
        // An upward offset of 0.97% of the width is too small to count, so the head keeps pointing
        // down, PI/2 since y grows downward.
        view.targetY = view.centerY - w * 0.0097f;
        view.moveSegments();
        assertEquals(Math.PI / 2, view.segments[0].angle, 1e-6);
        // At 1.03% the offset counts, and the head turns straight up, to -PI/2.
        view.targetY = view.centerY - w * 0.0103f;
        view.moveSegments();
        assertEquals(-Math.PI / 2, view.segments[0].angle, 1e-6);
    }

    @Test
    public void backgroundTilesCoverTheScreenAtNegativePositions() {
        launch();
        for (float f : new float[] {-0.7f, -0.3f}) {
            view.segments[0].x = w * f;
            view.segments[0].y = w * f;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // These offsets put the screen's top-left corner in world space when the head sits at
            // (w*f, w*f).
            view.drawBackground(new Canvas(bitmap), w * f - w / 2f, w * f - h / 2f);
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Every pixel's alpha must be 0xFF, so any gap left between tiles fails the test.
            for (int pixel : pixels) assertEquals(0xFF, pixel >>> 24);
        }
    }

    @Test
    public void arrowsMonstersAndPhoenixesRespawnAtTheirDistanceFromTheHead() {
        launch();
        Segment head = view.segments[0];
        // Twenty draws from the seeded Random cover several different edges and sides.
        for (int i = 0; i < 20; i++) {
            view.respawnArrow(0);
            assertJustOffScreen(view.arrows[0].x - head.x, view.arrows[0].y - head.y, view.arrow);
            view.respawnFlyer(0);
            assertJustOffScreen(view.flyers[0].x - head.x, view.flyers[0].y - head.y, view.phoenix);
            view.respawnEnemy(0);
            // A monster returns on a circle of radius 0.7 times the screen height around the head,
            // and is live again.
            assertEquals(0.7f * h, view.distance(head.x, head.y, view.enemies[0].x, view.enemies[0].y), 0.01f);
            assertFalse(view.enemies[0].removed);
        }
    }

    /** Past one edge by the sprite's size, within a screen's width or height along it. */
    void assertJustOffScreen(float dx, float dy, Bitmap sprite) {
        // side means past a left or right edge: |dx| equals half the width plus the sprite width,
        // with |dy| within one height; edge is the same with the axes swapped. Example, w = 1000
        // and a 40 px sprite: |dx| must be 540.
        boolean side = Math.abs(Math.abs(dx) - (w / 2f + sprite.getWidth())) < 0.01f && Math.abs(dy) <= h;
        boolean edge = Math.abs(Math.abs(dy) - (h / 2f + sprite.getHeight())) < 0.01f && Math.abs(dx) <= w;
        assertTrue(dx + ", " + dy, side || edge);
    }

    @Test
    public void fadeCountersHoldTheRespawnBackUntilTheyReachZero() {
        launch();
        view.arrows[0].removed = true;
        view.arrows[0].fadeCount = 60;
        view.enemies[0].removed = true;
        view.enemies[0].fadeCount = 60;
        view.flyers[0].removed = true;
        view.flyers[0].fadeCount = 240;
        // All three stay removed for sixty passes and return on the 61st, so the phoenix counter
        // falls by 4 per pass (240 to 0 in 60) while the arrow's and the monster's fall by 1.
        for (int i = 0; i < 60; i++) {
            pass();
            assertTrue(view.arrows[0].removed && view.enemies[0].removed && view.flyers[0].removed);
        }
        pass();
        assertFalse(view.arrows[0].removed || view.enemies[0].removed || view.flyers[0].removed);
    }
}
