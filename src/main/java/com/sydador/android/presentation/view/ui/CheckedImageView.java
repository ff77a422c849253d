/*
 * Image view that switches between a checked and an unchecked image and can overlay a progress
 * pie. refreshImage uses the resource id for the current state, or the matching stored bitmap when
 * that id is -1. Because of this, setActiveBitmap and setInactiveBitmap take effect only at the
 * next refreshImage, setChecked or setProgress(false). When progressValue is anything but 100,
 * onDraw paints the bitmap again through a gray filter, inside a pie sector sized by the value.
 */
package com.sydador.android.presentation.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tocaboca.sydador.R;

public class CheckedImageView extends ImageView {

    private int checkedResId = -1;
    private int uncheckedResId = -1;
    private boolean checked = false;
    private boolean inProgress = false;

    private Bitmap activeBitmap;
    private Bitmap inactiveBitmap;

    private Paint paint = new Paint();

    /**
     * Added to each channel after desaturation, in the 0-255 range the color matrix uses.
     */
    float boost = 2f;
    /**
     * Each colour channel becomes about a third of R plus G plus B, plus boost; for (90, 120, 150)
     * that is 118.8 + 2, about 121 in all three channels. Alpha passes through unchanged.
     */
    float[] colorMatrix = {
            0.33f, 0.33f, 0.33f, 0, boost,
            0.33f, 0.33f, 0.33f, 0, boost,
            0.33f, 0.33f, 0.33f, 0, boost,
            0, 0, 0, 1, 0};

    ColorFilter grayFilter = new ColorMatrixColorFilter(colorMatrix);



    /**
     * 100 means no pie overlay, and onDraw skips the extra pass at exactly that value.
     */
    private int progressValue = 100;

    public CheckedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckedImageView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public int getCheckedResId() {
        return checkedResId;
    }

    public void setCheckedResId(int checkedResId) {
        this.checkedResId = checkedResId;
    }

    public int getUncheckedResId() {
        return uncheckedResId;
    }

    public void setUncheckedResId(int uncheckedResId) {
        this.uncheckedResId = uncheckedResId;
    }

    public boolean isProgressing() {
        return inProgress;
    }

    /**
     * Turning progress on only records the flag; turning it off reloads the image for the current
     * checked state.
     */
    public void setProgress(boolean progress) {
        inProgress = progress;

        if (!progress) {
            refreshImage();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshImage();
    }

    /**
     * Without attributes no image is set here until setChecked or refreshImage is called; with
     * attributes the image is applied at once.
     */
    private void init(Context ctx, AttributeSet attrs) {

        paint.setColorFilter(grayFilter);

        paint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray a = ctx.obtainStyledAttributes(attrs,
                    R.styleable.CustomImageView);

            // -1 means none was given.
            checkedResId = a.getResourceId(R.styleable.CustomImageView_checkedImage, -1);
            uncheckedResId = a.getResourceId(R.styleable.CustomImageView_uncheckedImage, -1);
            checked = a.getBoolean(R.styleable.CustomImageView_viewChecked, false);

            a.recycle();
            refreshImage();
        }
    }

    public void refreshImage() {
        int resId = -1;
        if (checked) {
            resId = this.checkedResId;
        } else {
            resId = this.uncheckedResId;
        }
        if (resId == -1) {
            if (checked) {
                setImageBitmap(activeBitmap);
            } else {
                setImageBitmap(inactiveBitmap);
            }
            invalidate();
        } else {
            setImageResource(resId);
            invalidate();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The normal image is drawn first; the gray pass below paints over it only inside the
        // sector.
        super.onDraw(canvas);
        if (progressValue == 100) {
            return;
        }
        Drawable drawable = this.getDrawable();
        if (drawable == null) {
            return;
        }

        if (drawable instanceof BitmapDrawable) {

            BitmapDrawable bitmapDrawable = ((BitmapDrawable) this.getDrawable());
            if (bitmapDrawable == null) {
                return;
            }
            Bitmap bitmap = bitmapDrawable.getBitmap();

            // pie-shaped clip that grows clockwise from the top with the progress value
            final Path path = new Path();
            // The arc rectangle is three times the view in each direction and centred on it, so
            // the sector's radius reaches past every corner. A value of 25 sweeps 90 degrees
            // clockwise from the top to the right, covering the top-right quarter.
            final RectF rect = new RectF(-getWidth(), -getHeight(), getWidth() << 1, getHeight() << 1);
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, -90, 3.6f * progressValue);
            path.close();

            canvas.clipPath(path, Region.Op.INTERSECT);
            // The larger bitmap-to-view ratio is used, so the bitmap fits inside the view. A
            // 400x400 bitmap in a 200x100 view without padding gets scale 4 and a 100x100 size,
            // with left 50 and top 0, so it lands at (50, 0, 150, 100).
            float scale = 1f * bitmap.getWidth() / this.getWidth();
            if ((1f * bitmap.getHeight() / this.getHeight()) > (1f * bitmap.getWidth() / this.getWidth())) {
                scale = 1f * bitmap.getHeight() / this.getHeight();
            }
            int left = (int) (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() - bitmap.getWidth() / scale) >> 1;
            int top = (int) (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom() - bitmap.getHeight() / scale) >> 1;
            if (left < 0) {
                left = -left;
            }
            if (top < 0) {
                top = -top;
            }
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(left, top, this.getWidth() - left, this.getHeight() - top), paint);
        } else {
            return;
        }
    }

    public void setActiveBitmap(Bitmap activeBitmap) {
        this.activeBitmap = activeBitmap;
    }

    public void setInactiveBitmap(Bitmap inactiveBitmap) {
        this.inactiveBitmap = inactiveBitmap;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

	/**
	 * Returns the same flag as isProgressing.
	 */
	public boolean getProgress() {
		return this.inProgress;
	}

}
