package com.alrotra.raisingdragon;

/**
 * 스프라이트 리소스 id 표. 머리, 몸통, 메뉴 아이콘은 같은 인덱스가 같은 용이다.
 */
public class DrawableIds {
    // 플레이어 머리 (selectedMenu 0~4)
    public static int[] headIds = {
            R.drawable.head_00, R.drawable.head_01, R.drawable.head_02, R.drawable.head_03, R.drawable.head_04
    };
    // 플레이어 몸통 (selectedMenu 0~4)
    public static int[] bodyIds = {
            R.drawable.body_00, R.drawable.body_01, R.drawable.body_02, R.drawable.body_03, R.drawable.body_04
    };
    // 몬스터 (kind 0~6)
    public static int[] enemyIds = {
            R.drawable.enemy_00, R.drawable.enemy_01, R.drawable.enemy_02, R.drawable.enemy_03,
            R.drawable.enemy_04, R.drawable.enemy_05, R.drawable.enemy_06
    };
    // 메뉴 아이콘 (가운데, 우측, 좌측, 하단, 상단)
    public static int[] menuIconIds = {
            R.drawable.menu_icon_00, R.drawable.menu_icon_01, R.drawable.menu_icon_02, R.drawable.menu_icon_03, R.drawable.menu_icon_04
    };
}
