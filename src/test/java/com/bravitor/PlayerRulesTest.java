/*
 * Pins two formatting rules: MyPlayer's private formatTime, reached by reflection on an activity
 * that is built but not created, and StorageUtils.formatSize.
 */
package com.bravitor;

import com.bravitor.activities.MyPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import static com.bravitor.utilities.StorageUtils.formatSize;
import static org.junit.Assert.assertEquals;

public class PlayerRulesTest extends AppTestBase {

    @Test
    public void playerTimeShowsMinutesAndTwoDigitSecondsFromOneSecondOn() throws Exception {
        Method format = MyPlayer.class.getDeclaredMethod("formatTime", int.class);
        format.setAccessible(true);
        MyPlayer player = Robolectric.buildActivity(MyPlayer.class).get();
        assertEquals("2:05", format.invoke(player, 125000));
        assertEquals("0:09", format.invoke(player, 9999));
        // Exactly one second still shows "0:00", while 9,999 ms shows "0:09".
        assertEquals("0:00", format.invoke(player, 1000));
    }

    @Test
    public void sizesTakeTheLargestUnitAboveOne() {
        // A unit is used only when the value is above one of it: 1024 stays "1024.00 Bytes", 1536
        // / 1024 gives "1.50 KB", and 3 << 29 is 1.5 × 2^30, so "1.50 GB".
        assertEquals("1024.00 Bytes", formatSize(1024));
        assertEquals("1.50 KB", formatSize(1536));
        assertEquals("5.00 MB", formatSize(5L << 20));
        assertEquals("1.50 GB", formatSize(3L << 29));
        assertEquals("2.00 TB", formatSize(2L << 40));
    }
}
