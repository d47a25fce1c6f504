/*
 * Plain state for one monster; removed and fadeCount hold back its respawn.
 */
package com.alrotra.raisingdragon;

/**
 * 먹이 몬스터
 */
public class Enemy {
    float x, y;          // 월드 좌표
    int size;            // 성장치 (1~5)
    int kind;            // 스프라이트 종류 (0~6)
    boolean removed;     // 사라졌는지 여부
    int fadeCount;       // 사라질 때 표시 카운트
}
