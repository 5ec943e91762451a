package me.ixnobex.device;

import static me.ixnobex.Host.EMAIL;
import static me.ixnobex.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.device.edit.DeviceEditActivity;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DragItemRecyclerView;
import me.ixnobex.ui.activities.device.pair.chosedevice.ChooseDeviceActivity;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;
import me.ixnobex.ui.activities.photo.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Adding a tag (behind a confirmed e-mail) and the edit screen: rename, photo (gallery, camera), delete. */
@RunWith(RobolectricTestRunner.class)
public class EditTest {

    private static final String UUID = "0c9b2f1e-5a3d-4f0e-9d7b-2b8e4a6c1d01";
    private StubServers servers;
    private StubStore.Tag keys;

    @Before
    public void setUp() throws Exception {
        servers = new StubServers().start();
        servers.addAccount(EMAIL, Host.PASSWORD);
        keys = servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1));
        keys.name = "Keys";
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:02", UUID, 1, 2)).name = "Bike";
    }

    @After
    public void tearDown() {
        Host.closeAll();
        servers.stop();
    }

    private static DeviceListActivity openList(Intent start) {
        DeviceListActivity list = Host.open(DeviceListActivity.class, start);
        waitFor("the cards", () -> cards(list) != null && cards(list).getChildCount() == 2);
        return list;
    }

    private static RecyclerView cards(Activity list) {
        return Host.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
    }

    @Test
    public void addingATagWaitsForTheConfirmedEmailThenOpensPairing() {
        Intent start = Host.signInAndLaunch();
        SessionManager.updateUser(EMAIL, Host.PASSWORD, 1, null, false);
        servers.store().account(EMAIL).emailConfirmed = false;
        BluetoothAdapter.getDefaultAdapter().enable();
        DeviceListActivity list = openList(start);

        Dialog before = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.fab).performClick();
        waitFor("the confirm-your-e-mail bubble", () -> ShadowDialog.getLatestDialog() != before);
        assertNull(shadowOf(list).getNextStartedActivity());

        servers.confirmEmail(EMAIL);
        list.findViewById(R.id.fab).performClick();
        waitFor("the pairing screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(ChooseDeviceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private DeviceEditActivity openEdit() {
        DeviceListActivity list = openList(Host.signInAndLaunch());
        cards(list).getChildAt(1).performClick();
        DeviceProfileActivity profile = Host.next(DeviceProfileActivity.class);
        waitFor("the profile", () -> profile.findViewById(R.id.imageButtonEdit) != null);
        profile.findViewById(R.id.imageButtonEdit).performClick();
        return Host.next(DeviceEditActivity.class);
    }

    @Test
    public void renameAndNewPhotoReachTheServer() throws IOException {
        DeviceEditActivity edit = openEdit();
        EditText name = (EditText) edit.findViewById(R.id.editTextName);
        assertEquals("Keys", name.getText().toString());
        name.setText("House keys");
        edit.findViewById(R.id.buttonSave).performClick();
        waitFor("the edit screen to close", edit::isFinishing);
        assertEquals("House keys", servers.store().tag(keys.id).name);
        assertEquals("House keys", ((Beacon) shadowOf(edit).getResultIntent().getSerializableExtra(Beacon.EXTRA_NAME)).getName());

        // A new photo: camera button, gallery, crop, save.
        DeviceEditActivity again = openEdit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        again.findViewById(R.id.fabCamera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewImageGallery).performClick();
        Intent gallery = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture()));

        Intent cropIntent = shadowOf(again).peekNextStartedActivityForResult().intent;
        CropImageActivity crop = Host.next(CropImageActivity.class);
        crop.findViewById(R.id.save_avatar_fab).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(again).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor("the photo on the server", () -> servers.store().tag(keys.id).photoBlob != null);
        assertEquals((byte) 0xFF, servers.store().tag(keys.id).photoBlob[0]);
        assertEquals((byte) 0xD8, servers.store().tag(keys.id).photoBlob[1]);
        assertEquals("House keys", servers.store().tag(keys.id).name);
    }

    @Test
    public void theCameraWritesThePhotoThroughTheAppsFileProviderForTheCropScreen() throws IOException {
        DeviceEditActivity edit = openEdit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        edit.findViewById(R.id.fabCamera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewImagePhoto).performClick();

        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        try (OutputStream out = edit.getContentResolver().openOutputStream(output)) {   // the camera app's picture
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        CropImageActivity crop = Host.next(CropImageActivity.class);
        Uri photo = crop.getIntent().getParcelableExtra(CropImageActivity.EXTRA_IMAGE_URI);
        assertEquals(3, new File(photo.getPath()).length());
    }

    @Test
    public void deleteRemovesTheTagFromTheServer() {
        DeviceEditActivity edit = openEdit();
        edit.findViewById(R.id.buttonRemove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the edit screen to close", edit::isFinishing);
        assertNull(servers.store().tag(keys.id));
        assertNotNull(servers.store().tagByMac("AA:BB:CC:00:00:02"));
    }

    /** A picture in the phone's storage, as the gallery hands it back. */
    private static Uri picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
