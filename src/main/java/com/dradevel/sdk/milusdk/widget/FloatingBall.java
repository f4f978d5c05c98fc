/*
 * Shows a draggable round icon as its own window over an activity, placed through WindowManager
 * with x and y measured from the top-left corner. show adds the window and tucks it half off the
 * nearest edge. Touches drag it by raw-coordinate deltas kept inside the screen; on release it is
 * either tucked at once or given a two-second timer whose Handler message tucks it later. A tap on
 * an untucked ball opens PersonalCenterActivity, while a tap on a tucked one pulls it 20 px back
 * inside and restarts the timer. suspensionBallParams, isSide and isLeft carry the position and
 * edge state between these paths, and init must run before show.
 */
package com.dradevel.sdk.milusdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dradevel.sdk.milusdk.ui.activity.PersonalCenterActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * 自定义个人中心悬浮窗
 */
@SuppressLint("NewApi")
public class FloatingBall extends View {
    private Paint ballPaint;
    /**
     * Defaults only; init replaces both with the pixel size of 60 dp and sets height equal to
     * width.
     */
    public int width = 150;
    public int height = 150;
    private Bitmap bitmap;
    /**
     * Bounds of the scaled bitmap, used as both source and destination in onDraw so the image is
     * drawn unscaled at the view's top-left corner.
     */
    private Rect rect;
    private WindowManager.LayoutParams suspensionBallParams;
    /**
     * Static, so every FloatingBall shares it; hide sets it to null, after which the Handler and
     * show skip their work until init assigns it again.
     */
    private static WindowManager windowManager;
    //屏幕的宽和高
    public int screenWidth;
    public int screenHeight;

    /**
     * 是否已贴边
     */
    private boolean isSide = false;
    /**
     * Edge the ball belongs to, chosen on release by which half of the screen the ball sits in; it
     * starts on the left.
     */
    private boolean isLeft = true;

    private Context mContext;
    private static final int TO_SIDE = 2;
    /**
     * Delay in milliseconds before an untouched, untucked ball moves to its edge.
     */
    private static final long HIDETIME = 2000;

