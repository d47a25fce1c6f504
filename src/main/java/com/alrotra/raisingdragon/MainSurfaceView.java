/*
 * Runs a scrolling snake-style game on a SurfaceView: a background thread loops, and on each pass
 * it locks a canvas, advances the dragon's segment chain, the enemies, the flyers and the arrows,
 * tests collisions, then draws everything relative to the head. Touch input works as a virtual
 * joystick during play and picks one of five menu icons when no game is running. A one-time
 * AsyncTask, started from surfaceCreated, decodes and scales every bitmap, then builds paints and
 * entities and sets assetsLoaded, which gates the render loop. All sizes, speeds and distances are
 * fractions of logicalWidth/logicalHeight, the view size divided by scale. Lengths and scores live
 * in MainActivity statics shared with the rest of the app.
 */
package com.alrotra.raisingdragon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Region;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Random;

/**
 * Surface View 클래스
 */
public class MainSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable{
    // 사운드 관련
    MediaPlayer music; // 배경음악
    /**
     * Created in initAudio with room for 10 simultaneous streams; the int ids below come from its
     * load calls and are passed to play.
     */
    SoundPool soundPool; // 효과음
    int itemSoundId; // 아이템 획득 소리
    int levelUpSoundId; // 레벨 업 소리
    int phoenixSoundId; // 피닉스를 잡았을 때 소리
    /**
     * Holds exactly two ids, and checkArrowHits picks one with random.nextInt(2) for each body
     * hit.
     */
    int[] arrowSoundIds;  // 화살이 몸통에 맞는 소리들
    int gameOverSoundId;  // 게임 오버 소리

    // 스레드 관련
    private SurfaceHolder holder;        // SurfaceView 홀더
    /**
     * Created and started only once, inside surfaceCreated while needsSetup is true; its run()
     * loops until MainActivity.isRunning turns false.
     */
    private Thread renderThread;         // 그리는 작업을 돌리는 스레드
    /**
     * The four id arrays are taken from DrawableIds in onPreExecute, and their lengths size the
     * matching bitmap arrays.
     */
    private int[] enemyIds;              // 적 스프라이트 id 배열
    private int[] headIds;               // 플레이어 머리 스프라이트 id 배열
    private int[] bodyIds;               // 플레이어 몸통 스프라이트 id 배열
    private int[] menuIconIds;           // 메뉴 아이콘 id 배열

    // 백그라운드 이미지 관련
    public Bitmap background;            // 배경
    ///////////////////////

    // 비트맵 배열 관련
    public Bitmap[] headSprites;         // 플레이어 머리 스프라이트 배열
    /**
     * Indexed by selectedMenu like headSprites, so each menu slot has a head and body pair.
     */
    public Bitmap[] bodySprites;         // 플레이어 몸통 스프라이트 배열
    public Bitmap phoenix;               // 피닉스
    public Bitmap arrow;                 // 화살
    /**
     * Indexed [kind][size - 1]: one row per enemy resource and five frames per row, scaled from
     * 0.5 to 0.9 of the base width.
     */
    public Bitmap[][] enemyFrames;       // 적 스프라이트 배열
    /**
     * drawMenu and onTouchEvent read indices 0 to 4, so at least five icon ids are needed.
     */
    public Bitmap[] menuIcons;           // 메뉴 아이콘 비트맵 배열
    ///////////////////////

    // 기타 변수들
    Paint textPaint;                     // 글씨 페인트 (채우기)
    Paint outlinePaint;                  // 글씨 페인트 (외곽선)
    Paint joystickPaint;                 // 조이스틱 드로잉 페인트 (링)
    Paint particlePaint;                 // 파티클 페인트
    Paint progressPaint;                 // 진행률 표시용 페인트
    Paint barPaint;                      // 진행률 표시용 페인트(배경)
    Paint flashPaint;                    // 깜박거림 효과 페인트
    /**
     * Makes surfaceCreated start the loader and render thread only once; a later surface keeps the
     * same thread and bitmaps.
     */
    boolean needsSetup = true;           // 최초 1회 로딩용 플래그
    /**
     * Set last in onPostExecute; run() draws nothing until it is true, and all three loader
     * callbacks return early once it is.
     */
    boolean assetsLoaded = false;        // 애셋 로딩 여부
    /**
     * Only run() reads this; while it is true the loop skips both updating and drawing.
     */
    boolean paused = false;              // 멈춤 기능을 위한 변수 (멈출 일이 있는지는 잘 모르겠지만)
    /**
     * View size divided by scale; the background tile, sprite sizes, speeds, despawn distances and
     * the joystick all derive from these two values.
     */
    int logicalWidth, logicalHeight;     // 가로 세로 길이
    /**
     * Divisor for the view size, touch coordinates and text sizes. At 2, the surface buffer is
     * fixed at half size and stretched back to the view.
     */
    int scale = 1;
    /**
     * Joystick ring center in screen coordinates: (0.5w, 0.85h) at rest, moved under the finger on
     * ACTION_DOWN.
     */
    float centerX, centerY;              // 조이스틱 영역 중심점
    /**
     * Knob position, kept within getJoystickRadius of the center; the head steers by the angle
     * from the center to this point.
     */
    float targetX, targetY;              // 조이스틱 목표 지점
    /**
     * Chooses the step in moveSegments: 0.008 of the width while dragging, 0.005 otherwise.
     */
    boolean dragging = false;            // 드래그하고 있는지에 대한 여부 변수
    /**
     * Fixed capacity of 500; only the first (int)length entries are moved, drawn and hit-tested,
     * and length is capped at this size.
     */
    Segment[] segments = new Segment[500]; // 뱀의 몸통(머리 부터)
    /**
     * Fractional: the integer part is the number of live segments, and the fraction fills the HUD
     * progress bar.
     */
    float length = 30.0f; // 뱀의 길이
    int score = 0; // 점수 (높은 액수가 좋은 거로 약속)

    /**
     * Index into MainActivity.dragonLengths, headSprites and bodySprites, set from the tapped menu
     * icon; starts at 4.
     */
    int selectedMenu = 4;                // 선택된 메뉴
    /**
     * When false, the menu is shown; enemies, flyers and arrows still update and draw, but the
     * head stays still and no collisions are tested.
     */
    boolean inGame;                      // 게임 중인지에 대한 여부
    /**
     * Fixed slots reused in place: a slot goes removed, shows its fade text while fadeCount counts
     * down, then respawns.
     */
    Enemy[] enemies = new Enemy[30];     // 몬스터 배열
    Flyer[] flyers = new Flyer[5];       // 피닉스 배열
    Arrow[] arrows = new Arrow[3];       // 화살

    /**
     * Shared buffer for every text drawn; each use clears it with setLength(0) before appending.
     */
    StringBuilder scoreText = new StringBuilder(100); // 스트링빌더(속도 이슈)

    /**
     * Cycles 0 to 4; the game-over handler is called only when it is 0, which is the first game
     * over and every fifth one after it.
     */
    int gameOverCount = 0;								// 게임 오버 횟수 (5회 주기)
    Random random;                                      // 난수 생성 객체


    /**
     * 생성자 메서드. 초기화 작업
     * @param context 현재 컨텍스트
     * @param attrs 속성셋
     */
    public MainSurfaceView(Context context, AttributeSet attrs) {
        // appContext is set right after this because initAudio, called below, loads sounds through
        // it; the field is static, so the most recently built view replaces it.
        super(context, attrs); // 부모 클래스 초기화

        // 0. 컨텍스트 초기화
        MainSurfaceView.appContext = context;
        // 1. SurfaceHolder에서 포커스를 받도록 플래깅
        setFocusable(true);
        // 2. Android 8.0(Oreo) 이상 버전은 화면 크기를 잡지 않고 미만 버전은 크기를 절반으로 줄여준다.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            scale = 1;
        } else {
            // Below Oreo every logical size is halved: a 1080-pixel-wide view gives logicalWidth
            // 540.
            scale = 2;
        }

