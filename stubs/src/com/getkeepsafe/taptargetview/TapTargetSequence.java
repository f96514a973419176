// Stand-in for TapTargetView's TapTargetSequence (com.getkeepsafe.taptargetview): shows its targets one
// after another, each as an overlay over the activity's window that dims the screen, circles the target's
// view and shows its title and text. A tap inside the circle (or performClick on the overlay) moves to the
// next target; after the last one the overlay goes away.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedList;

public class TapTargetSequence {
    private final Activity activity;
    private final LinkedList<TapTarget> targets = new LinkedList<>();
    private View shown;

    public TapTargetSequence(Activity activity) {
        this.activity = activity;
    }

    /** Adds targets to the end of the sequence. */
    public TapTargetSequence targets(TapTarget... targets) {
        Collections.addAll(this.targets, targets);
        return this;
    }

    /** Starts the sequence: shows its first target. */
    public void start() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (shown != null) root.removeView(shown);
        shown = null;
        TapTarget target = targets.poll();
        if (target == null) return;
        shown = new Overlay(activity, target);
        root.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class Overlay extends FrameLayout {
        private final TapTarget target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final float radius;
        private final int[] at = new int[2], own = new int[2];

        Overlay(Context context, TapTarget target) {
            super(context);
            this.target = target;
            float dp = context.getResources().getDisplayMetrics().density;
            radius = 44 * dp;
            setId(target.id);
            setWillNotDraw(false);
            setClickable(true);
            TextView label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setText(target.title + "\n" + target.text);
            label.setPadding((int) (24 * dp), (int) (24 * dp), (int) (24 * dp), (int) (24 * dp));
            int[] loc = new int[2];
            target.view.getLocationInWindow(loc);
            boolean lowerHalf = loc[1] > context.getResources().getDisplayMetrics().heightPixels / 2;
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, lowerHalf ? Gravity.TOP : Gravity.BOTTOM));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) { TapTargetSequence.this.start(); }
            });
        }

        /** The target's centre in this overlay's coordinates. */
        private float[] centre() {
            target.view.getLocationInWindow(at);
            getLocationInWindow(own);
            return new float[]{at[0] - own[0] + target.view.getWidth() / 2f, at[1] - own[1] + target.view.getHeight() / 2f};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float[] c = centre();
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addCircle(c[0], c[1], radius, Path.Direction.CW);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xCC000000);
            canvas.drawPath(path, paint);
            paint.setColor(target.transparent ? Color.WHITE : 0x66FFFFFF);
            paint.setStyle(target.transparent ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(radius / 10);
            canvas.drawCircle(c[0], c[1], radius, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] c = centre();
            // Only a finished tap inside the circle moves on; any touch outside it is swallowed
            // with no effect, whereas in TapTargetView a cancelable target (the default) is
            // dismissed by a tap outside its circles.
            if (event.getAction() == MotionEvent.ACTION_UP && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= radius) performClick();
            return true;
        }
    }
}
