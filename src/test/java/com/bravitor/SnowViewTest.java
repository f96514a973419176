/*
 * Draws the home page's SnowView onto a recording canvas and checks its 50 flakes. Each flake
 * draws one circle and one path, stays near the canvas bounds, and between frames moves down or
 * respawns above the top. Laying the view out at a new size must rebuild the flakes for that size.
 */
package com.bravitor;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.bravitor.activities.HomePage;
import com.bravitor.snow.SnowView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Snow: flakes made on size change and moved on each frame. */
public class SnowViewTest extends AppTestBase {
    /** Records what a frame draws. */
    static class Frame extends Canvas {
        final int w, h;
        final List<float[]> dots = new ArrayList<>();
        int flakes;

        /**
         * Reports the given size as the canvas size, so the view draws as if onto a w by h
         * surface; circles log their centre, and paths only add to the flake count.
         */
        Frame(int w, int h) { this.w = w; this.h = h; }
        @Override public int getWidth() { return w; }
        @Override public int getHeight() { return h; }
        @Override public void drawCircle(float x, float y, float r, Paint p) { dots.add(new float[]{x, y}); }
        @Override public void drawPath(Path path, Paint p) { flakes++; }
    }

    private static SnowView find(View v) {
        if (v instanceof SnowView) return (SnowView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            SnowView s = find(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    private static Frame frame(SnowView snow, int w, int h) {
        Frame f = new Frame(w, h);
        snow.draw(f);
        assertEquals(50, f.dots.size());
        assertEquals(50, f.flakes);
        // Centres may sit up to 15 pixels beyond the left and top edges and up to 14 below the
        // bottom.
        for (float[] d : f.dots) assertTrue(d[0] > -15 && d[0] < w && d[1] > -15 && d[1] < h + 14);
        return f;
    }

    @Test
    public void flakesAreMadeOnSizeChangeAndFallEachFrame() throws Exception {
        login();
        SnowView snow = find(start(HomePage.class, new Intent()).getWindow().getDecorView());
        int w = snow.getWidth(), h = snow.getHeight();
        assertTrue(w > 0 && h > 0);
        Frame one = frame(snow, w, h), two = frame(snow, w, h);
        int fell = 0;
        for (int i = 0; i < 50; i++) {
            float dy = two.dots.get(i)[1] - one.dots.get(i)[1];
            // Between two frames a flake falls 1 to 4 pixels or has wrapped to a negative y; more
            // than 40 of the 50 must have fallen.
            if (dy >= 1 && dy <= 4) fell++;
            else assertTrue("flake neither fell nor respawned at the top", two.dots.get(i)[1] < 0);
        }
        assertTrue(fell > 40);
        snow.layout(0, 0, 60, 40);
        int placed = 0;
        for (float[] d : frame(snow, 60, 40).dots) if (d[1] >= 0) placed++;
        assertTrue("flakes not rebuilt for the new size", placed > 25);
        snow.layout(0, 0, 0, 40);
        Frame none = new Frame(0, 40);
        // At zero width only the path count is checked; drawing must still produce all 50 flakes.
        snow.draw(none);
        assertEquals(50, none.flakes);
    }
}
