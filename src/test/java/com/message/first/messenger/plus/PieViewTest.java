/*
 * Checks how the pie chart view draws when it has no data. A Canvas subclass records the sweep
 * angle of every drawArc call instead of drawing.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.message.first.messenger.plus.aviewplus.CPieViewPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PieViewTest {

    @Test
    public void anEmptyPartListIsDrawnAsFourEqualSlices() {
        CPieViewPlus pie = new CPieViewPlus(Host.app());
        // layout gives the view a 400 by 400 size. Without it, draw would work on a zero-size
        // area.
        pie.layout(0, 0, 400, 400);
        // An empty array means there are no parts to size the slices by.
        pie.setParts(new long[0]);
        final List<Float> sweeps = new ArrayList<>();
        pie.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
            }
        });
        // Four 89-degree slices, each followed by a 1-degree arc, fill the circle: 4 × (89 + 1) =
        // 360.
        assertEquals(Arrays.asList(89f, 1f, 89f, 1f, 89f, 1f, 89f, 1f), sweeps);
    }
}
