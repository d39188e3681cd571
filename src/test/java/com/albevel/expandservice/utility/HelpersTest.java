/*
 * Checks edge cases of shared formatting, copying, bitmap-size and address helpers: empty or null
 * dates fall back to 1 January 1900, fields are copied by matching name between unrelated classes,
 * and an unhandled pixel format or an unresolvable place gives an empty result.
 */
package com.albevel.expandservice.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.location.Location;

import com.albevel.expandservice.UiHelper.ValueFormatter;
import com.albevel.expandservice.helper.location.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The shared helpers' rules that no screen reaches today. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    static class Source {
        private String name = "Pump";
        private int count = 3;
    }

    /**
     * Has the same field names as Source plus "extra", which Source lacks, so the test can show
     * that a field with no match keeps its own value.
     */
    static class Target {
        private String name;
        private int count;
        private String extra = "kept";
    }

    @Test
    public void emptyDatesBecomeTheFirstOf1900() {
        Calendar cal = Calendar.getInstance();
        // Both an empty string and null are expected to give a date in 1900.
        cal.setTime(ValueFormatter.formatDateTimeObject(""));
        assertEquals(1900, cal.get(Calendar.YEAR));
        cal.setTime(ValueFormatter.formatDateObject(null));
        assertEquals(1900, cal.get(Calendar.YEAR));
        assertTrue(ValueFormatter.formatDateTimeString("").startsWith("1900-01-01 "));
    }

    @Test
    public void fieldsAreCopiedByNameBetweenClasses() {
        Target copy = (Target) ValueFormatter.castObjectSourceToTarget(new Source(), new Target());
        assertEquals("Pump", copy.name);
        assertEquals(3, copy.count);
        assertEquals("kept", copy.extra);
    }

    @Test
    public void unknownPixelSizeAndUnknownPlaceGiveEmptyResults() {
        // For the RGBA_F16 pixel format, sizeOf is expected to report 0 rather than a byte count.
        assertEquals(0, Library.sizeOf(Bitmap.createBitmap(64, 64, Bitmap.Config.RGBA_F16)));
        Location place = new Location("fused");
        place.setLatitude(19.07);
        place.setLongitude(72.87);
        // With no address found for these coordinates, getShortAddress is expected to give ""
        // rather than null.
        assertEquals("", new LocationHelper(RuntimeEnvironment.getApplication()).getShortAddress(place));
    }
}
