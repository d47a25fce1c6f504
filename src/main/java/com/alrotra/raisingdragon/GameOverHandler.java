/*
 * A one-method callback; IntroActivity installs one that shows a hint toast.
 */
package com.alrotra.raisingdragon;

/**
 * 게임 오버 처리기. MainSurfaceView가 1, 6, 11...번째 게임 오버에 UI 스레드에서 부른다.
 */
public interface GameOverHandler {
    void onGameOver();
}
