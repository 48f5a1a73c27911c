package com.ixnevel.oxo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void firstStartStoresDefaultsAndOpensFirstUse() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SharedPreferences prefs = activity.getSharedPreferences("EdLOXOData", Context.MODE_PRIVATE);
        assertEquals(109, prefs.getInt("Version", 0));
        assertEquals("Player 1", prefs.getString("Player1", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("first_use.txt", next.getStringExtra("mFile"));
        assertEquals("oXo version 109", ((TextView) activity.findViewById(R.id.lblHeading)).getText().toString());
    }
}
