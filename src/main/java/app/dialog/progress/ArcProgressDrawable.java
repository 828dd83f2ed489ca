/*
 * Draws a circular progress ring. First comes a full circle in the track color. Then comes an arc
 * starting at angle 0 (the three o'clock position) and running clockwise for progress * 360
 * degrees, shaded by a sweep gradient from startColor to midColor. progress is a fraction where
 * 1.0 is the full circle. Arc paints are cached per center point, and setAlpha and setColorFilter
 * apply to the track paint and every cached paint before invalidating.
 */
package app.dialog.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ArcProgressDrawable extends Drawable {
    public final Paint paint;
    public final Map<String, Paint> paintCache;
    /**
     * Assigning this field does not redraw; the caller has to invalidate the drawable to show the
     * new value.
     */
    public double progress;
    public final int startColor;
    public final float strokeWidth;
    public final int trackColor;
    public final int midColor;

    public ArcProgressDrawable(int trackColor, int startColor, int midColor, float strokeWidth) {
        this.trackColor = trackColor;
        this.startColor = startColor;
        this.midColor = midColor;
        this.strokeWidth = strokeWidth;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint2 = new Paint(1);
        paint2.setColor(trackColor);
        paint2.setStrokeWidth(strokeWidth);
        paint2.setStyle(Paint.Style.STROKE);
        this.paint = paint2;
        this.paintCache = new LinkedHashMap<>();
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        double d = this.progress;
        double d2 = 360.0d * d;
        int[] iArr = {this.startColor, this.midColor, this.trackColor};
        // The gradient runs from startColor to midColor over [0, progress] and jumps to the track
        // color there; for example, at progress 0.25 the arc sweeps 90 degrees and blends across
        // that quarter turn.
        float[] fArr = {0.0f, (float) d, (float) d};
        float exactCenterX = getBounds().exactCenterX();
        float exactCenterY = getBounds().exactCenterY();
        // Radius is the smaller of the two center coordinates.
        float f = exactCenterX > exactCenterY ? exactCenterY : exactCenterX;
        // The oval is inset by half the stroke so the stroke stays inside the bounds; for bounds
        // 100x80 at the origin with stroke 10, the center is (50,40), the radius 40 and the oval
        // (15,5)-(85,75).
        RectF rectF = new RectF((exactCenterX - f) + (this.strokeWidth / ((float) 2)), (exactCenterY - f) + (this.strokeWidth / ((float) 2)), (exactCenterX + f) - (this.strokeWidth / ((float) 2)), (exactCenterY + f) - (this.strokeWidth / ((float) 2)));
        // Keyed by center, so a new Paint is created only when the bounds move.
        String str = exactCenterX + "_" + exactCenterY;
        Paint paint2 = this.paintCache.get(str);
        if (paint2 == null) {
            paint2 = new Paint(1);
            paint2.setStrokeWidth(this.strokeWidth);
            paint2.setStyle(Paint.Style.STROKE);
            this.paintCache.put(str, paint2);
        }
        // The shader is rebuilt on every draw because its stops depend on progress.
        paint2.setShader(new SweepGradient(exactCenterX, exactCenterY, iArr, fArr));
        // The track is drawn first so the arc paints over it.
        canvas.drawCircle(exactCenterX, exactCenterY, f - (this.strokeWidth / ((float) 2)), this.paint);
        canvas.drawArc(rectF, 0.0f, (float) d2, false, paint2);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
        for (Paint paint2 : this.paintCache.values()) {
            paint2.setAlpha(i);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        for (Paint paint2 : this.paintCache.values()) {
            paint2.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }
}
