/*
 * Models one falling particle with a position, heading, speed and radius, each drawn at random
 * when it is created. Each draw call reads the canvas size and moves the particle one step along
 * its heading. The move also nudges the heading slightly. When the particle leaves the canvas, it
 * is sent back above the top edge at a fresh random column. drawDot and drawFlake both move the
 * particle, so one draw call per frame gives one step per frame.
 */
package com.bravitor.snow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

class Snowflake {

    private final RandomSource random;

    private final PointF position;

    private float angle;
    private final float speed;
    private final float size;
    private final Paint paint;

    Snowflake(RandomSource random, PointF position, float angle, float speed, float size, Paint paint) {
        this.random = random;
        this.position = position;
        this.angle = angle;
        this.speed = speed;
        this.size = size;
        this.paint = paint;
    }

    public static Snowflake create(int width, int height, Paint paint) {
        RandomSource random = new RandomSource();

        // A zero width or height still gives a start at 0, since nextIntBelow needs a positive bound.
        int startX = random.nextIntBelow(Math.max(width, 1));
        int startY = random.nextIntBelow(Math.max(height, 1));

        PointF startingPosition = new PointF(startX, startY);

        // heading close to straight down (pi / 2), with a small random tilt
        float angle = (((0.1f) * (random.nextFloatBelow(25) / 25)) + (((float) Math.PI) / 2f) - 0.05f);
        float speed = random.nextFloatBetween(2f, 4f);
        float size = random.nextFloatBetween(4f, 14f);

        return new Snowflake(random, startingPosition, angle, speed, size, paint);
    }

    private void reset(final int maxWidth) {
        this.position.x = random.nextIntBelow(Math.max(maxWidth, 1));
        // y = -size - 1 puts the particle just above the top edge, at the lowest y that isInside
        // still accepts; for size 10, y is -11 and -11 >= -11 passes, so it is not reset again.
        this.position.y = (int) ((0 - size) - 1);
        angle = (((0.1f) * (random.nextFloatBelow(25) / 25)) + (((float) Math.PI) / 2f) - 0.05f);
    }

    /**
     * The particle counts as inside while x runs from -size - 1 to width - size, and y runs from
     * -size - 1 until its top (y - size) reaches height.
     */
    private boolean isInside(int width, int height) {
        float x = position.x;
        float y = position.y;

        return x >= (0 - size - 1) &&
                x + size <= width &&
                y >= (0 - size - 1) &&
                y - size < height;
    }

    private void move(final int width, final int height) {
        double x1 = position.x;
        x1 += speed * Math.cos(angle);
        double y1 = position.y;
        y1 += speed * Math.sin(angle);

        // The heading drifts by a value in [-0.0025, 0.0025) radians each step, so the path
        // wanders slowly instead of staying straight.
        angle += random.nextFloatBetween(-25f, 25f) / 10000;

        this.position.set((float) x1, (float) y1);
        if (!isInside(width, height)) {
            reset(width);
        }
    }

    public void drawDot(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        this.move(width, height);
        canvas.drawCircle(position.x, position.y, size, paint);

    }

    public void drawFlake(Canvas canvas) {
        // The five fixed offsets trace a star outline within an 18 by 18 box at the current
        // position; they do not depend on size, and the path is built before move, so the shape
        // lands where the particle was before this step.
        Path path = new Path();
        int[] x = {9, 15, 0, 18, 3};
        int[] y = {0, 18, 6, 6, 18};
        path.moveTo(x[0] + position.x, y[0] + position.y);
        for (int i = 1; i < x.length; i++) {
            path.lineTo(x[i] + position.x, y[i] + position.y);
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        this.move(width, height);
        canvas.drawPath(path, paint);
    }

}
