/*
 * Fills the static slots that the game reads, which are the typeface, the game-over callback and
 * loadState, then starts MainActivity and closes itself. The intro never draws gameplay; its only
 * job is to leave these statics set before the game screen exists.
 */
package com.alrotra.raisingdragon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 인트로 화면. 게임이 읽는 값들을 준비한 뒤 MainActivity를 연다.
 */
public class IntroActivity extends Activity {
    public static Typeface typeface;               // 게임 글씨체
    public static GameOverHandler gameOverHandler; // 게임 오버 처리기
    public static int loadState = 0;               // 3이면 준비 완료 (MainSurfaceView 로더가 기다린다)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // 1. 글씨체
        typeface = Typeface.DEFAULT_BOLD;
        // 2. 게임 오버 때 튜토리얼 힌트를 보여준다.
        gameOverHandler = new GameOverHandler() {
            @Override
            public void onGameOver() {
                // The application context is used because this activity finishes right after
                // starting the game, while the toast can appear long after.
                Toast.makeText(getApplicationContext(), R.string.tutorial_hint, Toast.LENGTH_LONG).show();
            }
        };
        // 3. 준비 완료
        loadState = 3;

        // MainActivity starts only after all three statics are assigned; finish() then drops the
        // intro, so back from the game does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
