/*
 * Checks that Info shows the heading from its mHeading extra and the text of the asset named by
 * mFile, and that its close control finishes the activity.
 */
package com.ixnevel.oxo;

import static com.ixnevel.oxo.Ui.idle;
import static com.ixnevel.oxo.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /**
     * Builds the activity through setup() with both extras, then idles the main looper so that
     * posted work has run before the checks.
     */
    Info open(String heading, String file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Info.class)
                .putExtra("mHeading", heading).putExtra("mFile", file);
        Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
        idle();
        return info;
    }

    @Test
    public void showsTheHeadingAndTheFileAndCloseFinishes() {
        Info info = open("About This App", "about.txt");
        assertEquals("About This App", text(info, R.id.txtHeading));
        assertTrue(text(info, R.id.txtBody).startsWith("oXo, version 109.\n"));
        ((ViewGroup) info.findViewById(R.id.LL1)).getChildAt(2).performClick();
        // The click just above presses child 2 of LL1, the close control; finishing shows that it
        // ends the activity.
        assertTrue(info.isFinishing());
    }

    @Test
    public void aMissingFileLeavesTheBodyEmpty() {
        Info info = open("Help", "no_such_file.txt");
        assertEquals("Help", text(info, R.id.txtHeading));
        // A file that can't be opened leaves the body as an empty string instead of failing the
        // activity.
        assertEquals("", text(info, R.id.txtBody));
    }
}
