/*
 * Plain state for one body segment, moved and drawn by the game view.
 */
package com.alrotra.raisingdragon;

/**
 * 뱀의 몸통 세그먼트 (0번이 머리)
 */
public class Segment {
    float x, y;          // 월드 좌표
    double angle;        // 진행 방향 (라디안)
    int flashCount;      // 새 세그먼트 깜박임 카운트
}
