/*
 * Runs PGFragment and PGStickyFragment through small subclasses shown in MainActivity: Paged asks
 * for pagination and counts next-page requests, Empty supplies only a message id, and Sticky
 * builds two sections headed by Head rows. Head implements Collapsible and appends each click,
 * collapse and expand to the static log, so a single string records the order of events across
 * rows.
 */
package com.galrinia.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.galrinia.adapters.ListLoadingView;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.TestApp;
import com.galrinia.core.YoutubeFragmentActivity;
import com.galrinia.gen.Day;
import com.galrinia.helpers.YoutubeURLParser;
import com.galrinia.items.Collapsible;
import com.galrinia.items.Item;
import com.galrinia.items.ItemButton;
import com.galrinia.items.ItemDay;
import com.galrinia.items.ItemGeneric;
import com.galrinia.items.ItemImage;
import com.galrinia.items.ItemParagraph;
import com.galrinia.items.ItemVideo;
import com.galrinia.tolg.MainActivity;
import com.galrinia.tolg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreListsTest {

    /**
     * Static so Head rows and the button listener can append to it without a test reference; the
     * sticky test resets it because it outlives each test.
     */
    static String log = "";

    public static class Paged extends PGFragment {
        int requests;

        protected void generateItems() {
            // The first paragraph mixes bold markup with a newline, checked below as a bold,
            // coloured span on its first character and as the text x, newline, y.
            items = new ArrayList<>(Arrays.asList(ItemParagraph.p("<b>x</b>\ny"), ItemParagraph.p("z")));
        }

        public boolean requestPagination() { return true; }

        public void onNextPageRequested() {
            requests++;
            super.onNextPageRequested();
        }
    }

    public static class Empty extends PGFragment {
        protected int getMsgId() { return R.string.race; }
    }

    static class Head implements Collapsible {
        String t;

        Head(String t) { this.t = t; }

        public View render(View v) {
            TextView tv = new TextView(PGS.getContext());
            tv.setText(t);
            return tv;
        }

        public void onClick() { log += "*" + t; }

        public int getItemType() { return 0; }

        public void collapse(View v) { log += "-" + t; }

        public void expand(View v) { log += "+" + t; }
    }

    public static class Sticky extends PGStickyFragment {
        protected void generateItems() {
            section("H1", new ItemImage(R.drawable.icon_running), new ItemButton("Go", v -> log += "go"));
            section("H2", new Head("r"), new ItemVideo("https://youtu.be/abc", "Rith", "3:00"));
        }

        void section(String title, Item... rows) {
            createSection(new Head(title), new ArrayList<>(Arrays.asList(rows)));
        }
    }

    static void idle() { shadowOf(getMainLooper()).idle(); }

    /** The text of the view's text view with that id, after the item refilled another row's view. */
    static String refill(Item item, int layout, int textId) {
        View row = item.render(LayoutInflater.from(PGS.getContext()).inflate(layout, null));
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    static <F extends Fragment> F show(MainActivity a, F f) {
        a.replaceFragment(f);
        idle();
        return f;
    }

    static void tap(ListView l, int row) {
        l.performItemClick(l.getChildAt(row), row, 0);
        idle();
    }

    @Test
    public void pagedListAsksOnceAtItsEndAndEmptyListShowsMessage() throws Exception {
        MainActivity a = TestApp.start();
        Paged f = show(a, new Paged());
        ListView l = f.lsItems;
        // The list reaches its end as soon as it shows, so one next-page request is made and a
        // loading footer sits after the two rows at position 2.
        assertEquals(1, f.requests);
        assertTrue(l.getChildAt(2) instanceof ListLoadingView);
        Spanned s = (Spanned) ((TextView) l.getChildAt(0)).getText();
        assertEquals(0xFF2E7D32, s.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Typeface.BOLD, s.getSpans(0, 1, StyleSpan.class)[0].getStyle());
        // After onNextPageLoaded the footer is gone, the first row keeps its newline, and the
        // request count stays at 1.
        f.onNextPageLoaded();
        idle();
        assertEquals(0, l.getFooterViewsCount());
        assertEquals(Arrays.asList("x\ny", "z"), TestApp.texts(l));
        assertEquals(1, f.requests);
        // rows of one view type but another layout get a view of their own
        assertEquals("z", refill(ItemParagraph.p("z"), R.layout.item_p, R.id.tv_name));
        assertEquals("t", refill(new ItemGeneric("t"), R.layout.item_paragraph, R.id.tv_title));

        // A fragment with no items shows its message, here R.string.race, and hides the list as
        // INVISIBLE rather than GONE.
        Empty e = show(a, new Empty());
        TextView m = (TextView) e.getView().findViewById(R.id.message);
        assertTrue(m.isShown());
        assertEquals("An Rás", m.getText().toString());
        assertEquals(View.INVISIBLE, e.lsItems.getVisibility());
    }

    @Test
    public void stickyHeadersCollapseAndExpandTheirRows() throws Exception {
        log = "";
        MainActivity a = TestApp.start();
        // the video's thumbnail is cached, so android-query does not fetch it
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 128 by 96 PNG is written to the cache file derived from the thumbnail for id
        // abc.
        Bitmap.createBitmap(128, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AQUtility.store(AQUtility.getCacheFile(AQUtility.getCacheDir(a), YoutubeURLParser.getThumbnail("abc")), png.toByteArray());
        Day day = S.getModel().getDays().get(0);
        // As with the paragraph rows, day and video items each render into a view inflated from
        // the other's layout.
        assertEquals(day.getTitle(), refill(ItemDay.d(day), R.layout.item_video, R.id.tv_day));
        assertEquals("Rith", refill(new ItemVideo("abc", "Rith", "3:00"), R.layout.item_day, R.id.tv_name));
        Sticky f = show(a, new Sticky());
        ListView l = f.lsItems;
        List<String> all = Arrays.asList("H1", "Go", "H2", "r", "Rith", "3:00");
        // The image row has no text, so the six texts are the two headers, the button's label, the
        // Head row r, and the video's title and duration.
        assertEquals(all, TestApp.texts(l));
        ImageView img = (ImageView) l.getChildAt(1).findViewById(R.id.image);
        assertEquals(R.drawable.icon_running, shadowOf(img.getDrawable()).getCreatedFromResId());
        // Row order is H1, image, button, H2, r, video; the button adds go, two taps on H1
        // collapse it, hiding the image and button, then expand it, and tapping row 4 adds *r, so
        // a section header's tap calls collapse or expand rather than onClick.
        l.getChildAt(2).findViewById(R.id.button).performClick();
        tap(l, 0);
        assertEquals(Arrays.asList("H1", "H2", "r", "Rith", "3:00"), TestApp.texts(l));
        tap(l, 0);
        assertEquals(all, TestApp.texts(l));
        tap(l, 4);
        assertEquals("go-H1+H1*r", log);
        // Row 5 is the video, which starts YoutubeFragmentActivity with the id abc.
        tap(l, 5);
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(YoutubeFragmentActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("abc", video.getStringExtra(PGK.YOUTUBE_ID));
    }
}
