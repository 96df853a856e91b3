/*
 * Opens the image browse screen on a resource URI built from a drawable id and checks that a click
 * on its back view finishes the activity.
 */
package com.telrizo.controlmoduel.model;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.selviro.ai.ui.ImageBrowseActivity;
import com.telrizo.controlmoduel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs of screens that no family test opens. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Test
    public void imageBrowseBackCloses() {
        // The URI names the drawable by its numeric resource id.
        Uri image = Uri.parse("android.resource://com.telrizo.control/" + R.drawable.btn_nav_packup);
        ImageBrowseActivity a = Robolectric.buildActivity(ImageBrowseActivity.class, new Intent().putExtra("uri", image)).setup().get();
        a.findViewById(R.id.iv_back).performClick();
        // isFinishing is true once finish has been called, before the activity is destroyed.
        assertTrue(a.isFinishing());
    }
}
