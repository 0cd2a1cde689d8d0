/*
 * Robolectric tests of MainActivity. They cover the bundled list in its spaced grid, the online
 * feed and the toast for a failed feed, the two download folders, and the exit dialog opened from
 * the toolbar. AppTest restores Config's statics after each test, so a test sets Config before
 * main() builds the activity.
 */
package com.weldelix.coloringdoodle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldelix.coloringdoodle.AppTest;
import com.weldelix.coloringdoodle.R;
import com.weldelix.coloringdoodle.isConfig.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class MainActivityTest extends AppTest {
    /**
     * setup() takes the activity through create, start and resume, so whatever it does on start
     * has already run.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void bundledListFillsTheSpacedGridAndShowsTheLogoHeader() {
        Config.DATA_ONLINE = false;
        MainActivity main = main();
        RecyclerView grid = main.findViewById(R.id.recMod);
        assertEquals(4, gridTitles(main).size());
        // The grid lays the bundled list's four entries out in three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        Rect first = new Rect();
        Rect last = new Rect();
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(0), first);
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(2), last);
        // These offsets match the decoration with includeEdge true and spacing 25. Column 0 gets
        // left 25 and right 25/3=8, and column 2 gets left 25-50/3=9 and right 25. First-row cells
        // get top 25, and every cell gets bottom 25.
        assertEquals(new Rect(25, 25, 8, 25), first);
        assertEquals(new Rect(9, 25, 25, 25), last);

        assertEquals(View.VISIBLE, main.findViewById(R.id.cdAtas).getVisibility());
        ImageView header = main.findViewById(R.id.recCarousel);
        assertEquals(R.drawable.logoatas, shadowOf(header.getDrawable()).getCreatedFromResId());
        // No dialog may be left showing once the bundled list is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlineListShowsTheFeedAndAFailedFeedSaysSoAndClosesTheProgress() throws Exception {
        Config.DATA_ONLINE = true;
        // The feed comes from AppTest's local server, and its single entry becomes the grid's only
        // title.
        Config.URL_JSON = serve("/modbus.json", ("{\"Mod\":[{\"no\":1,\"title\":\"Online bus\",\"image\":\"\","
                + "\"link_mods\":\"x.bussidmod\",\"link_livery\":\"null\"}]}").getBytes(StandardCharsets.UTF_8));
        MainActivity main = main();
        // The feed is fetched on a background thread, so the test idles the looper until the grid
        // fills.
        waitFor(() -> !gridTitles(main).isEmpty());
        assertEquals(List.of("Online bus"), gridTitles(main));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This path matches no context on the server, which answers 404, and the activity then
        // toasts a message starting with "Error".
        Config.URL_JSON = Config.URL_JSON.replace("modbus.json", "missing.json");
        main();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void createsTheModsAndLiveryFolders() {
        File mods = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "BUSSID/Mods");
        File livery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LIVERY");
        main();
        // Creating the activity sets these two statics, which ModActivity later saves into.
        assertEquals(mods, MainActivity.dirInstall);
        assertEquals(livery, MainActivity.dirLivery);
        assertTrue(mods.isDirectory());
        assertTrue(livery.isDirectory());
    }

    @Test
    public void powerIconOpensTheExitDialogWhoseButtonsCloseRateAndExit() {
        MainActivity main = main();
        tapNavigation(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.imgExit).performClick();
        // imgExit only closes the dialog. The activity keeps running, so the icon can open the
        // dialog again.
        assertFalse(exit.isShowing());

        tapNavigation(main);
        Dialog again = ShadowDialog.getLatestDialog();
        // tbRate opens the app's store page with ACTION_VIEW, and btnYa then finishes the
        // activity.
        again.findViewById(R.id.tbRate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.weldelix.coloringdoodle", rate.getDataString());
        again.findViewById(R.id.btnYa).performClick();
        assertTrue(main.isFinishing());
    }
}
