/*
 * Tests the update check run by MessageService. Home is opened, the service intent it started is
 * taken, and the service is built and started from that intent; then each test waits for the
 * service's message broadcast before looking at the upgrade dialog. On a confirmed upgrade, the
 * APK written to the public Downloads folder is compared with the stub file, and the install
 * intent is checked. The local API server's update version is static and is reset after every
 * test.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.service.MessageService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import localapi.ApiServer;

/**
 * The update check: the home screen starts MessageService (created here as the system would, from
 * the intent home started), whose broadcast reaches the home screen's helper.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobsTest {

    private Application app;

    private File apk;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The APK path is fixed in public Downloads; the failed-download test creates a folder at
        // this path before the check runs.
        apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "xfshoppingsearch.apk");
    }

    @After
    public void serveCatalogueVersion() {
        // ApiServer's version is static, so it is set back to 0 after every test to keep one
        // test's value from reaching the next.
        ApiServer.setUpdateVersion(0);
    }

    /** Opens home and runs the service it started; returns home once the service has broadcast */
    private Activity homeAfterUpdateCheck() {
        Activity home = AppDriver.open(new Intent("xf.shopping.intent.HOMESEARCH"));
        // The home screen must have started the message service; its intent is reused so the
        // service runs as the system would run it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("xf.shopping.service.MESSAGE_SERVICE", started.getAction());
        // Create, then startCommand with flags 0 and start id 1, is the lifecycle order the system
        // would follow.
        Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        // The check is asynchronous; the message broadcast marks that it has finished.
        AppDriver.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
            .anyMatch(i -> "com.baidu.android.benben.intent.MESSAGE".equals(i.getAction())));
        return home;
    }

    private static void confirmUpgrade(Activity home) {
        // The dialog appears only after the check has answered, so the test waits for it before
        // clicking the positive button.
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.app_update_msg), shadowOf(ask).getMessage().toString());
        AppDriver.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Activity home = homeAfterUpdateCheck();

        confirmUpgrade(home);
        // After a successful download home must finish, and an install intent for the saved file
        // must have been started.
        AppDriver.waitFor(home::isFinishing);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The written file must match stubs/update.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/update.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void failedDownloadShowsToastAndStays() {
        // a folder in the APK's place: the file cannot be written
        apk.mkdirs();
        // The check itself still runs; only writing the file must fail.
        Activity home = homeAfterUpdateCheck();

        confirmUpgrade(home);
        AppDriver.waitFor(() -> home.getString(R.string.download_apk_file_fail)
            .equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(home.isFinishing());
        // A failed download must start no install screen and leave home open.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void versionNotNewerThanTheAppsAsksNothing() {
        // the same as the manifest's versionCode
        ApiServer.setUpdateVersion(1);
        homeAfterUpdateCheck();
        // 100 ms gives any dialog time to appear before its absence is checked.
        AppDriver.idle(100);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Created offline, the service checks when it is started again with message_action "0". */
    @Test
    public void startWithCheckActionOffersNewerVersion() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the offline creation has been
        // checked.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity home = AppDriver.open(new Intent("xf.shopping.intent.HOMESEARCH"));
        Intent started = shadowOf(app).getNextStartedService();
        // The service is only created, while offline, with no start command, and no dialog may
        // follow.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, started).create();
        AppDriver.idle(100);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Restarted with a copy of the home intent carrying message_action "0", the service must
        // check again now that the network is back.
        service.withIntent(new Intent(started).putExtra("message_action", "0")).startCommand(0, 1);
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.app_update_msg),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
