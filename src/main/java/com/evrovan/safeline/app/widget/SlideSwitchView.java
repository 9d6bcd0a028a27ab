/*
 * Draggable on/off switch drawn from bitmaps. The view is sized to the mask image, and each frame
 * draws a window of the background and of the current knob image through the mask. Touch events
 * tap or drag the switch, moving offset during a drag and flipping checked on release; setChecked
 * sets the state from code. Both paths report to the SlideSwitchListener and pass the internal
 * checked field, which is the inverse of the value given to setChecked.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.safeline.R;

/**
 * 自定义的拖拽开关
 *
 */
public class SlideSwitchView extends View {
    /**
     * 记录当前开关状态,与setChecked传入的值相反
     */
    private boolean checked = false;
    /**
     * Set once a move goes more than 10 px to the right of the down point; ACTION_UP uses it to
     * tell a drag from a tap.
     */
    private boolean dragged;
    
    /**
     * 开关的背景图片
     */
    private Bitmap backgroundBitmap;
    
    /**
     * 开关打开时使用的图片
     */
    private Bitmap openBitmap;
    
    /**
     * 开关关闭时使用的图片
     */
    private Bitmap closeBitmap;
    
    /**
     * 遮罩图片,决定开关的尺寸
     */
    private Bitmap maskBitmap;
    /**
     * Decoded from the same resource as maskBitmap; onDraw composites this copy, while maskBitmap
     * supplies the sizes.
     */
    private Bitmap maskBitmapAlt;

    /**
     * 当前使用的开关图片
     */
    private Bitmap currentBitmap;
    
    /**
     * 按下时的x坐标
     */
    private float downX = 0;
    
    /**
     * 拖动时的x坐标
     */
    private float touchX = 0;
    
    /**
     * 开关拖动时可控制的范围
     */
    private int slideRange;

    /**
     * 绘制图片以及处理拖动所用的矩形
     */
    private Rect srcRect = null;
    private Rect dstRect = null;
    
    /**
     * 当前拖动和距离是多少
     */
    private int offset = 0;
    
    private Paint paint = null;
        
    /**
     * 当开关打开和关闭的时候用于调用的回调函数,可以用于记录开关的变化
     */
    private SlideSwitchListener changeListener = null;
    
    /**
     * 朝无效方向拖动时置为true
     */
    private boolean pendingRevert = false;

    private boolean enabledFlag = true;
    
    private final int maxAlpha = 255;
    private int alpha = 255;

