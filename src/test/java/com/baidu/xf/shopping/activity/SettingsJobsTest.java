/*
 * Tests the settings screen, opened by its own intent, on two jobs. Clearing the cache is checked
 * by seeding empty image files under the app's external image directory, tapping the clear row,
 * waiting for the success toast, then checking that the progress dialog is gone and so are the
 * files. The recommended apps are checked by waiting until the grid holds four apps from the local
 * server with loaded icons, then reading labels and icon widths and tapping a cell to see the VIEW
 * intent it starts.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen's jobs, opened by the intent the home screen sends: clearing the image cache
 * and the recommended apps grid.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static Activity openSettings() {
        return AppDriver.open(new Intent("xf.shopping.intent.SETTINGS"));
    }

    @Test
    public void clearCacheShowsSpinnerThenToastAndDeletesImageFiles() throws Exception {
        // The files are seeded under <external storage>/Android/data/<package>/image, one per
        // subfolder s, m and l, the tree the clear job is expected to empty.
        File root = new File(Environment.getExternalStorageDirectory(),
            "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/image");
        List<File> images = new ArrayList<File>();
        for (String size : new String[] {"s", "m", "l"}) {
            File file = new File(root, size + "/cached.jpg");
            file.getParentFile().mkdirs();
            // Opening and closing a stream creates an empty file; only its existence is checked
            // later.
            new FileOutputStream(file).close();
            images.add(file);
        }
        Activity settings = openSettings();

        AppDriver.click(settings.findViewById(R.id.activity_setting_clearcache));
        AppDriver.waitFor(() -> settings.getString(R.string.activity_setting_clear_success)
            .equals(ShadowToast.getTextOfLatestToast()));

        // The cast assumes the latest dialog is the spinner shown while clearing; once the toast
        // has appeared it must already be dismissed.
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(spinner.isShowing());
        for (File file : images) {
            assertFalse(file.getPath(), file.exists());
        }
    }

    @Test
    public void recommendedAppsShowServerAppsWithIconsAndOpenLinks() {
        Activity settings = openSettings();
        GridView grid = (GridView) settings.findViewById(R.id.activity_setting_gridview_recapp);

        // A count of four alone is not enough: the wait also needs the last cell's icon to be a
        // BitmapDrawable, so the width checks below do not run before the images arrive.
        AppDriver.waitFor(() -> grid.getAdapter().getCount() == 4
            && icon(grid, 3).getDrawable() instanceof BitmapDrawable);

        assertEquals(View.VISIBLE, grid.getVisibility());
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            // Passing a null convertView builds a fresh cell each time, so the label and icon
            // reflect the adapter's current data rather than a recycled view.
            View cell = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) cell.findViewById(R.id.activity_setting_recapp_label)).getText().toString());
            // the server's icons are 120 px squares
            assertEquals(120, ((BitmapDrawable) icon(grid, i).getDrawable()).getBitmap().getWidth());
        }
        assertEquals(Arrays.asList("阅读助手", "天气通", "随身听", "出行地图"), titles);

        // Position 1 is the second app, whose link must come back as the data of the started VIEW
        // intent.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("http://recommend.example/app/weather"), open.getData());
    }

    private static ImageView icon(GridView grid, int position) {
        // The helper also builds a fresh cell view instead of reading a child already laid out in
        // the grid.
        return (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.activity_setting_recapp_icon);
    }
}
