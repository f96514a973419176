// Stand-in for the mini equalizer library's EqualizerView (es.claucookie.miniequalizerlibrary): three bars
// that move while playing (animateBars()) and stand still when stopped (stopBars()).
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean moving;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar colour is fixed grey and attrs are ignored; the library reads its colour and
        // animation length from XML.
        paint.setColor(Color.GRAY);
    }

    /** Starts the bars moving. */
    public void animateBars() {
        moving = true;
        invalidate();
    }

    /** Stops the bars where they stand still. */
    public void stopBars() {
        moving = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 5f, h = getHeight(), t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float f = moving ? 0.55f + 0.45f * (float) Math.sin(t / (90f + 40 * i) + i) : 0.25f + 0.2f * ((i + 1) % 3);
            canvas.drawRect(2 * i * w, h * (1 - f), (2 * i + 1) * w, h, paint);
        }
        if (moving) postInvalidateOnAnimation();
    }
}
