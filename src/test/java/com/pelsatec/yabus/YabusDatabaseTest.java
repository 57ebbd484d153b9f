/*
 * Checks YabusDatabase's queries against the stop and line data the app ships with: area search,
 * text search of stops and lines, the stops of a line, the lines of a stop, and the favourites,
 * including that favourites outlive a schema upgrade. Results come back as a raw ArrayList of
 * ContentValues, which the column helper turns into one string per row. The numbers and names
 * asserted here hold only for that shipped data.
 */
package com.pelsatec.yabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YabusDatabaseTest {
    private YabusDatabase database;

    @Before
    public void openAsTheAppDoes() {
        database = new YabusDatabase(RuntimeEnvironment.getApplication());
        database.close();
    }

    /**
     * Keeps row order and duplicates; a row without the named key adds null, since
     * ContentValues.getAsString gives null for a missing key.
     */
    private static List<String> column(ArrayList rows, String name) {
        List<String> values = new ArrayList<String>();
        for (Object row : rows) {
            values.add(((ContentValues) row).getAsString(name));
        }
        return values;
    }

    @Test
    public void findsStopsInAnAreaAndClampsAWideBox() {
        // Arguments run southern then northern latitude, then western then eastern longitude; this
        // small box holds exactly stops 1310 and 1311.
        List<String> near = column(database.findStopsInArea(40.4585, 40.4595, -3.6605, -3.6590), "NUMBER");
        assertTrue(near.contains("1310") && near.contains("1311"));
        assertEquals(2, near.size());
        // 0.2 degrees wide becomes 0.01 around the centre, which leaves the far stops out
        List<String> clamped = column(database.findStopsInArea(40.359, 40.559, -3.76, -3.56), "NUMBER");
        // Worked: the centre is 40.459, -3.66, so the clamped box spans 40.454 to 40.464 and
        // -3.665 to -3.655, which still covers the small box above.
        assertTrue(clamped.contains("1310"));
        assertTrue(!clamped.contains("2101") && !clamped.contains("2210"));
    }

    @Test
    public void searchesStopsByNumberPrefixExactNumberAndWords() {
        assertEquals(10, database.searchStops("13").size());
        // A trailing space turns the prefix search into an exact match on the stop number.
        assertEquals(column(database.searchStops("1310 "), "NUMBER"), java.util.Arrays.asList("1310"));
        // The words need not stand together or match case: in the first name, SORIA-PLAZA DE LA
        // lies between them.
        List<String> names = column(database.searchStops("arturo paz"), "NAME");
        assertEquals(2, names.size());
        assertEquals("ARTURO SORIA-PLAZA DE LA PAZ", names.get(0));
    }

    @Test
    public void searchesLinesByLabelNameAndNumber() {
        ArrayList byLabel = database.searchLines("n4");
        // One row per direction, in SENTIDO order, each with its own destination; the lower-case
        // n4 still finds label N4.
        assertEquals(column(byLabel, "SENTIDO"), java.util.Arrays.asList("1", "2"));
        assertEquals(column(byLabel, "DESTINATION"), java.util.Arrays.asList("Sanchinarro", "Plaza de Cibeles"));
        ArrayList byName = database.searchLines("alsacia");
        assertEquals(1, byName.size());
        assertEquals("70", ((ContentValues) byName.get(0)).getAsString("LABEL"));
        assertEquals("1", ((ContentValues) byName.get(0)).getAsString("SENTIDO"));
        // a trailing space after digits looks for that line number alone, where "7" also finds 70
        assertEquals(column(database.searchLines("7 "), "LABEL"), java.util.Arrays.asList("7", "7"));
        assertTrue(column(database.searchLines("7"), "LABEL").contains("70"));
        // the text is no pattern
        database.getWritableDatabase().execSQL("update LINES set NAMEB = ? where LINE = ?", new Object[] {"MANOTERAS (METRO)", 7});
        database.close();
        assertEquals(column(database.searchLines("(metro"), "DESTINATION"), java.util.Arrays.asList("Manoteras (metro)"));
    }

    @Test
    public void listsTheStopsOfALineAndTheLinesOfAStop() {
        assertEquals(column(database.getStopsForLine("N4", "2"), "NUMBER"),
                java.util.Arrays.asList("1311", "1346", "1387", "2102"));
        ArrayList lines = database.getStopLines("1311");
        // Labels come back in the order 7, 70, N4; this query names its destination column
        // DESTINY, not DESTINATION as searchLines does.
        assertEquals(column(lines, "LABEL"), java.util.Arrays.asList("7", "70", "N4"));
        assertEquals(column(lines, "DESTINY"), java.util.Arrays.asList("ALONSO MARTINEZ", "PLAZA DE CASTILLA", "PLAZA DE CIBELES"));
    }

    @Test
    public void firstLaunchReadsTheCopyAndAnUpgradeKeepsTheFavourites() {
        // Deleting the file leaves the next constructor with no database in the app's storage, as
        // on a first launch.
        RuntimeEnvironment.getApplication().deleteDatabase("yabus.sqlite");
        database = new YabusDatabase(RuntimeEnvironment.getApplication());
        assertEquals(0, database.getFavorites().size());
        database.addFavorite("1310", "casa");
        // Marks the open file as schema version 9 before it is closed, so the next helper opens it
        // at that stored version; the favourite must still be there afterwards.
        database.getWritableDatabase().setVersion(9);
        database.close();
        assertEquals(1, new YabusDatabase(RuntimeEnvironment.getApplication()).getFavorites().size());
    }

    @Test
    public void keepsFavourites() {
        database.addFavorite("1310", "casa");
        // The apostrophe checks that a quote in the text is stored intact.
        database.updateFavoriteDescription("1310", "casa d'Ana");
        ContentValues favourite = (ContentValues) database.getFavorite("1310").get(0);
        assertEquals("casa d'Ana", favourite.getAsString("DESC"));
        // NAME is the stop's own name, found by the stop number; the favourite itself sets only
        // the description.
        assertEquals("ARTURO SORIA-LOPEZ DE HOYOS", favourite.getAsString("NAME"));
        assertEquals(1, database.getFavorites().size());
        database.removeFavorite("1310");
        assertEquals(0, database.getFavorites().size());
        assertNull(database.getStop("9999"));
    }
}