        // 3 . 난수 생성기 초기화
        random = new Random(); // 난수 생성기 초기화
        // 4 . 사운드 관련 초기화
        initAudio();
        // 5. surface holder에 콜백을 추가한다.
        holder = getHolder();
        // After registration the surface callbacks run, and surfaceCreated is what starts loading
        // and the render thread, so nothing draws before this.
        holder.addCallback(this);
    }

    /**
     * 게임을 시작하는 메서드.
     */
    public void startGame(){
        // A new game clears the score but resumes the length saved for the chosen slot, so dragons
        // keep their growth between games.
        this.score = 0;
        this.length = MainActivity.dragonLengths[selectedMenu];
        this.inGame = true;
        // Segments must be placed first, because enemies, flyers and arrows are positioned
        // relative to segments[0].
        initSegments();
        initEnemies();
        initFlyers();
        initArrows();
    }

    /**
     * 화살들을 업데이트하는 메서드.
     */
    public void updateArrows(){
        // Each live arrow moves one diagonal step per frame. An arrow that flies out of range is
        // respawned on the next frame, and a hit arrow is respawned only after its score text has
        // counted down.
        int arrowCount = arrows.length;

        for(int i = 0; i < arrowCount; i++){
            if(!arrows[i].removed) {
                // Live arrows always have fadeCount 0 after respawnArrow, so this branch moves
                // every live arrow.
                if(arrows[i].fadeCount <= 0) {
                    float oldX = arrows[i].x;
                    float oldY = arrows[i].y;
                    if(arrows[i].movingLeft) arrows[i].x -= arrows[i].speedX;
                    else arrows[i].x += arrows[i].speedX;
                    if(arrows[i].movingUp) arrows[i].y -= arrows[i].speedY;
                    else arrows[i].y += arrows[i].speedY;
                    // The heading is taken from the actual displacement, so drawArrows turns the
                    // bitmap along the path.
                    arrows[i].angle = Math.atan2(arrows[i].y - oldY, arrows[i].x - oldX);

                    // Leaving logicalHeight of the head marks it removed with fadeCount still 0,
                    // so the next frame respawns it without any score text.
                    if(distance(segments[0].x, segments[0].y, arrows[i].x, arrows[i].y) > logicalHeight) {
                        arrows[i].removed = true;
                    }
                }
            } else {
                // A hit arrow has fadeCount 60, and drawArrows lowers it by one per drawn frame;
                // only when it reaches 0 does the arrow respawn here.
                if(arrows[i].fadeCount != 0) continue;
                respawnArrow(i);
            }
        }
    }

    /**
     * 뱀의 몸통 세그먼트를 업데이트하는 메서드.
     */
    public void moveSegments(){
        // Segments follow by copying their predecessor, then every body segment shifts back along
        // the head's heading. In straight motion with step d: head_t = head_{t-1}+d, seg1_t =
        // head_{t-1}-d = head_t-2d, seg2_t = seg1_{t-1}-d = head_t-4d, so the spacing settles at
        // 2d.
        int segmentCount = (int)length;
        // 끝 부분부터 순서대로 움직이면서 앞 세그먼트 전꺼 무브한다.
        for(int i = segmentCount - 1; i >= 1; i--){
            // The copy runs from the tail forward so each segment reads its predecessor before
            // that one is overwritten.
            segments[i].x = segments[i-1].x;
            segments[i].y = segments[i-1].y;
            segments[i].angle = segments[i-1].angle;
        }
        // 캐릭터가 움직이지 않았다면 패스한다.
        // 화면의 1%보다 크면 업데이트한다.
        if(distance(getCenterX(), getCenterY(), targetX, targetY) >= logicalWidth * 0.01f) {
            segments[0].angle = Math.atan2(targetY - getCenterY(), targetX - getCenterX());
        }
        // 각 세그먼트별 거리 값 같음.
        // 원래는 자기가 쫓아가야 할 세그먼트가 지금 있어야 하는 위치 차이를 이동하는 것이지만
        // 등속 운동 가정 후 그냥 등속으로 이동하게 한다.
        float segDist = (dragging)?logicalWidth * 0.008f:logicalWidth * 0.005f;
        // 가장 앞(0번) 세그먼트를 조금 더 빠르게 운동
        segments[0].x = (float)(segments[1].x + segDist * Math.cos(segments[0].angle));
        segments[0].y = (float)(segments[1].y + segDist * Math.sin(segments[0].angle));
        // 나머지 세그먼트는 머리 방향의 반대로 segDist만큼 옮긴다.
        for(int i = 1; i < (int)length; i++){
            segments[i].x -= (float)(segDist * Math.cos(segments[0].angle));
            segments[i].y -= (float)(segDist * Math.sin(segments[0].angle));
        }
    }

    /**
     * 몬스터들을 업데이트하는 메서드.
     */
    public void updateEnemies(){
        // Enemies are stationary until the head comes near; then each frame they step 0.015 of the
        // width straight toward the head.
        int enemyCount = enemies.length;
        for(int i = 0; i < enemyCount; i++){
            if(!enemies[i].removed) {
                if(enemies[i].fadeCount <= 0) {
                    // 몬스터가 플레이어를 쫓아온다.
                    double a = Math.atan2(segments[0].y - enemies[i].y, segments[0].x - enemies[i].x);
                    // 머리 너비와 몬스터 너비 두 배를 합한 거리 안에 들어오면 날아온다.
                    float dist = distance(segments[0].x, segments[0].y, enemies[i].x, enemies[i].y);
                    int w = headSprites[selectedMenu].getWidth();
                    // Example at width 1080: the head is 72 px wide and a size-5 frame is 64 px,
                    // so the pull starts within 72 + 128 = 200 px.
                    if(dist < w + enemyFrames[enemies[i].kind][enemies[i].size - 1].getWidth() * 2){
                        enemies[i].x += (logicalWidth * 0.015f) * Math.cos(a);
                        enemies[i].y += (logicalWidth * 0.015f) * Math.sin(a);
                    }

                    // 멀리 있으면 처음부터 다시 시작
                    if(distance(segments[0].x, segments[0].y, enemies[i].x, enemies[i].y) > logicalHeight){
                        enemies[i].removed = true;
                    }
                }
            } else {
                // 사라진 뒤 카운트가 0이 되면 다시 초기화
                if(enemies[i].fadeCount == 0) respawnEnemy(i);
            }
        }
    }

    /**
     * 생명체의 정보를 업데이트하는 메서드.
     */
    public void updateFlyers(){
        // Flyers move by type: 0 chases the head at speedX, 1 flies a straight diagonal, and 2
        // runs each axis in legs of moveLimit frames, redrawing speed and possibly direction after
        // each leg.
        int flyerCount = flyers.length;
        int moveLimit = 100;
        for(int i = 0; i < flyerCount; i++){
            if(!flyers[i].removed){ // 사라지지 않은 경우
                if(flyers[i].fadeCount <= 0){
                    float oldX = flyers[i].x;
                    float oldY = flyers[i].y;
                    if(flyers[i].moveType == 0){
                        // 날아다니는 생명체는 플레이어를 쫓아다닌다.
                        double a = Math.atan2(segments[0].y - flyers[i].y, segments[0].x - flyers[i].x);
                        flyers[i].x += (flyers[i].speedX ) * Math.cos(a);
                        flyers[i].y += (flyers[i].speedX ) * Math.sin(a);
                    } else if(flyers[i].moveType == 1) {
                        // 직선으로 날아가는 생명체
                        if (flyers[i].movingLeft) flyers[i].x -= flyers[i].speedX;
                        else flyers[i].x += flyers[i].speedX;
                        if (flyers[i].movingUp) flyers[i].y -= flyers[i].speedY;
                        else flyers[i].y += flyers[i].speedY;
                    } else if(flyers[i].moveType == 2){
                        // x, y축 각각 왕복하는 생명체
                        if(flyers[i].movingLeft) {
                            flyers[i].x -= flyers[i].speedX;
                            flyers[i].stepsX++;
                            if (flyers[i].stepsX >= moveLimit) {
                                // Redrawn speed is 0.0015, 0.002 or 0.0025 of the height; at
                                // height 1920 that is 2.88, 3.84 or 4.8 px per frame.
                                flyers[i].speedX = 0.0005f * ((random.nextInt(3) + 3)) * logicalHeight;
                                // The new horizontal direction is drawn only when the last heading
                                // lies strictly between -135 and 135 degrees; a heading within 45
                                // degrees of straight left keeps moving left.
                                if(Math.toDegrees(flyers[i].angle) > -135 && Math.toDegrees(flyers[i].angle) < 135) flyers[i].movingLeft = random.nextBoolean();
                                flyers[i].stepsX = 0;
                            }
                        } else {
                            flyers[i].x += flyers[i].speedX;
                            flyers[i].stepsX++;
                            if (flyers[i].stepsX >= moveLimit) {
                                flyers[i].speedX = 0.0005f * ((random.nextInt(3) + 3)) * logicalHeight;
                                // For rightward motion, a heading within 45 degrees of 0 keeps
                                // moving right; any other heading lets the direction be redrawn.
                                if(Math.toDegrees(flyers[i].angle) < -45 || Math.toDegrees(flyers[i].angle) > 45) flyers[i].movingLeft = random.nextBoolean();
                                flyers[i].stepsX = 0;
                            }
                        }
                        if(flyers[i].movingUp) {
                            flyers[i].y -= flyers[i].speedY;
                            flyers[i].stepsY++;
                            if (flyers[i].stepsY >= moveLimit) {
                                flyers[i].speedY = 0.0005f * ((random.nextInt(3) + 3)) * logicalHeight;
                                // Screen y grows downward, so upward motion has a heading near -90
                                // degrees; within 45 degrees of that, the flyer keeps moving up.
                                if(Math.toDegrees(flyers[i].angle) < -135 || Math.toDegrees(flyers[i].angle) > -45) flyers[i].movingUp = random.nextBoolean();
                                flyers[i].stepsY = 0;
                            }
                        } else {
                            flyers[i].y += flyers[i].speedY;
                            flyers[i].stepsY++;
                            if (flyers[i].stepsY >= moveLimit) {
                                flyers[i].speedY = 0.0005f * ((random.nextInt(3) + 3)) * logicalHeight;
                                // Downward motion is near +90 degrees; headings between 45 and 135
                                // keep moving down, and others redraw the vertical direction.
                                if(Math.toDegrees(flyers[i].angle) < 45 || Math.toDegrees(flyers[i].angle) > 135) flyers[i].movingUp = random.nextBoolean();
                                flyers[i].stepsY = 0;
                            }
                        }
                    }

                    // For the chasing type this points at the head; if the flyer did not move,
                    // atan2(0, 0) gives 0.
                    flyers[i].angle = Math.atan2(flyers[i].y - oldY, flyers[i].x - oldX);

                    // 멀리 있으면 처음부터 다시 시작
                    if(distance(segments[0].x, segments[0].y, flyers[i].x, flyers[i].y) > logicalHeight){
                        // Removed with fadeCount 0, so the else branch respawns it on the next
                        // frame with no burst.
                        flyers[i].removed = true;
                    }
                }
            } else {
                // A caught flyer waits for drawFlyers to bring fadeCount down to exactly 0 before
                // respawning.
                if(flyers[i].fadeCount != 0) continue;
                respawnFlyer(i);
            }
        }
    }

    /**
     * 화면을 그리는 메서드.
     * @param canvas 캔버스 객체
     */
    public void drawFrame(Canvas canvas){
        // Limits drawing to the logical area; below Oreo the surface buffer is exactly that size.
        canvas.clipRect(0, 0, logicalWidth, logicalHeight, Region.Op.INTERSECT);

        // 플레이어 기준 원점
        float originX = segments[0].x - logicalWidth/2.0f;
        float originY = segments[0].y - logicalHeight/2.0f;

        // 배경
        drawBackground(canvas, originX, originY);

        // 게임 중일 때 그리는 것들
        if(inGame) {
            // 플레이어
            drawSnake(canvas, originX, originY);
            // 조이스틱
            drawJoystick(canvas);
        }

        // 몬스터
        drawEnemies(canvas, originX, originY);

        // 피닉스
        drawFlyers(canvas, originX, originY);

        // 화살
        drawArrows(canvas, originX, originY);
        // 스코어 등 텍스트 항목
        drawHud(canvas);

        // 메뉴 그리기
        if(!inGame) {
            // The menu is drawn last, so it sits on top of the moving world and the HUD.
            drawMenu(canvas);
        }
    }

    /**
     * id로 화살을 리스폰하는 메서드.
     * @param id 리스폰할 화살 id
     */
    public void respawnArrow(int id){
        // 화살은 사방에서 애매하게 날아온다.
        int arrowDir = random.nextInt(4);
        // Picks one of four screen edges; default shares case 0, so the spawn is always on the top
        // edge if the value falls outside 0 to 3.
        switch (arrowDir){
            case 0: // 상단에서 아래 방향으로 오는 경우
            default:
                // x spans head.x - w to head.x + w, two screen widths, and y is one arrow height
                // above the top edge, so arrows enter from just off screen.
                arrows[id].x = segments[0].x - logicalWidth + random.nextInt(logicalWidth * 2);
                arrows[id].y = segments[0].y - logicalHeight/2.0f - arrow.getHeight();
                arrows[id].movingLeft = random.nextBoolean();
                arrows[id].movingUp = false;
                break;
            case 1: // 하단에서 위 방향으로 오는 경우
                arrows[id].x = segments[0].x - logicalWidth + random.nextInt(logicalWidth * 2);
                arrows[id].y = segments[0].y + logicalHeight/2.0f + arrow.getHeight();
                arrows[id].movingLeft = random.nextBoolean();
                arrows[id].movingUp = true;
                break;
            case 2: // 좌측에서 -> 방향으로 오는 경우
                arrows[id].x = segments[0].x - logicalWidth/2.0f - arrow.getWidth();
                arrows[id].y = segments[0].y - logicalHeight + random.nextInt(logicalHeight * 2);
                arrows[id].movingLeft = false;
                arrows[id].movingUp = random.nextBoolean();
                break;
            case 3: // 우측에서 <- 방향으로 오는 경우
                arrows[id].x = segments[0].x + logicalWidth/2.0f + arrow.getWidth();
                arrows[id].y = segments[0].y - logicalHeight + random.nextInt(logicalHeight * 2);
                arrows[id].movingLeft = true;
                arrows[id].movingUp = random.nextBoolean();
                break;
        }
        // Equal components make every arrow fly along one of the four 45-degree diagonals; at
        // width 1000 that is 4 px per axis, about 5.66 px per frame.
        arrows[id].speedX = logicalWidth * 0.004f; // 화면 너비 0.004f
        arrows[id].speedY = logicalWidth * 0.004f; // 화면 너비 0.004f
        arrows[id].angle = 0; // 그려질 각도(라디안) 평행일 경우 0
        arrows[id].removed = false;
        // Clearing both flags returns the arrow to updateArrows' moving branch.
        arrows[id].fadeCount = 0;
    }

    /**
     * id로 적을 리스폰하는 메서드.
     * 되는대로 리스폰한다.
     * @param id 리스폰할 몬스터 id
     */
    public void respawnEnemy(int id){
        // 세로 길이의 70% 떨어진, 아무 각도에서.
        double theta = Math.toRadians(random.nextInt(360));
        enemies[id].x = (float)(segments[0].x + 0.7f * logicalHeight * Math.cos(theta));
        enemies[id].y = (float)(segments[0].y + 0.7f * logicalHeight * Math.sin(theta));
        // Size 1 to 5 selects enemyFrames[kind][size - 1] and adds size * 0.01 to the length when
        // eaten.
        enemies[id].size = random.nextInt(5)+1; // 생명 성장치 (1~5)
        enemies[id].kind = random.nextInt(7); // 스프라이트 종류 0~6
        enemies[id].removed = false;
        enemies[id].fadeCount = 0;
    }

    /**
     * id로 피닉스를 리스폰하는 메서드.
     * 되는대로 리스폰한다.
     * @param id 리스폰할 생명체 id
     */
    public void respawnFlyer(int id){
        // 날아가다가 대각선 직선으로 왕복운동
        int flyerDir = random.nextInt(4);
        // Edge placement works as in respawnArrow, but offsets use the phoenix bitmap size.
        switch (flyerDir){
            case 0: // 상단에서 아래 방향으로 오는 경우
            default:
                flyers[id].x = segments[0].x - logicalWidth + random.nextInt(logicalWidth * 2);
                flyers[id].y = segments[0].y - logicalHeight/2.0f - phoenix.getHeight();
                flyers[id].movingLeft = random.nextBoolean();
                flyers[id].movingUp = false;
                break;
            case 1: // 하단에서 위 방향으로 오는 경우
                flyers[id].x = segments[0].x - logicalWidth + random.nextInt(logicalWidth * 2);
                flyers[id].y = segments[0].y + logicalHeight/2.0f + phoenix.getHeight();
                flyers[id].movingLeft = random.nextBoolean();
                flyers[id].movingUp = true;
                break;
            case 2: // 좌측에서 -> 방향으로 오는 경우
                flyers[id].x = segments[0].x - logicalWidth/2.0f - phoenix.getWidth();
                flyers[id].y = segments[0].y - logicalHeight + random.nextInt(logicalHeight * 2);
                flyers[id].movingLeft = false;
                flyers[id].movingUp = random.nextBoolean();
                break;
            case 3: // 우측에서 <- 방향으로 오는 경우
                flyers[id].x = segments[0].x + logicalWidth/2.0f + phoenix.getWidth();
                flyers[id].y = segments[0].y - logicalHeight + random.nextInt(logicalHeight * 2);
                flyers[id].movingLeft = true;
                flyers[id].movingUp = random.nextBoolean();
                break;
        }
        // The factor is 3, 4 or 5 times 0.0005; at width 1000 the speed is 1.5, 2.0 or 2.5 px per
        // frame on each axis.
        flyers[id].speedX = 0.0005f * ((random.nextInt(3) + 3)) * logicalWidth; // 화면 너비 0.0015 ~ 0.0025배
        flyers[id].speedY = 0.0005f * ((random.nextInt(3) + 3)) * logicalWidth; // 화면 너비 0.0015 ~ 0.0025배
        flyers[id].angle = 0; // 그려질 각도(라디안) 평행일 경우 0
        flyers[id].stepsX = 0; // 좌우 직선운동 한쪽 방향으로 100회 제한
        flyers[id].stepsY = 0; // 상하 직선운동 한쪽 방향으로 100회 제한
        flyers[id].moveType = random.nextInt(3); // 0: 플레이어 추적, 1: 직선운동, 2: 축별 왕복운동
        flyers[id].removed = false;
        flyers[id].fadeCount = 0;
        // 파티클 효과 초기화
        flyers[id].innerRadii = new int[60];
        flyers[id].outerRadii = new int[60];
        for(int i = 0; i < 60; i++){
            flyers[id].innerRadii[i] = random.nextInt(10) + (int)(phoenix.getHeight() * 0.001f);
            flyers[id].outerRadii[i] = random.nextInt(2) + (int)(phoenix.getHeight() * 0.06f);
        }
        // Starts at an integer from 0 to 5; drawFlyers advances it by 0.1 per frame and wraps at
        // 6, giving a vertical stretch from 1.0 to 1.6.
        flyers[id].stretch = random.nextInt(6);
    }

    /**
     * 화살의 화살머리와 플레이어의 히트 영역이 맞았는지 처리하는 메서드
     */
    void checkArrowHits(){
        // Tests each arrow against every live segment, head first. A head hit ends the game, and a
        // body hit removes the arrow and scores; the first hit found returns, so at most one arrow
        // counts per frame.
        int arrowCount = arrows.length;
        int segmentCount = (int)length;
        for(int i = 0; i < arrowCount; i++){
            float arwXRadius = arrow.getWidth() * 0.5f;
            for(int j = 0; j < segmentCount; j++){
                if(arrows[i].removed) continue;
                // Radii are halved again in the call: at width 1080 the arrow is 83 px, giving
                // 20.75; the head is 72 px, giving 18; a body is 45 px, giving 22.5.
                float segmentXRadius = (j == 0)?headSprites[selectedMenu].getWidth() * 0.5f:bodySprites[selectedMenu].getWidth();
                if(collides(arwXRadius/2, arrows[i].x, arrows[i].y, segmentXRadius/2, segments[j].x, segments[j].y)){
                    if(j == 0){
                        // 머리에 맞으면 게임 오버
                        this.inGame = false;
                        soundPool.play(gameOverSoundId, 1, 1, 0, 0, 1f);
                        if(gameOverCount == 0) {
                            if(IntroActivity.gameOverHandler != null){
                                ((Activity)MainSurfaceView.appContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        IntroActivity.gameOverHandler.onGameOver();
                                    }
                                });
                            }
                        }
                        gameOverCount = (gameOverCount + 1) % 5;
                    }else {
                        // 몸통에 맞은 화살은 사라지고 길이만큼 점수를 얻는다.
                        arrows[i].fadeCount = 60;
                        // Only the integer length counts: at length 31.25 each body hit adds 31.
                        score += (int)length; // 길이만큼 점수를 획득.
                        if(score > MainActivity.highScore) MainActivity.highScore = score;
                        arrows[i].removed = true; // 누끼 처리됨.

                        // 화살이 부딪히는 사운드 출력
                        soundPool.play(arrowSoundIds[random.nextInt(2)], 0.3f, 0.3f, 0, 0, 1f);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 적의 경계영역과 플레이어의 헤드 영역이 충돌하였는지 체크하는 메서드.
     */
    void checkEnemyCollisions(){
        // The head circle has radius half the head width and the enemy circle half its frame
        // width; the first overlap returns, so at most one enemy is eaten per frame.
        float myHeadXRadius = headSprites[selectedMenu].getWidth();
        int enemyCount = enemies.length;
        for(int i = 0; i < enemyCount; i++){
            if(enemies[i].removed) continue;
            float enemyXRadius = enemyFrames[enemies[i].kind][enemies[i].size - 1].getWidth()/2.0f;
            if(collides(enemyXRadius, enemies[i].x,  enemies[i].y, myHeadXRadius/2.0f, segments[0].x, segments[0].y)){
                float oldLength = length;
                // Each enemy adds size / 100, i.e. 0.01 to 0.05, rounded to hundredths so that float
                // error does not pile up (twenty 0.05 steps from 30 make 31). Capped at
                // segments.length because (int)length segments are indexed. E.g. 30.98 + 0.03 =
                // 31.01 crosses an integer, so segment 30 flashes.
                length = Math.round((length + enemies[i].size * 0.01f) * 100) / 100.0f;
                // Clamped to 500, the segments array size, which makes drawEnemies switch its
                // popup to the max-length text.
                length = (length < segments.length)?length:segments.length;
                // Writing back to the shared array keeps the growth for this slot across games and
                // shows it in the menu labels.
                MainActivity.dragonLengths[selectedMenu] = length;
                if((int)oldLength < (int)length) {
                    // 길이가 증가하는 소리.
                    soundPool.play(levelUpSoundId, 0.1f, 0.1f, 0, 0, 1f);
                    // (int)length - 1 is the newly visible last segment; drawSnake flashes it for
                    // 300 drawn frames.
                    segments[(int)length - 1].flashCount = 300;
                }
                // 세그먼트 추가하면서 적은 사라졌음
                enemies[i].fadeCount = 60;
                enemies[i].removed = true; // 충돌되어서 누끼처리 후 다시 시작
                // 사운드
                soundPool.play(itemSoundId, 0.3f, 0.3f, 0, 0, 1f);
                return;
            }
        }
    }

    /**
     * 생명체의 히트 영역과 플레이어의 헤드 영역이 충돌하였는지 체크하는 메서드.
     */
    void checkFlyerCollisions(){
        // Same hit rules as checkArrowHits: the head ends the game and a body contact scores the
        // integer length, with one hit per frame at most.
        int flyerCount = flyers.length;
        int segmentCount = (int)length;
        for(int i = 0; i < flyerCount; i++){
            float flyerXRadius = phoenix.getWidth() * 0.5f;
            for(int j = 0; j < segmentCount; j++){
                if(flyers[i].removed) continue;
                float segmentXRadius = (j == 0)?headSprites[selectedMenu].getWidth() * 0.5f:bodySprites[selectedMenu].getWidth();
                if(collides(flyerXRadius/2, flyers[i].x, flyers[i].y, segmentXRadius/2, segments[j].x, segments[j].y)){
                    if(j == 0){
                        this.inGame = false;
                        soundPool.play(gameOverSoundId, 1, 1, 0, 0, 1f);
                        if(gameOverCount == 0) {
                            if(IntroActivity.gameOverHandler != null){
                                ((Activity)MainSurfaceView.appContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        IntroActivity.gameOverHandler.onGameOver();
                                    }
                                });
                            }
                        }
                        gameOverCount = (gameOverCount + 1) % 5;
                    }else {
                        // 몸통에 닿은 피닉스는 터지고 길이만큼 점수를 얻는다.
                        flyers[i].fadeCount = 240;
                        score += (int)length; // 길이만큼 점수를 획득.
                        if(score > MainActivity.highScore) MainActivity.highScore = score;
                        flyers[i].removed = true; // 누끼 처리됨.
                        // 사운드
                        soundPool.play(phoenixSoundId, 0.3f, 0.3f, 0, 0, 1f);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 화살들을 그리는 메서드.
     * @param canvas 캔버스 객체
     * @param originX 플레이어 기준 화면 가운데 x축
     * @param originY 플레이어 기준 화면 가운데 y축
     */
    void drawArrows(Canvas canvas, float originX, float originY){
        // First pass draws live arrows turned to their heading; second pass draws score popups for
        // hit arrows that still have fade frames.
        int arrCount = arrows.length;
        for(int i = 0; i < arrCount; i++){
            if(arrows[i].removed) continue;
            // Maps negative radians into 0 to 360 degrees; canvas.rotate treats -90 and 270 as the
            // same turn.
            double degrees = (arrows[i].angle < 0)?360.0+Math.toDegrees(arrows[i].angle):Math.toDegrees(arrows[i].angle);
            float oX = arrows[i].x - originX;
            float oY = arrows[i].y - originY;
            canvas.save();
            // Rotating about the arrow's screen point, then drawing the bitmap centered there,
            // turns it in place.
            canvas.rotate((float)degrees, oX, oY);
            canvas.drawBitmap(arrow, oX - arrow.getWidth()/2.0f, oY - arrow.getHeight()/2.0f,  null);
            canvas.restore();
        }
        for(int i = 0; i < arrCount; i++){
            if(arrows[i].removed && arrows[i].fadeCount > 0){
                textPaint.setColor(getResources().getColor(R.color.pomeGranate));
                outlinePaint.setColor(getResources().getColor(R.color.white));
                outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale);
                textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale);
                outlinePaint.setTextAlign(Align.CENTER);
                textPaint.setTextAlign(Align.CENTER);
                // The first 30 of the 60 frames are fully opaque; after that, alpha equals the
                // remaining count, 29 down to 1.
                if(arrows[i].fadeCount < 30) {
                    outlinePaint.setAlpha(arrows[i].fadeCount);
                    textPaint.setAlpha(arrows[i].fadeCount);
                }
                scoreText.setLength(0);
                scoreText.append(appContext.getString(R.string.score)).append(" +").append((int)length);
                // The white stroke is drawn first and the colored fill on top, which gives
                // outlined text.
                canvas.drawText(scoreText.toString(), arrows[i].x - originX, arrows[i].y - originY, outlinePaint);
                canvas.drawText(scoreText.toString(), arrows[i].x - originX, arrows[i].y - originY, textPaint);
                // textPaint and outlinePaint are shared by every text draw, so alpha is restored
                // here.
                outlinePaint.setAlpha(255);
                textPaint.setAlpha(255);
                // The count only advances while this draws, so the arrow's respawn in updateArrows
                // is driven by drawing.
                arrows[i].fadeCount--;
            }
        }
    }

    /**
     * 배경을 그리는 메서드.
     * @param canvas 캔버스 객체
     * @param originX 플레이어 기준 화면 가운데 x축
     * @param originY 플레이어 기준 화면 가운데 y축
     */
    void drawBackground(Canvas canvas, float originX, float originY){
        // The background is a square of logicalWidth + 1, so tiles repeat every logicalWidth on
        // both axes, and tileY divides by the width for that reason.
        float tileX = (int)(segments[0].x / logicalWidth);
        // (int) truncates toward zero, so negatives step down one tile: x = -300 with width 1000
        // gives 0, then -1.
        if(segments[0].x < 0) tileX -= 1;
        float tileY = (int)(segments[0].y / logicalWidth);
        if(segments[0].y < 0) tileY -= 1;
        // inLeftHalf means the head is in the left half of its tile, so the extra column goes on
        // the left; otherwise it goes on the right. For negative x the remainder is negative: x =
        // -700, width 1000 gives -700 < -500, local position 300 in tile -1.
        boolean inLeftHalf = false;
        if(segments[0].x >= 0){
            if((segments[0].x % logicalWidth) < logicalWidth / 2.0f) inLeftHalf = true;
        } else {
            if((segments[0].x % logicalWidth) < -logicalWidth / 2.0f) inLeftHalf = true;
        }

        // Two columns by three rows are drawn. The screen spans head.x ± w/2, which touches only
        // the head's column and the neighbor on the nearer side; the rows cover the view when its
        // height is at most twice its width.
        if(inLeftHalf){
            canvas.drawBitmap(background, -originX + logicalWidth * (tileX - 1), -originY + logicalWidth * (tileY - 1), null);
            canvas.drawBitmap(background, -originX + logicalWidth * (tileX - 1), -originY + logicalWidth * tileY, null);
            canvas.drawBitmap(background, -originX + logicalWidth * (tileX - 1), -originY + logicalWidth * (tileY + 1), null);
        }

        canvas.drawBitmap(background, -originX + logicalWidth * tileX, -originY + logicalWidth * (tileY - 1), null);
        canvas.drawBitmap(background, -originX + logicalWidth * tileX, -originY + logicalWidth * tileY, null);
        canvas.drawBitmap(background, -originX + logicalWidth * tileX, -originY + logicalWidth * (tileY + 1), null);

        if(!inLeftHalf){
            canvas.drawBitmap(background, -originX + logicalWidth * (tileX + 1), -originY + logicalWidth * (tileY - 1), null);
            canvas.drawBitmap(background, -originX + logicalWidth * (tileX + 1), -originY + logicalWidth * tileY, null);
            canvas.drawBitmap(background, -originX + logicalWidth * (tileX + 1), -originY + logicalWidth * (tileY + 1), null);
        }
    }

    /**
     * 플레이어를 그리는 메서드
     * @param canvas 캔버스 객체
     * @param originX 플레이어 기준 화면 가운데 x축
     * @param originY 플레이어 기준 화면 가운데 y축
     */
    void drawSnake(Canvas canvas, float originX, float originY){
        // Body is drawn tail first and the head last, so the head sits on top and nearer segments
        // cover farther ones.
        int segmentCount = (int)length;
        for(int i = segmentCount - 1; i >= 1; i--){
            float oX = segments[i].x - originX;
            float oY = segments[i].y - originY;
            // SRC_IN keeps the bitmap's alpha but replaces its color, so a flashing segment
            // alternates black and white silhouettes by frame parity.
            if(segments[i].flashCount > 0){
                if(segments[i].flashCount % 2 == 0) {
                    flashPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN));
                } else {
                    flashPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
                }
                canvas.save();
                // A random scale from 1.0 to 2.0 about the segment center makes the flash jitter
                // in size each frame.
                float flashScale = random.nextFloat()+1.0f;
                canvas.scale(flashScale, flashScale, oX, oY);
                canvas.drawBitmap(bodySprites[selectedMenu], oX - bodySprites[selectedMenu].getWidth()/2.0f, oY - bodySprites[selectedMenu].getHeight()/2.0f, flashPaint);
                canvas.restore();
                // Counts down only while drawn; 300 matches the value set in checkEnemyCollisions.
                segments[i].flashCount--;
            } else {
                // flashPaint is shared, so the filter is cleared before normal segments are drawn
                // with it.
                flashPaint.setColorFilter(null);
                // 세그먼트
                canvas.drawBitmap(bodySprites[selectedMenu], oX - bodySprites[selectedMenu].getWidth()/2.0f, oY - bodySprites[selectedMenu].getHeight()/2.0f, flashPaint);
            }

        }
        // Only the head is rotated to the heading; body bitmaps are drawn unrotated.
        double degrees = (segments[0].angle < 0)?360.0+Math.toDegrees(segments[0].angle):Math.toDegrees(segments[0].angle);
        // 플레이어
        float oX = segments[0].x - originX;
        float oY = segments[0].y - originY;
        // 플레이어
        canvas.save();
        canvas.rotate((float)degrees, oX, oY);
        canvas.drawBitmap(headSprites[selectedMenu], oX - headSprites[selectedMenu].getWidth()/2.0f, oY - headSprites[selectedMenu].getHeight()/2.0f, null);
        canvas.restore();
    }

    /**
     * 메뉴를 그리는 메서드.
     * @param canvas
     */
    public void drawMenu(Canvas canvas){
        // 채우기 부터
        outlinePaint.setColor(getResources().getColor(R.color.white));
        // Five icons are placed at (0.5, 0.5), (0.8, 0.5), (0.2, 0.5), (0.5, 0.7) and (0.5, 0.3)
        // of the screen. onTouchEvent hit-tests the same centers, so the two must change together.
        textPaint.setColor(getResources().getColor(R.color.black));
        outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale);
        outlinePaint.setTextAlign(Align.CENTER);
        textPaint.setTextAlign(Align.CENTER);
        // 메뉴 1. 가운데
        canvas.drawBitmap(menuIcons[0], logicalWidth * 0.5f - menuIcons[0].getWidth()/2.0f, logicalHeight * 0.5f - menuIcons[0].getHeight()/2.0f, null);
        scoreText.setLength(0);
        // Integer part, a dot, then the hundredths from Math.round(length * 100) % 100, e.g. 31.25
        // gives 31 and 25; two digits always, so 30.05 shows as 30.05.
        scoreText.append(appContext.getString(R.string.length)).append(": ").append((int)MainActivity.dragonLengths[0]).append(".").append(String.format("%02d", Math.round(MainActivity.dragonLengths[0] * 100.0f) % 100));
        // The label baseline sits one 0.6-scaled font size below the icon's bottom edge.
        canvas.drawText(scoreText.toString(), logicalWidth * 0.5f, logicalHeight * 0.5f + menuIcons[0].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, outlinePaint);
        canvas.drawText(scoreText.toString(), logicalWidth * 0.5f, logicalHeight * 0.5f + menuIcons[0].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, textPaint);
        // 메뉴 2. 우측
        canvas.drawBitmap(menuIcons[1], logicalWidth * 0.8f - menuIcons[1].getWidth()/2.0f, logicalHeight * 0.5f - menuIcons[1].getHeight()/2.0f, null);
        scoreText.setLength(0);
        scoreText.append(appContext.getString(R.string.length)).append(": ").append((int)MainActivity.dragonLengths[1]).append(".").append(String.format("%02d", Math.round(MainActivity.dragonLengths[1] * 100.0f) % 100));
        canvas.drawText(scoreText.toString(), logicalWidth * 0.8f, logicalHeight * 0.5f + menuIcons[1].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, outlinePaint);
        canvas.drawText(scoreText.toString(), logicalWidth * 0.8f, logicalHeight * 0.5f + menuIcons[1].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, textPaint);

        // 메뉴 3. 좌측
        canvas.drawBitmap(menuIcons[2], logicalWidth * 0.2f - menuIcons[2].getWidth()/2.0f, logicalHeight * 0.5f - menuIcons[2].getHeight()/2.0f, null);
        scoreText.setLength(0);
        scoreText.append(appContext.getString(R.string.length)).append(": ").append((int)MainActivity.dragonLengths[2]).append(".").append(String.format("%02d", Math.round(MainActivity.dragonLengths[2] * 100.0f) % 100));
        canvas.drawText(scoreText.toString(), logicalWidth * 0.2f, logicalHeight * 0.5f + menuIcons[2].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, outlinePaint);
        canvas.drawText(scoreText.toString(), logicalWidth * 0.2f, logicalHeight * 0.5f + menuIcons[2].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, textPaint);

        // 메뉴 4. 하단
        canvas.drawBitmap(menuIcons[3], logicalWidth * 0.5f - menuIcons[3].getWidth()/2.0f, logicalHeight * 0.7f - menuIcons[3].getHeight()/2.0f, null);
        scoreText.setLength(0);
        scoreText.append(appContext.getString(R.string.length)).append(": ").append((int)MainActivity.dragonLengths[3]).append(".").append(String.format("%02d", Math.round(MainActivity.dragonLengths[3] * 100.0f) % 100));
        canvas.drawText(scoreText.toString(), logicalWidth * 0.5f, logicalHeight * 0.7f + menuIcons[3].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, outlinePaint);
        canvas.drawText(scoreText.toString(), logicalWidth * 0.5f, logicalHeight * 0.7f + menuIcons[3].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, textPaint);

        // 메뉴 5. 상단
        canvas.drawBitmap(menuIcons[4], logicalWidth * 0.5f - menuIcons[4].getWidth()/2.0f, logicalHeight * 0.3f - menuIcons[4].getHeight()/2.0f, null);
        scoreText.setLength(0);
        scoreText.append(appContext.getString(R.string.length)).append(": ").append((int)MainActivity.dragonLengths[4]).append(".").append(String.format("%02d", Math.round(MainActivity.dragonLengths[4] * 100.0f) % 100));
        canvas.drawText(scoreText.toString(), logicalWidth * 0.5f, logicalHeight * 0.3f + menuIcons[4].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, outlinePaint);
        canvas.drawText(scoreText.toString(), logicalWidth * 0.5f, logicalHeight * 0.3f + menuIcons[4].getHeight()/2.0f + getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale, textPaint);
    }

    /**
     * 적들을 그리는 메서드
     * @param canvas 캔버스 객체
     * @param originX 플레이어 기준 화면 가운데 x축
     * @param originY 플레이어 기준 화면 가운데 y축
     */
    void drawEnemies(Canvas canvas, float originX, float originY){
        // First pass draws live enemies at the frame for their size; second pass draws the rising
        // length popups for eaten enemies.
        int enemyCount = enemies.length;
        // 몸체부터 그리고
        for(int i = 0; i < enemyCount; i++){
            if(enemies[i].removed) continue;
            // 그려진다
            float oX = enemies[i].x - originX;
            float oY = enemies[i].y - originY;
            Bitmap frame = enemyFrames[enemies[i].kind][enemies[i].size - 1];
            canvas.drawBitmap(frame, oX - frame.getWidth()/2.0f, oY - frame.getHeight()/2.0f, null);
        }

        for(int i = 0; i < enemyCount; i++){
            // 사라지는 중
            if(!enemies[i].removed || enemies[i].fadeCount <= 0) continue;
            textPaint.setColor(getResources().getColor(R.color.black));
            outlinePaint.setColor(getResources().getColor(R.color.white));
            outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale);
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale);
            outlinePaint.setTextAlign(Align.CENTER);
            textPaint.setTextAlign(Align.CENTER);
            if(enemies[i].fadeCount < 30) {
                outlinePaint.setAlpha(enemies[i].fadeCount);
                textPaint.setAlpha(enemies[i].fadeCount);
            }
            scoreText.setLength(0);
            // size / 100.0f prints as a float such as 0.03; once length reaches the 500 cap, the
            // max-length string is shown instead.
            if(length < segments.length) scoreText.append(appContext.getString(R.string.length)).append(" +").append(enemies[i].size / 100.0f);
            else scoreText.append(appContext.getString(R.string.max_length));
            // The rise is (240 - fadeCount * 4) / scale with integer division: at fade 60 it is 0,
            // and at fade 1 it is 236, or 118 at scale 2.
            canvas.drawText(scoreText.toString(), enemies[i].x - originX, enemies[i].y - (240 - enemies[i].fadeCount * 4)/scale - originY, outlinePaint);
            canvas.drawText(scoreText.toString(), enemies[i].x - originX, enemies[i].y - (240 - enemies[i].fadeCount * 4)/scale  - originY, textPaint);
            outlinePaint.setAlpha(255);
            textPaint.setAlpha(255);
            // This countdown drives the respawn in updateEnemies, which waits for exactly 0.
            enemies[i].fadeCount--;
        }

    }

    /**
     * Drawn in screen coordinates with no origin shift, so it stays fixed while the world scrolls:
     * a ring of radius 0.1w and stroke 0.02w, and a filled knob of radius 0.04w.
     */
    void drawJoystick(Canvas canvas){
        joystickPaint.setColor(getResources().getColor(R.color.silver));
        joystickPaint.setStrokeWidth(logicalWidth * 0.02f);
        joystickPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getCenterX(), getCenterY(), getJoystickRadius(), joystickPaint);
        joystickPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(targetX, targetY, logicalWidth * 0.04f, joystickPaint);
    }

    void drawFlyers(Canvas canvas, float originX, float originY){
        int flyerCount = flyers.length;
        for(int i = 0; i < flyerCount; i++){
            // 사라지는 중이 아닐 때
            if(!flyers[i].removed) {
                double degrees = (flyers[i].angle < 0) ? 360.0 + Math.toDegrees(flyers[i].angle) : Math.toDegrees(flyers[i].angle);
                float oX = flyers[i].x - originX;
                float oY = flyers[i].y - originY;
                canvas.save();
                canvas.rotate((float)degrees, oX, oY);
                // Stretches only the vertical axis about the flyer center by 1 + stretch * 0.1.
                canvas.scale(1.0f, 1.0f + (flyers[i].stretch * 0.1f), oX, oY);
                canvas.drawBitmap(phoenix, oX - phoenix.getWidth() / 2.0f, oY - phoenix.getHeight() / 2.0f, null);
                canvas.restore();
                // The 0.1 step with a wrap at 6 gives a 60-frame stretch cycle.
                flyers[i].stretch += 0.1f;
                // 0 ~ 6 사이에서 순환
                flyers[i].stretch %= 6.0f;
            }
        }

        for(int i = 0; i < flyerCount; i++) {
            // Burst pass for caught flyers; the count is lowered before drawing, so the first
            // burst frame uses 236.
            if(!flyers[i].removed || flyers[i].fadeCount <= 0) continue;

            flyers[i].fadeCount-=4;
            for(int j = 0; j < 60; j++) {
                // 파티클 그려준다.
                if(j % 2 == 0) particlePaint.setColor(getResources().getColor(R.color.carrot));
                else particlePaint.setColor(getResources().getColor(R.color.sunflower));
                // The last 30 frames fade: below 120, alpha equals the count.
                if (flyers[i].fadeCount < 120) particlePaint.setAlpha(flyers[i].fadeCount);
                // Sixty particles at 6-degree steps make a full circle.
                double theta = Math.toRadians(j * 6);
                // The radius grows linearly with elapsed frames: at width 1000, inner radius 5 and
                // elapsed 120, the particle is 0.1 * 5 * 120 = 60 px out.
                float oX = (float) (flyers[i].x + ((logicalWidth * 0.0001f) * (flyers[i].innerRadii[j]) * (240 - flyers[i].fadeCount)) * Math.cos(theta));
                float oY = (float) (flyers[i].y + ((logicalWidth * 0.0001f) * (flyers[i].innerRadii[j]) * (240 - flyers[i].fadeCount)) * Math.sin(theta));
                // Each particle is a square 0.01 of the width wide, with its top-left corner at
                // the particle point.
                canvas.drawRect(oX - originX, oY - originY, oX - originX + logicalWidth * 0.01f, oY - originY + logicalWidth * 0.01f, particlePaint);

                // 절반 확률로 하나 더 뿌린다.
                if (random.nextInt(2) == 0) {
                    oX = (float) (flyers[i].x + ((logicalWidth * 0.0001f) * (flyers[i].outerRadii[j]) * (240 - flyers[i].fadeCount)) * Math.cos(theta));
                    oY = (float) (flyers[i].y + ((logicalWidth * 0.0001f) * (flyers[i].outerRadii[j]) * (240 - flyers[i].fadeCount)) * Math.sin(theta));
                    canvas.drawRect(oX - originX, oY - originY, oX - originX + logicalWidth * 0.01f, oY - originY + logicalWidth * 0.01f, particlePaint);
                }
            }

            // 몬스터 잡았을 때 점수 표시
            textPaint.setColor(getResources().getColor(R.color.pomeGranate));
            outlinePaint.setColor(getResources().getColor(R.color.white));
            outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale);
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.6f / scale);
            outlinePaint.setTextAlign(Align.CENTER);
            textPaint.setTextAlign(Align.CENTER);
            if(flyers[i].fadeCount < 120) {
                outlinePaint.setAlpha(flyers[i].fadeCount);
                textPaint.setAlpha(flyers[i].fadeCount);
            }
            scoreText.setLength(0);
            scoreText.append(appContext.getString(R.string.score)).append(" +").append((int)length);
            canvas.drawText(scoreText.toString(), flyers[i].x - originX, flyers[i].y - originY, outlinePaint);
            canvas.drawText(scoreText.toString(), flyers[i].x - originX, flyers[i].y - originY, textPaint);
            outlinePaint.setAlpha(255);
            textPaint.setAlpha(255);
        }
    }

    /**
     * During play, a bar as tall as 1.2 font sizes spans the top; its fill is the fractional part
     * of length, so 31.25 fills a quarter of the width.
     */
    void drawHud(Canvas canvas){
        if(inGame) {
            canvas.drawRect(0, 0, logicalWidth, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 1.2f / scale, barPaint);
            // 길이의 소수 부분을 진행률 바로 그린다
            canvas.drawRect(0, 0, logicalWidth * (length - (int)length), getResources().getDimensionPixelSize(R.dimen.myFontSize) * 1.2f / scale, progressPaint);
            outlinePaint.setColor(getResources().getColor(R.color.white));
            textPaint.setColor(getResources().getColor(R.color.black));
            outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.8f / scale);
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.8f / scale);
            outlinePaint.setTextAlign(Align.CENTER);
            textPaint.setTextAlign(Align.CENTER);
            scoreText.setLength(0);
            // Integer part, a dot, then two digits of hundredths, the same format as the menu
            // labels.
            scoreText.append(appContext.getString(R.string.length)).append(": ").append((int)length).append(".").append(String.format("%02d", Math.round(length * 100.0f) % 100));
            canvas.drawText(scoreText.toString(), logicalWidth / 2.0f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.8f / scale, outlinePaint);
            canvas.drawText(scoreText.toString(), logicalWidth / 2.0f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.8f / scale, textPaint);
        }

        // 최고점수
        outlinePaint.setColor(getResources().getColor(R.color.white));
        textPaint.setColor(getResources().getColor(R.color.pomeGranate));
        outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.7f / scale);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.7f / scale);
        outlinePaint.setTextAlign(Align.LEFT);
        textPaint.setTextAlign(Align.LEFT);
        // Grouping format: 1234567 is shown as 1,234,567.
        DecimalFormat df = new DecimalFormat("###,###");
        scoreText.setLength(0);
        scoreText.append(appContext.getString(R.string.high_score)).append(" ").append(df.format(MainActivity.highScore));
        // During play the scores drop to 2.4 font sizes to clear the progress bar; on the menu
        // they sit at 1.2.
        if(!inGame) {
            canvas.drawText(scoreText.toString(), logicalWidth * 0.05f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 1.2f / scale, outlinePaint);
            canvas.drawText(scoreText.toString(), logicalWidth * 0.05f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 1.2f / scale, textPaint);
        } else {
            canvas.drawText(scoreText.toString(), logicalWidth * 0.05f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 2.4f / scale, outlinePaint);
            canvas.drawText(scoreText.toString(), logicalWidth * 0.05f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 2.4f / scale, textPaint);
        }

        // 현재 점수
        outlinePaint.setColor(getResources().getColor(R.color.white));
        textPaint.setColor(getResources().getColor(R.color.black));
        outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.7f / scale);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) * 0.7f / scale);
        outlinePaint.setTextAlign(Align.RIGHT);
        textPaint.setTextAlign(Align.RIGHT);
        scoreText.setLength(0);
        scoreText.append(df.format(score));
        if(!inGame) {
            canvas.drawText(scoreText.toString(), logicalWidth * 0.95f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 1.2f / scale, outlinePaint);
            canvas.drawText(scoreText.toString(), logicalWidth * 0.95f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 1.2f / scale, textPaint);
        } else {
            canvas.drawText(scoreText.toString(), logicalWidth * 0.95f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 2.4f / scale, outlinePaint);
            canvas.drawText(scoreText.toString(), logicalWidth * 0.95f, getResources().getDimensionPixelSize(R.dimen.myFontSize) * 2.4f / scale, textPaint);
        }
    }

    /**
     * Euclidean distance in float, used for movement thresholds, despawn ranges and circle
     * collisions.
     */
    float distance(float x1, float y1, float x2, float y2){
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Only ACTION_DOWN, ACTION_MOVE and ACTION_UP are handled. Touch coordinates are divided by
     * scale to match logical space, and other actions fall through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 멀티 터치 일단 필요없다.(else 문 활용 x)
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The ring recenters under the finger with the knob at the same point; that
                // distance is 0, below moveSegments' threshold, so the heading is unchanged until
                // the finger moves.
                if(inGame){
                    centerX = event.getX() / scale;
                    centerY = event.getY() / scale;
                    targetX = event.getX() / scale;
                    targetY = event.getY() / scale;
                    dragging = true;
                } else {
                    // 메뉴 눌렀는지..
                    // 1. 가운데 체크
                    int selected = -1;
                    if(containsPoint(
                            logicalWidth * 0.5f - menuIcons[0].getWidth()*0.5f,
                            logicalHeight * 0.5f - menuIcons[0].getHeight()*0.5f,
                            logicalWidth * 0.5f + menuIcons[0].getWidth()*0.5f,
                            logicalHeight * 0.5f + menuIcons[0].getHeight()*0.5f,
                            event.getX() / scale,
                            event.getY() / scale)){
                        selected = 0;
                    }
                    // 2. 우측 체크
                    else if(containsPoint(
                            logicalWidth * 0.8f - menuIcons[1].getWidth()*0.5f,
                            logicalHeight * 0.5f - menuIcons[1].getHeight()*0.5f,
                            logicalWidth * 0.8f + menuIcons[1].getWidth()*0.5f,
                            logicalHeight * 0.5f + menuIcons[1].getHeight()*0.5f,
                            event.getX() / scale,
                            event.getY() / scale)){
                        selected = 1;
                    }
                    // 3. 좌측 체크
                    else if(containsPoint(
                            logicalWidth * 0.2f - menuIcons[2].getWidth()*0.5f,
                            logicalHeight * 0.5f - menuIcons[2].getHeight()*0.5f,
                            logicalWidth * 0.2f + menuIcons[2].getWidth()*0.5f,
                            logicalHeight * 0.5f + menuIcons[2].getHeight()*0.5f,
                            event.getX() / scale,
                            event.getY() / scale)){
                        selected = 2;
                    }
                    // 4. 하단 체크
                    else if(containsPoint(
                            logicalWidth * 0.5f - menuIcons[3].getWidth()*0.5f,
                            logicalHeight * 0.7f - menuIcons[3].getHeight()*0.5f,
                            logicalWidth * 0.5f + menuIcons[3].getWidth()*0.5f,
                            logicalHeight * 0.7f + menuIcons[3].getHeight()*0.5f,
                            event.getX() / scale,
                            event.getY() / scale)){
                        selected = 3;
                    }
                    // 5. 상단 체크
                    else if(containsPoint(
                            logicalWidth * 0.5f - menuIcons[4].getWidth()*0.5f,
                            logicalHeight * 0.3f - menuIcons[4].getHeight()*0.5f,
                            logicalWidth * 0.5f + menuIcons[4].getWidth()*0.5f,
                            logicalHeight * 0.3f + menuIcons[4].getHeight()*0.5f,
                            event.getX() / scale,
                            event.getY() / scale)){
                        selected = 4;
                    } else {
                        // A tap outside every icon leaves the switch without starting a game.
                        break;
                    }
                    selectedMenu = selected;
                    // The slot is chosen first because startGame reads the saved length for
                    // selectedMenu.
                    startGame();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(inGame) {
                    dragging = true;
                    // Outside the ring the knob is clamped onto it at the same angle: with radius
                    // 100, a finger 250 px right of center puts the knob 100 px right.
                    if (distance(getCenterX(), getCenterY(), event.getX() / scale, event.getY() / scale) <= getJoystickRadius()) {
                        targetX = event.getX() / scale;
                        targetY = event.getY() / scale;
                    } else {
                        double angle = Math.atan2(event.getY() / scale - getCenterY(), event.getX() / scale - getCenterX());
                        targetX = (float) (getCenterX() + getJoystickRadius() * Math.cos(angle));
                        targetY = (float) (getCenterY() + getJoystickRadius() * Math.sin(angle));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(inGame) {
                    dragging = false;
                    // The angle is taken against the drag center before the ring moves back to its
                    // rest position at (0.5w, 0.85h).
                    double angle = Math.atan2(event.getY() / scale - getCenterY(), event.getX() / scale - getCenterX());
                    centerX = logicalWidth * 0.5f;
                    centerY = logicalHeight * 0.85f;
                    // The knob goes 0.1 px from the new center in the last direction; that is
                    // under the 1% threshold, so the head keeps its heading at the slower step.
                    targetX = (float)(getCenterX() + 0.1f * Math.cos(angle));
                    targetY = (float)(getCenterY() + 0.1f * Math.sin(angle));
                }
                break;
        }
        // Returning true consumes the gesture, so ACTION_MOVE and ACTION_UP keep arriving after
        // ACTION_DOWN.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

        // The same size, buffer and joystick reset runs here, in surfaceChanged and in
        // surfaceCreated, so whichever runs last sets the values.
        logicalWidth = getWidth() / scale;
        logicalHeight = getHeight() / scale;

        // Android Oreo 미만 버전에서만 화면 크기를 고정한다.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A fixed buffer at half size is drawn at logical resolution and stretched to the view
            // by the system.
            holder.setFixedSize(logicalWidth, logicalHeight);
        }

        centerX = logicalWidth * 0.5f;
        centerY = logicalHeight * 0.85f;
        targetX = getCenterX();
        targetY = getCenterY();
    }

    float getCenterX(){ return  centerX; }

    float getCenterY(){ return  centerY; }

    /**
     * Ten percent of the logical width; both the drawn ring and the knob clamp use it.
     */
    float getJoystickRadius(){
        return logicalWidth * 0.1f;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 경계 검사
        if(width > 0 && height > 0){
            // Uses the view's own size, not the width and height parameters, which are only
            // checked to be positive.
            logicalWidth = getWidth() / scale;
            logicalHeight = getHeight() / scale;

            // Android Oreo 미만 버전에서만 화면 크기를 고정한다.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                holder.setFixedSize(logicalWidth, logicalHeight);
            }

            centerX = logicalWidth * 0.5f;
            centerY = logicalHeight * 0.85f;
            targetX = getCenterX();
            targetY = getCenterY();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // size 얻어오도록..
        logicalWidth = getWidth() / scale;
        logicalHeight = getHeight() / scale;

        // Android Oreo 미만 버전에서만 화면 크기를 고정한다.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            holder.setFixedSize(logicalWidth, logicalHeight);
        }

        centerX = logicalWidth * 0.5f;
        centerY = logicalHeight * 0.85f;
        targetX = getCenterX();
        targetY = getCenterY();
        // logicalWidth is set above because the loader scales every bitmap from it. The thread
        // starts at once but draws nothing until assetsLoaded is set.
        if(needsSetup) {
            new BitmapLoadTask().execute();
            renderThread = new Thread(this);
            renderThread.start();
            // 한번은 리소스 로딩 있어야 한다.
            // 메소드 1회 실행 후 셋업 false 만들가 리소스 생성 및 적재 시작
            needsSetup = false;
        }
    }

    /**
     * Nothing is released here; the render loop checks surface validity before locking and before
     * posting.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 세그먼트들을 초기화하는 메서드
     */
    public void initSegments(){
        // All 500 segments start stacked at the screen center with angle 90 degrees, pointing down
        // on screen since y grows downward; moveSegments spreads them apart.
        int segCount = segments.length;
        for(int i = 0; i < segCount; i++){
            segments[i] = new Segment();
            segments[i].x = logicalWidth/2.0f;
            segments[i].y = logicalHeight/2.0f;
            segments[i].angle = Math.toRadians(90);
        }
    }

    /**
     * 적들을 초기화하는 메서드
     */
    public void initEnemies(){
        int enemyCount = enemies.length;
        for(int i = 0; i < enemyCount; i++){
            enemies[i] = new Enemy();
            // 절반 길이 살짝 더 떨어뜨린 위치 중에서 아무데나.
            double theta = Math.toRadians(random.nextInt(360));
            // x and y each draw their own random offset from 0.3w up to 1.3w, so enemies spread
            // around the head rather than on a single ring.
            enemies[i].x = (float)(segments[0].x + (logicalWidth * 0.3f + random.nextInt(logicalWidth)) * Math.cos(theta));
            enemies[i].y = (float)(segments[0].y + (logicalWidth * 0.3f + random.nextInt(logicalWidth)) * Math.sin(theta));
            enemies[i].size = random.nextInt(5)+1; // 생명 성장치 (1 ~ 5)
            enemies[i].kind = random.nextInt(7); // 스프라이트 종류 0~6
            enemies[i].removed = false; // 사라졌는지 여부
            enemies[i].fadeCount = 0; // 사라질 때 표시 카운트
        }
    }

    /**
     * 페인트를 초기화하는 메서드
     */
    void initPaints(){
        // The typeface comes from IntroActivity. Sizes and colors set here are starting values,
        // since the draw methods reset them before each text.
        Typeface typeface = IntroActivity.typeface;

        // 채우는 글씨
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) / scale);

        // 외곽선 글씨
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(getResources().getColor(R.color.white));
        outlinePaint.setTypeface(typeface);
        outlinePaint.setTextAlign(Align.CENTER);
        outlinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize) / scale);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 0.005 of the width; drawing it under the fill paint gives each text its
        // border.
        outlinePaint.setStrokeWidth(logicalWidth * 0.005f);

        // 조이스틱 그리는 페인트
        joystickPaint = new Paint();
        joystickPaint.setAntiAlias(true);

        // 파티클 그리는 페인트
        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);

        // 진행률 채우는 거 페인트
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(R.color.silver));
        progressPaint.setAlpha(200);

        // 진행률 배경 페인트
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(getResources().getColor(R.color.white));
        barPaint.setAlpha(200);
        barPaint.setStyle(Paint.Style.FILL);

        // 깜빡거리게 하는 페인트
        flashPaint = new Paint();
        flashPaint.setAntiAlias(true);
    }

    /**
     * 피닉스들을 초기화하는 메서드
     */
    public void initFlyers(){
        // Each slot gets a new object and then a full respawn, which needs segments, the logical
        // size and the phoenix bitmap already set.
        int flyerCount = flyers.length;
        for(int i = 0; i < flyerCount; i++){
            flyers[i] = new Flyer();
            respawnFlyer(i);
        }
    }

    /**
     * Same pattern as initFlyers, using the arrow bitmap for edge offsets.
     */
    public void initArrows(){
        int arrCount = arrows.length;
        for(int i = 0; i < arrCount; i++){
            arrows[i] = new Arrow();
            respawnArrow(i);
        }
    }

    /**
     * Circles overlap only when the distance is strictly less than the sum of the radii; exactly
     * touching is no hit.
     */
    boolean collides(float xradius1, float x1, float y1, float xradius2, float x2, float y2){
        // 두 원이 겹치는지 검사
        return (distance(x1, y1, x2, y2)) < (xradius1 + xradius2);
    }

    /**
     * Half-open rectangle: the left and top edges count, the right and bottom do not, and a
     * rectangle with x1 >= x2 or y1 >= y2 contains nothing.
     */
    public boolean containsPoint(float x1, float y1, float x2, float y2, float x, float y){
        // 사각형 안에 점이 있는지 검사
        return x1 < x2 && y1 < y2 && x >= x1 && x < x2 && y >= y1 && y < y2;
    }

    void initAudio(){
        // 배경음악
        music = MediaPlayer.create(appContext, R.raw.coy_koi);
        // Background music loops at 10% volume from construction onward.
        music.setVolume(0.1f, 0.1f);
        music.setLooping(true);
        music.start();

        // 효과음
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        itemSoundId = soundPool.load(appContext, R.raw.item, 1);
        levelUpSoundId = soundPool.load(appContext, R.raw.level_up, 1);
        phoenixSoundId = soundPool.load(appContext, R.raw.phoenix, 1);
        arrowSoundIds = new int[2];
        arrowSoundIds[0] = soundPool.load(appContext, R.raw.arrow_00, 1);
        arrowSoundIds[1] = soundPool.load(appContext, R.raw.arrow_01, 1);
        gameOverSoundId = soundPool.load(appContext, R.raw.game_over, 1);
    }

    @Override
    public void run() {

        // 스레드가 도는 동안
        while(MainActivity.isRunning){
            Canvas canvas = null; // 캔버스 오브젝트

            try{
                // 애셋들이 로딩되었고 멈춘 상태가 아니면 서피스 홀더를 잠근다.(드로잉 전..)
                if(assetsLoaded && !paused && holder.getSurface().isValid()){
                    // 멈춘 상태가 아니면, 캔버스를 잠근다.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Oreo and above a hardware-accelerated canvas is locked; below Oreo a
                        // software canvas is locked on the fixed half-size buffer.
                        canvas = holder.lockHardwareCanvas(); // 하드웨어 가속 캔버스
                    } else {
                        canvas = holder.lockCanvas();
                    }

                    synchronized(holder){
                        // 업데이트
                        // 플레이 중인 경우에만 REAL 업데이트한다.
                        if(inGame) moveSegments();
                        updateEnemies();
                        updateFlyers();
                        updateArrows();
                        if(inGame) {
                            // Enemy eating is checked before flyer and arrow hits in the same
                            // frame.
                            checkEnemyCollisions();
                            checkFlyerCollisions();
                            checkArrowHits();
                        }


                        // 캔버스가 잠겨있는 경우 그 캔버스에 그린다
                        if(canvas != null) drawFrame(canvas);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            } finally{
                // 캔버스 드로잉 종료
                if(canvas != null && holder.getSurface().isValid()){
                    // A locked canvas is posted only while the surface is still valid.
                    holder.unlockCanvasAndPost(canvas);
                }
                // CPU 잠시 쉬게 한다.
                try{
                    Thread.sleep(1);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 비트맵 로딩 태스크
     */
    public class BitmapLoadTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Runs decoding and scaling off the UI thread. onPreExecute sizes the arrays first, and
         * onPostExecute builds paints and entities on the UI thread afterward.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Returns nothing when the activity has stopped or assets are already loaded, and both
            // other callbacks check the same condition.
            if(!MainActivity.isRunning || assetsLoaded) return null; // 크로스체크 (activity pause by user)

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            Bitmap b;

            // 배경
            b = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.background, opt);
            if(b != null){
                // Scaled to a (w + 1) square tile, one pixel wider than the tile step in
                // drawBackground. RGB_565 stores no alpha and uses two bytes per pixel.
                Bitmap newBitmap = Bitmap.createScaledBitmap(b, logicalWidth + 1, logicalWidth + 1, true);
                background = newBitmap.copy(Bitmap.Config.RGB_565, true);
                b.recycle();
                System.gc();
            }

            // 크기 (높이 / (넓이 / (로지컬 넓이/N))) 비율 유지
            // 플레이어 스킨
            for(int i = 0; i < headIds.length; i++){
                b = BitmapFactory.decodeResource(appContext.getResources(), headIds[i], opt);
                if(b != null){
                    // Width is w/15 and height keeps the aspect: srcH / (srcW / targetW). At width
                    // 1080 the target is 72, so a 200x300 source becomes 72x108.
                    headSprites[i] = Bitmap.createScaledBitmap(b, (int)(logicalWidth / 15.0f), (int) (b.getHeight()/(b.getWidth() / (logicalWidth / 15.0f))), true);
                    // createScaledBitmap can return the source itself when no resize is needed, so
                    // the source is recycled only when it is a different object.
                    if(!b.isRecycled() && b != headSprites[i]) b.recycle();
                    System.gc();
                }
            }

            // 몸통 스킨
            for(int i = 0; i < bodyIds.length; i++){
                b = BitmapFactory.decodeResource(appContext.getResources(), bodyIds[i], opt);
                if(b != null){
                    bodySprites[i] = Bitmap.createScaledBitmap(b, (int)(logicalWidth / 24.0f), (int) (b.getHeight()/(b.getWidth() / (logicalWidth / 24.0f))), true);
                    if(!b.isRecycled() && b != bodySprites[i]) b.recycle();
                    System.gc();
                }
            }

            // 피닉스
            b = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.phoenix, opt);
            if(b != null){
                phoenix = Bitmap.createScaledBitmap(b, (int)(logicalWidth / 15.0f), (int) (b.getHeight()/(b.getWidth() / (logicalWidth / 15.0f))), true);
                if(!b.isRecycled() && b != phoenix) b.recycle();
                System.gc();
            }

            // 화살
            b = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.arrow, opt);
            if(b != null){
                // Arrows are w/13 wide, a little larger than heads and phoenixes at w/15.
                arrow = Bitmap.createScaledBitmap(b, (int)(logicalWidth / 13.0f), (int) (b.getHeight()/(b.getWidth() / (logicalWidth / 13.0f))), true);
                if(!b.isRecycled() && b != arrow) b.recycle();
                System.gc();
            }

            int waitCount = 0;


            // 적 스프라이트
            for(int i = 0; i < enemyIds.length; i++){
                b = BitmapFactory.decodeResource(appContext.getResources(), enemyIds[i], opt);
                if(b != null){
                    for(int j = 0; j < 5; j++) {
                        // Five frames per kind at 0.5 to 0.9 of w/15; at width 1080 they are 36,
                        // 43, 50, 57 and 64 px wide.
                        enemyFrames[i][j] = Bitmap.createScaledBitmap(b,
                                (int) ((logicalWidth / 15.0f) * (0.5f + j * 0.1f)),
                                (int) (b.getHeight() / (b.getWidth() / (logicalWidth / 15.0f)) * (0.5f + j * 0.1f)),
                                true);
                    }
                    // A frame of the source's own size is the source itself, so it stays.
                    if(!Arrays.asList(enemyFrames[i]).contains(b)) b.recycle();
                    System.gc();
                }
            }

            // 메뉴 아이콘
            for(int i = 0; i < menuIconIds.length; i++){
                b = BitmapFactory.decodeResource(appContext.getResources(), menuIconIds[i], opt);
                if(b != null){
                    // Menu icons are a quarter of the width, so the centers at 0.2, 0.5 and 0.8
                    // leave room between the icons in a row.
                    menuIcons[i] = Bitmap.createScaledBitmap(b, (int)(logicalWidth / 4.0f), (int) (b.getHeight()/(b.getWidth() / (logicalWidth / 4.0f))), true);
                    if(!b.isRecycled() && b != menuIcons[i]) b.recycle();
                    System.gc();
                }
            }

            // 인트로가 준비될 때까지 1초씩, 최대 10초 대기
            do {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                waitCount++;
            } while(IntroActivity.loadState != 3 && waitCount != 10);

            return null;
        }

        @Override
        protected void onPreExecute(){
            if(!MainActivity.isRunning || assetsLoaded) return; // 크로스체크 (activity pause by user)

            // 일단 배열이다.
            headIds = DrawableIds.headIds;
            bodyIds = DrawableIds.bodyIds;
            enemyIds = DrawableIds.enemyIds;
            menuIconIds = DrawableIds.menuIconIds;
            // 배열은 그 크기만큼 잡아준다.
            headSprites = new Bitmap[headIds.length];
            bodySprites = new Bitmap[bodyIds.length];
            // Five columns match enemy sizes 1 to 5.
            enemyFrames = new Bitmap[enemyIds.length][5];
            menuIcons = new Bitmap[menuIconIds.length];
        }

        @Override
        protected void onPostExecute(Void result){
            // Entities are created before assetsLoaded is set, so the render loop never sees empty
            // slots. Play starts on the menu.
            if(!MainActivity.isRunning || assetsLoaded) return; // 크로스체크 (activity pause by user)

            // 폰트 페인트 초기화
            initPaints();
            // 세그먼트 초기화
            initSegments();
            // 몬스터들(먹이) 초기화
            initEnemies();
            // 피닉스 초기화
            initFlyers();
            // 화살 초기화
            initArrows();
            // 메뉴 화면 상태로 시작한다.
            inGame = false;
            // 한번만 해도 되는 것들 했고 이제 비로소 에셋 로드 완료.
            assetsLoaded = true;

            // 로딩 화면 숨김
            MainActivity.loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set in the constructor; it is cast to Activity for runOnUiThread, so the view must be built
     * with an Activity context.
     */
    static Context appContext;
}
