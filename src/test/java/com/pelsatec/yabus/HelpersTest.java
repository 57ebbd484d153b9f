/*
 * Checks three helpers in isolation: title casing, naming the calling code, and a layout placed by
 * a fraction of its height.
 */
package com.pelsatec.yabus;

import static org.junit.Assert.assertEquals;

import com.pelsatec.yabus.log.CallerLocation;
import com.pelsatec.yabus.log.TitleCaser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void titleCaseKeepsSmallWordsLowUnlessTheyStartASentence() {
        // Runs of spaces collapse to one, and "de" and "la" stay lowercase while "Del" is
        // capitalised.
        assertEquals("Plaza de la Virgen Del Puerto", TitleCaser.toTitleCase("PLAZA  DE LA VIRGEN DEL PUERTO"));
        // A leading small word and one after a full stop are capitalised, and the space before the
        // full stop is dropped.
        assertEquals("De Sol a Sol. En la Plaza", TitleCaser.toTitleCase("de sol a sol . en la plaza"));
    }

    @Test
    public void callerLocationNamesTheCallingLine() {
        String where = CallerLocation.getCallerLocation();
        // The expected text includes where this call sits in this source file, so editing above it
        // changes the result.
        assertEquals("(HelpersTest.java:23):callerLocationNamesTheCallingLine(): ", where);
    }

    @Test
    public void fractionalLayoutSitsAtItsFractionOfItsHeight() {
        FractionalLinearLayout layout = new FractionalLinearLayout(RuntimeEnvironment.getApplication());
        layout.setYFraction(0.5f);
        assertEquals(0f, layout.getY(), 0);
        // Before layout the height is 0, so y is 0; the asserted values then match height × (1 −
        // fraction): 800 × 0.5 = 400, 800 × 0.75 = 600, 400 × 0.75 = 300.
        layout.layout(0, 0, 100, 800);
        assertEquals(400f, layout.getY(), 0);
        layout.setYFraction(0.25f);
        assertEquals(600f, layout.getY(), 0);
        layout.layout(0, 0, 100, 400);
        assertEquals(300f, layout.getY(), 0);
        assertEquals(0.25f, layout.getYFraction(), 0);
    }
}
