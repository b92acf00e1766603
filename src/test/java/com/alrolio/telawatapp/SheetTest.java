package com.alrolio.telawatapp;

import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetTest {
    @Test
    public void sheetShowsNativeAd() {
        AppLaunch app = new AppLaunch();
        assertFalse(((TextView) app.activity.findViewById(R.id.my_template)).getText().toString().isEmpty());
    }
}
