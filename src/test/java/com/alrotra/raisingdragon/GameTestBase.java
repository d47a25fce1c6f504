/*
 * Shared harness for the game tests. open() builds IntroActivity, follows the intent it started
 * into MainActivity, swaps AsyncTask's executor for a paused one and calls surfaceCreated by hand.
 * load() then drains that executor and the main looper, stops the render loop and seeds Random.
 * After that, tests advance the game one step at a time through pass() and frame() rather than the
 * render thread.
 */
package com.alrotra.raisingdragon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.util.concurrent.PausedExecutorService;

/**
 * Starts the game as the launcher does: IntroActivity, then the MainActivity it opens, the surface
 * callbacks on Robolectric's holder, and BitmapLoadTask run to its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
    ActivityController<IntroActivity> intro;
    ActivityController<MainActivity> main;
    /**
     * The game view from MainActivity's layout; tests read and set its package-visible fields.
     */
    MainSurfaceView view;
    /**
     * Set in load() from the view's logical size; every screen fraction in the tests is scaled by
     * these.
     */
    int w, h;
    /** Texts that the last frame drew. */
    List<String> texts = new ArrayList<>();

    @Before
    public void resetStatics() {
        // Gives every media source a 1000 ms length, so the shadow MediaPlayer can start and loop
        // the music.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Statics outlive a test in the same JVM, so each test starts from the values before any
        // launch; lengths go to 0, not the 30 that onCreate reads by default.
        IntroActivity.loadState = 0;
        IntroActivity.typeface = null;
        IntroActivity.gameOverHandler = null;
        MainActivity.isRunning = false;
        MainActivity.loadingView = null;
        MainActivity.highScore = 0;
        Arrays.fill(MainActivity.dragonLengths, 0);
    }

    @After
    public void stopRenderLoop() {
        // Clearing the flag ends any loop still running from this test.
        MainActivity.isRunning = false;
    }

    /** Launcher to MainActivity, with the surface created; the sprites are not loaded yet. */
    PausedExecutorService open() {
        intro = Robolectric.buildActivity(IntroActivity.class).setup();
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        main.windowFocusChanged(true);
        view = main.get().findViewById(R.id.game_view);
        PausedExecutorService executor = new PausedExecutorService();
        // Installed before surfaceCreated, so any task started from here on waits until load()
        // drains the executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return executor;
    }

    /** Lets BitmapLoadTask finish, then stops the render loop, which can't draw here. */
    void load(PausedExecutorService executor) {
        executor.runAll();
        // Idling the main looper delivers whatever the finished task posted to the UI thread;
        // after it, the loading view is hidden and assetsLoaded is true.
        shadowOf(Looper.getMainLooper()).idle();
        // With the loop stopped, only pass() and frame() move the game, so each step happens under
        // the test's control.
        MainActivity.isRunning = false;
        // A fixed seed makes respawn positions repeat from run to run.
        view.random = new Random(7);
        w = view.logicalWidth;
        h = view.logicalHeight;
    }

    void launch() {
        load(open());
    }

    boolean touch(int action, float x, float y) {
        // Down time, event time and meta state are all zero; only the action and the position
        // reach the view.
        return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A touch on the menu icon whose centre is at (fx, fy) of the screen. */
    void tapMenu(float fx, float fy) {
        touch(MotionEvent.ACTION_DOWN, w * fx, h * fy);
        touch(MotionEvent.ACTION_UP, w * fx, h * fy);
    }

    /** One pass of the render loop, in its order, drawn on a bitmap. */
    Bitmap pass() {
        // Movement and collision checks run only in game, but monsters, phoenixes and arrows
        // update on the menu too, which is what makes the menu backdrop drift.
        if (view.inGame) view.moveSegments();
        view.updateEnemies();
        view.updateFlyers();
        view.updateArrows();
        if (view.inGame) {
            view.checkEnemyCollisions();
            view.checkFlyerCollisions();
            view.checkArrowHits();
        }
        return frame();
    }

    /** Draws one frame, keeping the texts it drew in {@link #texts}. */
    Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        texts.clear();
        // The anonymous Canvas records each drawText before drawing, so tests can check HUD
        // strings without reading pixels.
        view.drawFrame(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return bitmap;
    }

    /** Lays the body out in a line above the head, which heads down, 10 px apart. */
    void stretchBody() {
        for (int i = 0; i < view.segments.length; i++) {
            view.segments[i].x = w / 2f;
            // Segment i sits at y = h/2 - 10i. Example with h = 1600: the head is at 800 and
            // segment 10, used by the body-hit tests, is at 700.
            view.segments[i].y = h / 2f - 10 * i;
        }
    }

    int toasts() {
        // Counts toasts shown during this test, so a rise means the game-over hint fired.
        return ShadowToast.shownToastCount();
    }
}
