/*
 * Parses portal JSON with ApiGSON's Gson and hands it to PGS.processPortalResponse, the same step
 * the background portal loader runs after a fetch, then checks the stored model and the
 * DB_TIMESTAMP preference.
 */
package com.galrinia.core;

import com.galrinia.api.ApiGSON;
import com.galrinia.api.PortalModels;
import com.galrinia.items.ImageHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private static final String T = "2030-01-01 00:00:00";

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    private void portal(String json) {
        PGS.getInstance().processPortalResponse(ApiGSON.getGson().fromJson(json, PortalModels.class));
    }

    private String stamp() {
        return PGS.getInstance().getStringPreference(PGK.DB_TIMESTAMP);
    }

    private String week(String title) {
        return "\"week\":[{\"id\":1,\"title\":\"" + title + "\",\"ordering\":1,\"number\":1}]";
    }

    @Test
    public void portalStoresObjectsAppliesDeletionsAndKeepsTimestamp() throws Exception {
        // Week 1 and days 20 and 21 are sent while days 2 and 20 are deleted, so a deletion beats
        // an object in the same response; day 21's 23:59:59 time is dropped, as it equals midnight
        // of that day.
        portal("{\"timestamp\":\"" + T + "\",\"objects\":{" + week("Nua") + ",\"day\":["
                + "{\"id\":20,\"title\":\"X\",\"week\":1,\"kind\":0,\"ordering\":20,\"duration\":0},"
                + "{\"id\":21,\"title\":\"Y\",\"week\":1,\"kind\":3,\"ordering\":21,\"duration\":9,"
                + "\"date\":\"2030-01-02 23:59:59\"}]},\"deletions\":{\"day\":[2,20]}}");
        assertEquals("Nua", S.getModel().getWeek(1).getTitle());
        assertNull(S.getModel().getDay(2));
        assertNull(S.getModel().getDay(20));
        com.galrinia.gen.Day day = S.getModel().getDay(21);
        assertEquals("Y", day.getTitle());
        assertEquals(1L, (long) day.getWeekId());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2030-01-02"), day.getDate());
        assertEquals(T, stamp());

        // A response carrying the timestamp already stored is skipped entirely: the title stays
        // Nua and day 21 survives its deletion.
        portal("{\"timestamp\":\"" + T + "\",\"objects\":{" + week("Eile") + "},\"deletions\":{\"day\":[21]}}");
        assertEquals("Nua", S.getModel().getWeek(1).getTitle());
        assertNotNull(S.getModel().getDay(21));

        // Without a timestamp the objects are still applied and the stored timestamp stays as it
        // was.
        portal("{\"objects\":{" + week("Gan am") + "}}");
        assertEquals("Gan am", S.getModel().getWeek(1).getTitle());
        assertEquals(T, stamp());
    }

    @Test
    public void imageForIdComesFromTheDatabase() {
        portal("{\"timestamp\":\"" + T + "\",\"objects\":{\"image\":"
                + "[{\"id\":5,\"src\":\"http://x/a.png\",\"src_w\":10,\"src_h\":20}]}}");
        // The image is looked up by its id as a string, with source and size from the stored row;
        // a null id gives null.
        ImageHolder image = PGS.getInstance().getImageForId("5");
        assertEquals("http://x/a.png", image.mSrc);
        assertEquals(10, image.mWidth);
        assertEquals(20, image.mHeight);
        assertNull(PGS.getInstance().getImageForId(null));
    }
}