    private ReflectResource resource; // 反射资源

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TO_SIDE:
                    if (windowManager != null && suspensionBallParams != null) {
                        //隐藏倒计时
                        cancelTimer();
                        //移动到侧边
                        toSide();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    public FloatingBall(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenUtl = ScreenUtl.getInstance(mContext);
        screenWidth = screenUtl.getScreenWidth();
        screenHeight = screenUtl.getScreenHeight();
        Log.e("asdasdasd", screenWidth+"");
        Log.e("asdasdasd", screenWidth+"");
        width = screenUtl.dip2px(60);
        height = width;
        //初始化窗口参数
        if (suspensionBallParams == null) {
            //参数
            suspensionBallParams = new WindowManager.LayoutParams();
            suspensionBallParams.width = width;
            suspensionBallParams.height = height;
            // With TOP|START, x and y are offsets from the top-left corner, which the clamping and
            // tucking arithmetic below relies on.
            suspensionBallParams.gravity = Gravity.TOP | Gravity.START;
            suspensionBallParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;   //设置window类型
            // NOT_FOCUSABLE leaves key input with the activity, and LAYOUT_NO_LIMITS lets the
            // window extend past the screen so x can go negative for tucking.
            suspensionBallParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            suspensionBallParams.format = PixelFormat.RGBA_8888;// 显示图片格式

        }
        ballPaint = new Paint();
        resource = ReflectResource.getInstance(context);
        Bitmap btm = null;
        // A bitmap held by SpUtil takes priority over the bundled view_icon image; an exception
        // from either source is logged and leaves btm null.
        try {
            if (SpUtil.getBitmap() != null) {
                btm = SpUtil.getBitmap();
            } else {
                btm = BitmapFactory.decodeResource(resource.getResource(), ResourceUtil.getMipapId(mContext, "view_icon"));
            }
        } catch (Exception e) {
            Log.e("dasdasdas", e.toString());
            e.printStackTrace();
        }
        //缩放图片大小
        bitmap = Bitmap.createScaledBitmap(btm, width, height, true);
        //创建图片绘制的位置
        rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Runs only when onTouchEvent hands a short tap on to View's own handling; drags are
        // consumed before a click can be generated.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSide) {
                    PersonalCenterActivity.startAction(mContext);
                } else {
                    updateView();
                }
            }
        });
    }
    /**
     * Pulls a tucked ball fully on screen with a 20 px margin, e.g. x = 1080 - 180 - 20 = 880 on
     * the right of a 1080 px screen, then restarts the timer so it tucks again after two seconds;
     * clearing isSide makes the next tap open the personal center.
     */
    private void updateView() {
        try {
            if (isLeft) {
                suspensionBallParams.x = 20;
                windowManager.updateViewLayout(this, suspensionBallParams);
            } else {
                suspensionBallParams.x = screenWidth - width - 20;
                windowManager.updateViewLayout(this, suspensionBallParams);
            }
            setTimer();
            isSide = false;
        } catch (Exception e) {
            Log.e("asdasdasd", e.toString());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always reports the ball size set in init.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, rect, rect, ballPaint);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Clamps the ball back inside the screen, using the screen size of the new configuration.
        screenWidth = screenUtl.getScreenWidth();
        screenHeight = screenUtl.getScreenHeight();
        Log.e("asdasdasd", screenWidth+"="); Log.e("asdasdasd", screenWidth+"=");
        // A left-tucked ball (x = -width/2) is moved to 0 here while isSide stays true, so the
        // next tap still calls updateView instead of opening the personal center.
        if (suspensionBallParams.x < 0) {
            suspensionBallParams.x = 0;
        } else if (suspensionBallParams.x > screenWidth - width) {
            suspensionBallParams.x = screenWidth - width;
        }
        if (suspensionBallParams.y < 0) {
            suspensionBallParams.y = 0;
        } else if (suspensionBallParams.y > screenHeight - width) {
            suspensionBallParams.y = screenHeight - height;
        }
        windowManager.updateViewLayout(this, suspensionBallParams);

        super.onConfigurationChanged(newConfig);
    }

    private void setTimer() {
        // Each call queues another TO_SIDE message; cancelTimer removes all of them at once.
        handler.sendEmptyMessageDelayed(TO_SIDE, HIDETIME);
    }

    private void cancelTimer() {
        if (handler != null && handler.hasMessages(TO_SIDE)) {
            handler.removeMessages(TO_SIDE);
        }
    }

    /**
     * Raw screen position of the last applied move, so each ACTION_MOVE adds only the distance
     * since then.
     */
    float startX;
    float startY;
    /**
     * Raw position at ACTION_DOWN, kept to tell a tap from a drag on release.
     */
    float tempX;
    float tempY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch stops a pending tuck; the release decides whether a new timer starts.
        cancelTimer();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                tempX = event.getRawX();
                tempY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (windowManager != null) {
                    // Deltas since the last applied event, e.g. raw x 520 after 500 adds 20 to
                    // params.x; the compound assignment truncates the float to int.
                    float x = event.getRawX() - startX;
                    float y = event.getRawY() - startY;
                    // 获取位置
                    int[] location = new int[2];
                    this.getLocationOnScreen(location);
                    //获取在整个屏幕内的绝对坐标
                    int bx = location[0];
                    int by = location[1];

                    // Moves are applied only while the finger's raw x is strictly inside the
                    // screen; startX is not updated otherwise, so the skipped distance lands in
                    // the next applied delta.
                    if (event.getRawX() > 0 && event.getRawX() < screenWidth) {
                        //拖动中不处于贴边状态
                        isSide = false;
                        // Clamping tests the on-screen position from before this move, so a ball
                        // already past an edge snaps to it, e.g. bx 950 > 1080 - 180 sets x = 900.
                        if (bx < 0) {
                            suspensionBallParams.x = 0;
                        } else if (bx > screenWidth - width) {
                            suspensionBallParams.x = screenWidth - width;
                        } else {
                            suspensionBallParams.x += x;
                        }

                        if (by < 0) {
                            suspensionBallParams.y = 0;
                        } else if (by > screenHeight - width) {
                            suspensionBallParams.y = screenHeight - height;
                        } else {
                            suspensionBallParams.y += y;
                        }
                        windowManager.updateViewLayout(this, suspensionBallParams);
                        startX = event.getRawX();
                        startY = event.getRawY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float endX = event.getRawX();
                float endY = event.getRawY();

                int[] location1 = new int[2];
                this.getLocationOnScreen(location1);
                //获取在整个屏幕内的绝对坐标
                int bx1 = location1[0];
                int by1 = location1[1];
                Log.e("dadasdasads", "bx1: " + bx1);
                //左边
                if (bx1 < 0) {
                    isLeft = true;
                    toSide();
                } else if (bx1 >= 0 && bx1 < screenWidth / 2 - width / 2) {
                    isLeft = true;
                    // No timer is needed for a ball that is already tucked.
                    if (!isSide) {
                        setTimer();
                    }
                    //右边
                } else if (bx1 > screenWidth - width) {
                    isLeft = false;
                    toSide();
                } else if (bx1 > screenWidth / 2 - width / 2) {
                    isLeft = false;
                    if (!isSide) {
                        setTimer();
                    }
                }
                if (by1 < 0) {
                    suspensionBallParams.y = 0;
                } else if (by1 > screenHeight - width) {
                    suspensionBallParams.y = screenHeight - height;
                } else {
                    // Adds the vertical distance since the last applied move, which ACTION_MOVE
                    // has not applied.
                    suspensionBallParams.y += endY - startY;
                }
                SpUtil.setFloatingX(suspensionBallParams.x);
                SpUtil.setFloatingY(suspensionBallParams.y);
                /**
                 * 当手指移动距离小于6时,认为是点击事件
                 */
                if (Math.abs(endX - tempX) > 6 || Math.abs(endY - tempY) > 6) {
                    // Consuming the release of a drag keeps View from firing the click listener; a
                    // release within 6 px in both axes reaches super.onTouchEvent below, which
                    // performs the click.
                    return true;
                }
                break;
            default:
                break;
        }
        Log.e("dadasdasads", "suspensionBallParams.x: " + suspensionBallParams.x + "suspensionBallParams.y：" + suspensionBallParams.y + "----width：" + width);
        return super.onTouchEvent(event);
    }


    /**
     * True until show adds the window, and again after hide removes it.
     */
    private boolean isHide = true;

    private ScreenUtl screenUtl;

    /**
     * 显示图标
     *
     * @param x
     * @param y
     */
    public void show(int x, int y) {
        try {
            // mContext must be an Activity; a ClassCastException or a failing addView is caught
            // and only printed.
            if (!((Activity) mContext).isFinishing() && windowManager != null && suspensionBallParams != null) {
                suspensionBallParams.x = x;
                suspensionBallParams.y = y;
                // Only y survives as passed, since toSide right after overwrites x with the tucked
                // position on the isLeft side.
                windowManager.addView(this, suspensionBallParams);
                isHide = false;
                toSide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏图标
     */
    public void hide() {
        cancelTimer();
        try {
            if (windowManager != null) {
                // removeViewImmediate detaches the view before returning; nulling the shared
                // windowManager makes later show calls and queued TO_SIDE messages do nothing.
                windowManager.removeViewImmediate(this);
                isHide = true;
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Example with width 180: on the left x = -90, so half the ball is visible. On the right x =
     * screenWidth - 90 in either orientation, screenWidth being that of the current configuration.
     */
    public void toSide() {
        // updateViewLayout on a view that is not in a window throws IllegalArgumentException, the
        // only exception caught here; isSide is set only after the update succeeds.
        try {
            if (!((Activity) mContext).isFinishing()){
                if (isLeft) {
                    suspensionBallParams.x = -(width / 2);
                    windowManager.updateViewLayout(this, suspensionBallParams);
                }else{
                    suspensionBallParams.x = screenWidth - width / 2;
                    windowManager.updateViewLayout(this, suspensionBallParams);
                }
                isSide = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    public boolean isHide() {
        return isHide;
    }

}
