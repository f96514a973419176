package com.bravitor.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SnowView extends View {

    /**
     * Posted back to the view's handler at the end of every draw, so each frame schedules the next
     * and the animation keeps looping.
     */
    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Snowflake[] snowflakes;

    /**
     * Rebuilds every flake at a random spot inside width x height. All flakes share this one white
     * fill paint.
     */
    protected void initSnowflakes(int width, int height) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        int limit = 100; // use this to set the number of snowflakes
        snowflakes = new Snowflake[limit];
        for (int i = 0; i < snowflakes.length; i++) {
            snowflakes[i] = Snowflake.create(width, height, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Starting at 1 makes the first, third and later odd positions draw flakes and the even
        // ones draw dots, giving an even split.
        int index = 1;
        for (final Snowflake snowflake : snowflakes) {
            // Change this to set the average number
            // of circles to snow flakes in the mix
            // of shapes (increase for more flakes, decrease for more circles)
            if (index % 2 != 0) {
                snowflake.drawFlake(canvas);
            } else {
                snowflake.drawDot(canvas);
            }
            index++;
        }

        // 16 would roughly mirror 60fps; 5 redraws the screen really fast
        int millisUntilNextRedraw = 5;
        getHandler().postDelayed(redrawTask, millisUntilNextRedraw);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only a real size change rebuilds the flakes; layout passes at the same size keep the
        // current positions.
        if (w != oldw || h != oldh) {
            initSnowflakes(w, h);
        }
    }

}
