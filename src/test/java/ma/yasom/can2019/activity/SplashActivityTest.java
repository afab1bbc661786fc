/*
 * Runs the app's start under Robolectric with native graphics. With every permission granted and
 * the test backend up, the splash must finish and start MainActivity. That screen is built from
 * the same intent, waited on until recent matches show, and drawn to target/main-screen.png. A
 * second test leaves the storage permissions denied and checks that the splash asks for them
 * again, rather than finishing, when the user can still be asked.
 */
package ma.yasom.can2019.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;

/**
 * The app's start. The splash loads the settings from the backend and opens the main
 * screen; its picture is written to target/main-screen.png (the README's start command). Denied
 * permissions are asked for again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Test
    public void splashOpensMainScreenWithHome() throws Exception {
        // Starting the backend also sets the can2019.backend property that gives the app its
        // address.
        Backend.start();
        // All four permissions are granted, so the splash has nothing to request and goes on to
        // load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishing marks that it has started the next screen.
        Backend.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not launch the started intent, so MainActivity is built from it here,
        // which carries its extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The list may be absent until the home screen is in place, so null counts as not ready.
        Backend.await(() -> {
            RecyclerView recent = main.findViewById(R.id.rcvRecentMatches);
            return recent != null && recent.getChildCount() > 0;
        });
        assertEquals("Home", main.getSupportActionBar().getTitle());

        View screen = main.getWindow().getDecorView();
        // The decor view gets its size from setup; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // FileOutputStream needs the target directory to exist already; nothing here creates it.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + main.getSupportActionBar().getTitle());
    }

    @Test
    public void deniedPermissionsThatCanBeAskedAgainAreAskedOnceMore() {
        // Only the phone and account permissions are granted, which leaves both storage
        // permissions missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash asks for exactly the two storage permissions, in this order.
        assertArrayEquals(storage, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        for (String permission : storage) {
            // With a rationale shown, the user has not chosen to stop being asked, so asking again
            // is allowed.
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // Both storage requests come back denied.
        splash.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same two permissions are requested once more, and the splash stays open.
        assertArrayEquals(storage, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertFalse(splash.isFinishing());
    }
}
