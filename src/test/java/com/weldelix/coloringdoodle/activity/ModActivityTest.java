/*
 * Tests of ModActivity and its downloads. page() first creates a MainActivity so dirInstall and
 * dirLivery exist, then sets the Config statics that ModActivity reads when it is set up. Files
 * come from AppTest's local server, and waitFor idles the looper until the background download
 * posts its snackbar. The cases are the interstitial counter on a tap, one save with progress, the
 * link opened when direct download is off, the livery file, a dead link, and a download cut off
 * midway.
 */
package com.weldelix.coloringdoodle.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weldelix.coloringdoodle.AppTest;
import com.weldelix.coloringdoodle.R;
import com.weldelix.coloringdoodle.isConfig.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class ModActivityTest extends AppTest {
    /** MainActivity sets up the download folders; the page then shows the mod set in Config. */
    private static ModActivity page(String title, String modUrl, String liveryUrl) {
        // The folders must exist before the page is built, and the Config values below must be set
        // before ModActivity.setup() reads them.
        Robolectric.buildActivity(MainActivity.class).setup();
        Config.JUDUL_MOD = title;
        Config.URL_MOD = modUrl;
        Config.URL_LIVERY = liveryUrl;
        Config.EXTENSI = ".bussidmod";
        // An empty image URL is given so the page has no picture to fetch.
        Config.IMAGE_URL = "";
        return Robolectric.buildActivity(ModActivity.class).setup().get();
    }

    @Test
    public void everyTapOpensTheModPageThroughTheInterstitialGate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work posted while setting up runs first, so the grid holds its cells before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        // Zeroing the counter means the count asserted below comes from these taps alone.
        Config.COUNTER = 0;
        tapMod(main, 0);
        assertEquals(ModActivity.class.getName(), nextStarted());
        // A tap copies the tapped mod's data into Config: the first mod sets ".bussidvehicle" and
        // the second sets ".bussidmod".
        assertEquals(".bussidvehicle", Config.EXTENSI);
        tapMod(main, 1);
        assertEquals(ModActivity.class.getName(), nextStarted());
        assertEquals(".bussidmod", Config.EXTENSI);
        // Each of the two taps went through showInterst, which raised COUNTER once, and each still
        // opened the page.
        assertEquals(2, Config.COUNTER);
        Config.ENABLE_ADS = false;
        tapMod(main, 0);
        assertEquals(ModActivity.class.getName(), nextStarted());
        // With ads off, showInterst returns before counting, so COUNTER stays at 2 and the page
        // still opens.
        assertEquals(2, Config.COUNTER);

        tapMod(main, 1);
        // Tapping mod 1 set Config for it, and the new page reads those values.
        ModActivity page = Robolectric.buildActivity(ModActivity.class).setup().get();
        assertEquals("Legacy SR2 XHD", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // This mod shows only the mod button, not the livery one.
        assertEquals(View.GONE, page.findViewById(R.id.btnLiveryDownload).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnModDownload).getVisibility());
        tapNavigation(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void modButtonSavesTheFileOnceWithProgressOrHandsTheLinkOn() throws Exception {
        byte[] mod = new byte[5000];
        Arrays.fill(mod, (byte) 7);
        Config.DIRECT_DOWNLOAD = true;
        ModActivity page = page("Jetbus", serve("/jetbus.bussidmod", mod), "null");
        page.findViewById(R.id.btnModDownload).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog stays open until the background download ends with this snackbar.
        waitFor(() -> "Mod downloaded..!!".equals(snackbarText(page)));
        assertFalse(progress.isShowing());
        // The file is saved as the title plus Config.EXTENSI in dirInstall.
        assertArrayEquals(mod, Files.readAllBytes(new File(MainActivity.dirInstall, "Jetbus.bussidmod").toPath()));

        ModActivity again = page("Jetbus", Config.URL_MOD, "null");
        again.findViewById(R.id.btnModDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The file already exists, so no download or progress dialog starts; one idle is enough
        // for the message.
        assertEquals("Mod Jetbus has downloaded..!!", snackbarText(again));

        // With direct download off, the button hands URL_MOD to a viewer with ACTION_VIEW instead
        // of saving it.
        Config.DIRECT_DOWNLOAD = false;
        again.findViewById(R.id.btnModDownload).performClick();
        Intent view = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Config.URL_MOD, view.getDataString());
    }

    @Test
    public void liveryButtonSavesThePictureBesideAnExistingModsFolder() throws Exception {
        byte[] livery = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Config.DIRECT_DOWNLOAD = true;
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "BUSSID/Mods").mkdirs();
        ModActivity page = page("Jetbus", "null", serve("/jetbus.png", livery));
        page.findViewById(R.id.btnLiveryDownload).performClick();
        waitFor(() -> "Livery downloaded..!!".equals(snackbarText(page)));
        // The livery goes to dirLivery under the title plus ".png".
        assertArrayEquals(livery, Files.readAllBytes(new File(MainActivity.dirLivery, "Jetbus.png").toPath()));
    }

    @Test
    public void aDeadLinkSaysTheDownloadFailed() throws Exception {
        Config.DIRECT_DOWNLOAD = true;
        // serve() starts the server, then the path is swapped for one with no context, which the
        // server answers 404.
        String dead = serve("/other", new byte[0]).replace("other", "dead.bussidmod");
        ModActivity page = page("Dead", dead, "null");
        page.findViewById(R.id.btnModDownload).performClick();
        waitFor(() -> snackbarText(page) != null);
        assertEquals("Mod download failed..!!", snackbarText(page));
        // Failure also closes the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoFileAndIsFetchedAgain() throws Exception {
        Config.DIRECT_DOWNLOAD = true;
        String cut = serve("/cut.bussidmod", exchange -> {
            // A length of 0 makes the JDK server send chunks. The handler then throws after 3000
            // bytes, so the body ends before it is complete.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[3000]);
            exchange.getResponseBody().flush();
            throw new IOException("connection cut");
        });
        ModActivity page = page("Cut", cut, "null");
        page.findViewById(R.id.btnModDownload).performClick();
        waitFor(() -> snackbarText(page) != null);
        assertEquals("Mod download failed..!!", snackbarText(page));
        // The partly written file is gone, so dirInstall holds nothing.
        assertArrayEquals(new String[0], MainActivity.dirInstall.list());

        byte[] mod = {1, 2, 3};
        // No file named Cut.bussidmod exists, so this tap downloads again instead of reporting it
        // as already downloaded.
        ModActivity again = page("Cut", serve("/whole.bussidmod", mod), "null");
        again.findViewById(R.id.btnModDownload).performClick();
        waitFor(() -> "Mod downloaded..!!".equals(snackbarText(again)));
        assertArrayEquals(mod, Files.readAllBytes(new File(MainActivity.dirInstall, "Cut.bussidmod").toPath()));
    }
}
