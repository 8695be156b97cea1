/*
 * A square unlock pad with a draggable slider in the middle and four direction icons around it.
 * Dragging the slider selects the icon nearest the finger, and lifting the finger reports that
 * icon's mode to an OnUnlockListener. Icon sizes are read once, after the first layout pass, and
 * the slider's start point and drag radius are read on the first touch event. reset puts the
 * slider back at its start and can replay a growing pulse on a hint image. Tapping the bottom icon
 * also reports the bottom mode, with no drag needed.
 */
package com.dranedor.cg.app.screen_unlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranedor.cg.app.R;

public class UnlockBar extends RelativeLayout {

    /**
     * Mode values passed to OnUnlockListener.onUnlock and to updateUnlockImgMode; NULL leaves
     * every icon unselected.
     */
    public static final int UNLOCK_MODE_NULL = 0;//无需解锁
    public static final int UNLOCK_MODE_LEFT = 1;//往左拖动
    public static final int UNLOCK_MODE_TOP = 2;
    public static final int UNLOCK_MODE_RIGHT = 3;
    public static final int UNLOCK_MODE_BOTTOM = 4;

    private final String TAG = this.getClass().getSimpleName();


    /**
     * Stays null until setOnUnlockListener is called, and every call site checks it before use.
     */
    private OnUnlockListener listener = null;

    private View view;
    private ImageView img_center = null;
    private ImageView img_left;
    private ImageView img_top;
    private ImageView img_right;
    private ImageView img_bottom;
    private ImageView img_animlist;

    /**
     * Pixel sizes of the slider and of the top icon. They stay zero until the first global layout
     * fills them in. The top icon's size stands in for all four icons in the bounds and hit tests
     * below.
     */
    private int centerWidth = 0;
    private int centerHeight = 0;
    private int unlockIconWidth = 0;
    private int unlockIconHeight = 0;

    /**
     * Horizontal gap from the slider's starting center to the right icon's left edge, set on the
     * first touch. A finger farther than this from the starting center hides the slider.
     */
    private float radius;

    /**
     * Built lazily by the first reset that asks for an animation, then reused by later calls.
     */
    private ScaleAnimation animation;

    /**
     * Receives one of the UNLOCK_MODE constants.
     */
    public interface OnUnlockListener {
        public void onUnlock(int mode);
    }

    public UnlockBar(Context context) {
        super(context);
        init(context, null);
    }

    public UnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnlockBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    //滑块是否可移动
    boolean sliding = false;

    /**
     * Stays null until the first touch event, because view positions are only known after layout.
     * reset reads it, so a touch must come before any reset.
     */
    private float[] originalSliderPosition;
    /**
     * Slider's current x,y during a drag, built up from the finger movement between events.
     */
    private float[] sliderPosition = new float[2];
    /**
     * Last finger point, used to work out the movement since the previous event.
     */
    private float[] touchPosition = new float[2];

