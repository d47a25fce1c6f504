/*
 * Hosts the game view and its loading overlay, and keeps the per-dragon lengths and the high score
 * in static fields that the game code reads and writes directly. Those values are read from
 * SharedPreferences in onCreate and written back on every onPause. Music follows resume and pause.
 * onDestroy clears isRunning and releases both sound objects, so the view must not play sounds
 * after that.
 */
package com.alrotra.raisingdragon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * 게임 화면. MainSurfaceView와 로딩 화면을 띄우고 저장된 표(용별 길이, 최고점수)를 읽고 쓴다.
 */
public class MainActivity extends Activity {
    public static boolean isRunning = false;          // 렌더 스레드와 로더가 도는 동안 true
    public static View loadingView;                   // 로딩 화면 (로더가 숨긴다)
    public static float[] dragonLengths = new float[5]; // 용별 길이 (저장된 표)
    public static int highScore = 0;                  // 최고점수

    MainSurfaceView gameView;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout inflates the game view; clearing it in onDestroy is what lets the
        // render loop and loader stop.
        isRunning = true;

        // 저장된 표 읽기
        prefs = getSharedPreferences("saved", MODE_PRIVATE);
        for(int i = 0; i < dragonLengths.length; i++){
            // 예전에 쌓인 오차(30.999985 등)는 0.01 단위로 맞춘다.
            dragonLengths[i] = Math.round(prefs.getFloat("length" + i, 30.0f) * 100) / 100.0f;
        }
        highScore = prefs.getInt("highScore", 0);

        setContentView(R.layout.activity_main);
        gameView = findViewById(R.id.game_view);
        loadingView = findViewById(R.id.loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameView.music.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameView.music.pause();

        // 저장된 표 쓰기
        SharedPreferences.Editor editor = prefs.edit();
        for(int i = 0; i < dragonLengths.length; i++){
            editor.putFloat("length" + i, dragonLengths[i]);
        }
        editor.putInt("highScore", highScore);
        // apply() writes in the background; saving on every pause keeps the values if the process
        // is later killed.
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 렌더 스레드 종료, 사운드 해제
        isRunning = false;
        gameView.music.release();
        gameView.soundPool.release();
    }
}
