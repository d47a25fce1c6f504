/*
 * Checks the launch path: IntroActivity fills its statics, finishes and starts MainActivity. After
 * a full launch, the test writes a menu frame and a game frame as PNG files under target/ so they
 * can be looked at by eye.
 */
package com.alrotra.raisingdragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the launcher opens the game; the menu and a game frame go to target/. */
public class LaunchTest extends GameTestBase {
    @Test
    public void launcherSetsUpTheIntroAndOpensTheGame() throws IOException {
        intro = Robolectric.buildActivity(IntroActivity.class).setup();
        assertEquals(3, IntroActivity.loadState);
        assertNotNull(IntroActivity.typeface);
        assertNotNull(IntroActivity.gameOverHandler);
        // True right after setup, since onCreate calls finish() itself.
        assertTrue(intro.get().isFinishing());
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        launch();
        save(frame(), "target/menu.png");
        tapMenu(0.5f, 0.5f);
        stretchBody();
        // Three passes first let the stretched body move before the frame that gets saved.
        for (int i = 0; i < 3; i++) pass();
        save(pass(), "target/game.png");
        assertTrue(view.inGame);
    }

    static void save(Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored; try-with-resources closes the
            // stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