    /**
     * Clears the drag flag and all icon selections, then shows the slider at its start point. When
     * showAnim is true it also pulses the hint image once.
     */
    public void reset(boolean showAnim) {
        sliding = false;
        img_center.setSelected(false);
        updateUnlockImgMode(UNLOCK_MODE_NULL);

        img_center.setVisibility(VISIBLE);
        img_center.setX(originalSliderPosition[0]);
        img_center.setY(originalSliderPosition[1]);

        if (showAnim) {
            if (animation == null) {//放大动画
                // Grows from 1x to 2.2x about the view's own center. For example, a 40-pixel hint
                // grows to 88 pixels over one second.
                animation =
                        new ScaleAnimation(1f, 2.2f, 1f, 2.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(1000);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the hint once the pulse ends, so it shows only while the pulse
                        // runs.
                        img_animlist.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            // Made visible again here, because both the animation end and a touch-down set it to
            // GONE.
            img_animlist.setVisibility(VISIBLE);
            img_animlist.startAnimation(animation);
        }
    }

    /**
     * Inflates the layout, finds the six images, wires the bottom icon's click, and registers a
     * layout listener that runs once.
     */
    private void init(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflater returns the root, so view is this UnlockBar
        // itself. The layout-params cast below therefore needs this bar's parent to supply
        // RelativeLayout.LayoutParams.
        view = inflater.inflate(R.layout.unlock_main, this, true);
        img_center = (ImageView) this.findViewById(R.id.img_center);
        img_animlist = (ImageView) this.findViewById(R.id.img_animlist);

        img_left = (ImageView) this.findViewById(R.id.iv_unlock_left);
        img_top = (ImageView) this.findViewById(R.id.iv_unlock_top);
        img_right = (ImageView) this.findViewById(R.id.iv_unlock_right);
        img_bottom = (ImageView) this.findViewById(R.id.iv_unlock_bottom);

        // Lets a plain tap on the bottom icon report the bottom mode without dragging.
        img_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnlock(UNLOCK_MODE_BOTTOM);
                }
            }
        });


        //监听,当大小布满屏幕时获取长度
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removes itself first so it runs only once. setLayoutParams below starts a
                    // new layout pass, which would otherwise call this again.
                    UnlockBar.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    centerWidth = img_center.getWidth();
                    centerHeight = img_center.getHeight();
                    // The top icon's size is taken as the size of all four icons.
                    unlockIconWidth = img_top.getWidth();
                    unlockIconHeight = img_top.getHeight();


                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Makes the bar square. For example, a measured width of 720 gives a height of
                    // 720.
                    layoutParams.width = getMeasuredWidth();
                    layoutParams.height = layoutParams.width;
                    view.setLayoutParams(layoutParams);
                }

            });
        }
    }

    public void setHasNextAD(boolean isHasNextAD) {
        // INVISIBLE, unlike GONE, keeps the bottom icon's space, so the other views keep their
        // positions.
        img_bottom.setVisibility(isHasNextAD ? VISIBLE : INVISIBLE);
    }

    /**
     * Always returns true, so this view receives every event of the gesture after the down.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float curX = event.getX();
        float curY = event.getY();
        // On the first event, records the slider's start and the drag radius. For example, right
        // icon x=600, slider x=300 and width 100 give radius 600-(300+50)=250. centerWidth/2 is
        // integer division.
        if (originalSliderPosition == null) {
            originalSliderPosition = new float[2];
            originalSliderPosition[0] = img_center.getX();
            originalSliderPosition[1] = img_center.getY();

            radius = img_right.getX() - (img_center.getX() + (centerWidth / 2));
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A drag starts only if the finger lands strictly inside the slider's start bounds.
            // For a slider at (300,300) sized 100, x and y must lie between 300 and 400, ends
            // excluded.
            if (curX > originalSliderPosition[0] && curX < (originalSliderPosition[0] + centerWidth) && curY > originalSliderPosition[1] && curY < (originalSliderPosition[1] + centerHeight)) {
                touchPosition[0] = curX;
                touchPosition[1] = curY;
                sliding = true;
                // Stops any running pulse and hides the hint while the user drags.
                if (img_animlist != null) {
                    img_animlist.clearAnimation();
                    img_animlist.setVisibility(View.GONE);
                }
                img_center.setSelected(true);
                // Each drag starts from the slider's start point, not from where the last drag
                // left it.
                sliderPosition[0] = originalSliderPosition[0];
                sliderPosition[1] = originalSliderPosition[1];
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (sliding && listener != null) {
                if (img_left.isSelected()) {
                    listener.onUnlock(UNLOCK_MODE_LEFT);
                } else if (img_top.isSelected()) {
                    listener.onUnlock(UNLOCK_MODE_TOP);
                } else if (img_right.isSelected()) {
                    listener.onUnlock(UNLOCK_MODE_RIGHT);
                } else if (img_bottom.isSelected()) {
                    listener.onUnlock(UNLOCK_MODE_BOTTOM);
                    this.reset(false);
                } else {
                    // No icon selected: return to the start and replay the pulse as a hint.
                    this.reset(true);
                }

            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture returns to the start quietly, without reporting a mode.
            if (sliding) {
                this.reset(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (sliding) {
                // Finger offset from the slider's starting center.
                float actX = event.getX() - (originalSliderPosition[0] + centerWidth / 2);
                float actY = event.getY() - (originalSliderPosition[1] + centerHeight / 2);
                // Compares squared lengths, so no square root is needed. With radius 250, an
                // offset of (200,200) gives 80000 > 62500, and the slider is hidden.
                if ((actX * actX) + (actY * actY) > (radius * radius)) {
                    img_center.setVisibility(INVISIBLE);
                } else {
                    img_center.setVisibility(VISIBLE);
                    //判断是否越界
                    sliderPosition[0] += event.getX() - touchPosition[0];
                    sliderPosition[1] += event.getY() - touchPosition[1];

                    // Keeps x between the left icon's x and the point where the slider's right
                    // edge meets the right icon's right edge. For example, with right x=600, icon
                    // width 60 and slider width 100, the limit is 560.
                    if (sliderPosition[0] < img_left.getX()) {//越过左边边界
                        sliderPosition[0] = img_left.getX();
                    } else if (sliderPosition[0] >= img_right.getX() + unlockIconWidth - centerWidth) {//越过右边边界
                        sliderPosition[0] = img_right.getX() + unlockIconWidth - centerWidth;
                    }
                    if (sliderPosition[1] < img_top.getY()) {//越过上边边界
                        sliderPosition[1] = img_top.getY();
                    } else if (sliderPosition[1] >= img_bottom.getY() + unlockIconHeight - centerHeight) {
                        sliderPosition[1] = img_bottom.getY() + unlockIconHeight - centerHeight;
                    }
                    // Saves the finger point, so the next move measures its change from here.
                    touchPosition[0] = event.getX();
                    touchPosition[1] = event.getY();
                    img_center.setVisibility(VISIBLE);
                    this.setSlideViewPosition();
                }


                //更新解锁ICON图标样式
                if (event.getX() <= img_left.getX() + unlockIconWidth * 2 && event.getY() >= img_left.getY() - unlockIconHeight && event.getY() <= img_left.getY() + unlockIconHeight * 2) {
                    updateUnlockImgMode(UNLOCK_MODE_LEFT);
                } else if (event.getY() <= img_top.getY() + unlockIconHeight * 2 && event.getX() >= img_top.getX() - centerWidth && event.getX() <= img_top.getX() + centerWidth * 2) {
                    updateUnlockImgMode(UNLOCK_MODE_TOP);
                } else if (event.getX() >= img_right.getX() - unlockIconWidth && event.getY() >= img_right.getY() - unlockIconHeight && event.getY() <= img_right.getY() + unlockIconHeight * 2) {
                    updateUnlockImgMode(UNLOCK_MODE_RIGHT);
                } else if (event.getY() >= img_bottom.getY() - unlockIconHeight && event.getX() >= img_bottom.getX() - centerWidth && event.getX() <= img_bottom.getX() + centerWidth * 2) {
                    updateUnlockImgMode(UNLOCK_MODE_BOTTOM);
                } else {
                    updateUnlockImgMode(UNLOCK_MODE_NULL);
                }
            }
        }

        return true;
    }

    /**
     * Clears all four icons, then selects the one for mode. NULL, or any unknown value, leaves
     * none selected. ACTION_UP reads these selected states to choose the mode it reports.
     */
    private void updateUnlockImgMode(int mode) {
        img_left.setSelected(false);
        img_top.setSelected(false);
        img_right.setSelected(false);
        img_bottom.setSelected(false);

        switch (mode) {
            case UnlockBar.UNLOCK_MODE_LEFT:
                img_left.setSelected(true);
                break;
            case UnlockBar.UNLOCK_MODE_TOP:
                img_top.setSelected(true);
                break;
            case UnlockBar.UNLOCK_MODE_RIGHT:
                img_right.setSelected(true);
                break;
            case UnlockBar.UNLOCK_MODE_BOTTOM:
                img_bottom.setSelected(true);
                break;
            case UnlockBar.UNLOCK_MODE_NULL:
            default:
                break;
        }
    }

    //移动中间的view
    private void setSlideViewPosition() {
        img_center.setX(sliderPosition[0]);
        img_center.setY(sliderPosition[1]);
    }
}
