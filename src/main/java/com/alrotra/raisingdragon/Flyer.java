/*
 * Plain state for one phoenix. When removed it bursts: fadeCount counts down the particle display,
 * drawn with the two radius arrays, and must reach zero before the phoenix respawns.
 */
package com.alrotra.raisingdragon;

/**
 * 피닉스
 */
public class Flyer {
    float x, y;                  // 월드 좌표
    float speedX, speedY;        // 축별 속도
    boolean movingLeft, movingUp; // 축별 방향
    int stepsX, stepsY;          // 축별 같은 방향 이동 횟수
    int moveType;                // 0: 플레이어 추적, 1: 직선운동, 2: 축별 왕복운동
    double angle;                // 그려질 각도 (라디안)
    boolean removed;             // 사라졌는지 여부
    int fadeCount;               // 터질 때 파티클 카운트
    int[] innerRadii, outerRadii; // 파티클 반지름
    float stretch;               // 세로 늘림 (0~6)
}
