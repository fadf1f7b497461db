/*
 * Maps a Day's kind code to a display colour and a fixed label. Only codes 0 to 3 are mapped.
 */
package com.galrinia.helpers;

import android.support.annotation.ColorRes;

import com.galrinia.core.S;
import com.galrinia.gen.Day;
import com.galrinia.tolg.R;

public class DayHelper {

    static int colour(@ColorRes int colourRes) {
        // Colour values are read from resources through S.getContext(), which must return a usable
        // context.
        return S.getContext().getResources().getColor(colourRes);
    }

    public static int kindColour(Day d) {
        switch (d.getKind()) {
            case 0: return colour(R.color.green);
            case 1: return colour(R.color.lightGreen);
            case 2: return colour(R.color.blue);
            case 3: return colour(R.color.pink);
        }
        // A kind outside 0 to 3 gives colour int 0, which is fully transparent.
        return 0;
    }

    public static String kindText(Day d) {
        switch (d.getKind()) {
            case 0: return "Rith";
            case 1: return "Sos";
            case 2: return "Cros Thraenáil";
            case 3: return "Rás!";
        }
        // A kind outside 0 to 3 gives an empty label.
        return "";
    }

}