    public SlideSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.loadBitmaps();
    }

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * slideRange is how much wider the background is than the mask: a 120 px background with a 60
     * px mask gives 60. The paint's DST_IN mode keeps the layer's pixels only where the mask drawn
     * with it is opaque.
     */
    public void loadBitmaps() {
        openBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sfl_switch_open);
        closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sfl_switch_close);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sfl_switch_background);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sfl_switch_mask);
        maskBitmapAlt = BitmapFactory.decodeResource(getResources(), R.drawable.sfl_switch_mask);

        currentBitmap = openBitmap;
        slideRange = backgroundBitmap.getWidth() - maskBitmap.getWidth();
        srcRect = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()); 
        dstRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //强制开关大小和遮罩图片的大小一致
        this.setMeasuredDimension(maskBitmap.getWidth(),  maskBitmap.getHeight());
    }
    
    
    /**
     * dstRect is the source region cut from the background and knob images, and srcRect is the
     * mask-sized view area they are drawn into. With slideRange 60 and a 60 px mask, checked at
     * rest selects x 60..120, unchecked at rest selects 0..60, and a drag of offset 20 while
     * checked selects 40..100. Drawing happens inside an alpha layer, so the half alpha from
     * setEnabled dims the whole switch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((offset > 0) || ((offset == 0) && checked)) {
            if (dstRect != null) {
                dstRect.set(slideRange - offset , 0,
                        backgroundBitmap.getWidth() - offset, maskBitmap.getHeight());
            }
        } else if ((offset < 0) || ((offset == 0) && !checked)){
            if (dstRect != null) {
                dstRect.set(-offset, 0,
                        maskBitmap.getWidth() - offset, maskBitmap.getHeight());
            }
        }

        // The image follows the state only at rest; during a drag the image chosen on touch-down
        // is kept.
        if (offset == 0) {
            currentBitmap = checked ? closeBitmap: openBitmap;
        }

        Log.d("mAlpha", "mAlpha:"+alpha);

        // 先画背景, 再画mask, 最后画图片, 用DST_IN的模式把它和图片重叠的地方画出来
        canvas.saveLayerAlpha(new RectF(srcRect), alpha,
                Canvas.MATRIX_SAVE_FLAG
                |Canvas.CLIP_SAVE_FLAG
                |Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                |Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                |Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(backgroundBitmap, dstRect, srcRect, null);
        canvas.drawBitmap(maskBitmapAlt, 0, 0, paint);
        canvas.drawBitmap(currentBitmap, dstRect, srcRect, null);

        canvas.restore();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (enabledFlag) {
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            // Pressing shows the open image until a release or cancel settles the state.
	            currentBitmap = openBitmap;
	            downX = event.getX();
	            break;
	        // A cancelled gesture, such as one that a scrolling parent takes over, leaves the
	        // switch as it was.
	        case MotionEvent.ACTION_CANCEL:
	            offset = 0;
	            dragged = false;
	            currentBitmap = checked ? closeBitmap : openBitmap;
	            break;
	        case MotionEvent.ACTION_UP:
	            // A release without a rightward drag of more than 10 px counts as a tap: the state
	            // flips at once and the listener gets the new value.
	            if (!dragged) {
		            offset = checked ? (slideRange) : (-slideRange); 
		            checked = !checked;
		            currentBitmap = checked ? closeBitmap : openBitmap;
		            this.invalidate();
		            if(null != changeListener) {
		                changeListener.onSwitchChanged(SlideSwitchView.this, checked);
		            }
		            offset = 0;
		            break;
	            }
	
	            dragged = false;
	                    
	            // Integer half of the range. With slideRange 60, a release at |offset| 29 snaps
	            // back, and 30 or more toggles.
	            if ((Math.abs(offset) > 0) && (Math.abs(offset) < slideRange / 2)) {
	                offset = 0;
	                this.invalidate();
	            } else if ((Math.abs(offset) >= slideRange / 2) && (Math.abs(offset) <= slideRange)) {
	                offset = offset > 0 ? slideRange : -slideRange; 
	                checked = !checked;
	                this.invalidate();
	                if(null != changeListener) {
	                    changeListener.onSwitchChanged(SlideSwitchView.this, checked);
	                }
	                offset = 0;
	            } else if ((offset == 0) && pendingRevert){
	                offset = 0;
	                pendingRevert = false;
	            }
	            currentBitmap = checked ? closeBitmap : openBitmap;
	            break;
	        // Moves in the direction the current state does not allow (left when checked, right
	        // when unchecked) are zeroed and set pendingRevert; allowed moves are clamped to
	        // slideRange. dragged is set only for rightward moves, so a leftward drag on an
	        // unchecked switch still releases through the tap branch.
	        case MotionEvent.ACTION_MOVE:
	            touchX = event.getX();
	            offset = (int)(touchX - downX);
	            if (offset > 10) {
	                dragged = true;
	            }
	            if (!((checked && (offset < 0)) || (!checked && (offset > 0)))) {
	            } else {
	                pendingRevert = true;
	                offset = 0;
	            }
	                    
	            if(Math.abs(offset) > slideRange) {
	                offset = (offset > 0) ? slideRange : -slideRange;
	            }
	            this.invalidate();
	            break;
	    
	        }
	        
	        this.invalidate();
        }
         return true;
    }

    public void setOnChangeListener(SlideSwitchListener listener) {
        this.changeListener = listener;
    }
    
    
    /**
     * Disabling ignores touches and halves the drawing alpha: 255 >>> 1 = 127.
     */
    @Override
    public void setEnabled(boolean enabled) {
    	enabledFlag = enabled;
    	alpha = enabled ? maxAlpha : maxAlpha>>>1;

        Log.d("enabled", enabled ? "true":"false");
    	
    	super.setEnabled(enabled);
    	invalidate();
    }

    /**
     * Stores the inverse of the argument with the matching image and resets any drag offset; the
     * listener is notified even though the change came from code.
     */
    public void setChecked(boolean checked) {
        this.checked = !checked;
        currentBitmap = checked ? openBitmap : closeBitmap;
        offset = 0;
        this.invalidate();
        if (changeListener != null) {
            changeListener.onSwitchChanged(SlideSwitchView.this, this.checked);
        }
    }
}
