/*
 * Plain state for one arrow, with no behaviour of its own; the game view moves, draws and respawns
 * it.
 */
package com.alrotra.raisingdragon;

/**
 * 화살
 */
public class Arrow {
    float x, y;                  // 월드 좌표
    float speedX, speedY;        // 축별 속도
    boolean movingLeft, movingUp; // 축별 방향
    double angle;                // 그려질 각도 (라디안)
    boolean removed;             // 사라졌는지 여부
    int fadeCount;               // 사라질 때 표시 카운트
}
