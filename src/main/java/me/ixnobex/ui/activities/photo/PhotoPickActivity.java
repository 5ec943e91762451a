/*
 * Runs the photo-picking flow: openPicker asks for camera permission on Android M and later, then
 * shows a dialog offering camera or gallery. The result from either source is forwarded to
 * CropImageActivity, and the cropped base64 JPEG it returns is handed to the PhotoSelectListener.
 * imageUri carries the camera output file from launching the camera to receiving its result, and
 * is saved with instance state so that link survives recreation of the activity.
 */
package me.ixnobex.ui.activities.photo;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;

import me.ixnobex.R;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.photo.mvp.PhotoPickerView;
import me.ixnobex.utils.Logger;

public class PhotoPickActivity extends BaseActivity implements PhotoPickerView {

  private static final int REQUEST_PICK_GALLERY = 7919;
  private static final int REQUEST_CROP = 0x22B9;
  protected Uri imageUri;
  private Dialog chooserDialog;
  /**
   * Must be set through setListener before a crop result arrives, since handleActivityResult calls
   * it without a null check.
   */
  PhotoSelectListener listener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void openPicker() {
    try {
      // Below M the permission is granted at install time, so the dialog opens directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        requestCameraPermission();
      } else {
        showChooserDialog();
      }
    } catch (IllegalStateException e) {
      Logger.logException(e);
    }
  }

  @Override
  public void setListener(PhotoSelectListener listener) {
    this.listener = listener;
  }

  private void showChooserDialog() {
    try {
      chooserDialog = new Dialog(PhotoPickActivity.this);
      chooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      chooserDialog.setContentView(R.layout.dialog_image_choose);
      final ImageView imagePhoto = (ImageView) chooserDialog.findViewById(R.id.imageViewImagePhoto);
      final ImageView imageGallery = (ImageView) chooserDialog
          .findViewById(R.id.imageViewImageGallery);

      imagePhoto.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          chooserDialog.dismiss();
          launchCamera();
        }
      });

      imageGallery.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          chooserDialog.dismiss();
          launchGallery();
        }
      });

      // Clearing the field on any dismiss lets onBackPressed tell whether the dialog is still
      // showing.
      chooserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          chooserDialog = null;
        }
      });

      chooserDialog.show();
      chooserDialog.setCanceledOnTouchOutside(true);
    } catch (Exception e) {
      Logger.logError("errorEditPhotoFragment", e);
    }
  }

  private void launchCamera() {
    Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Does nothing when no installed app can handle image capture.
    if (intentPhoto.resolveActivity(getPackageManager()) != null) {
      File notionedFolder = new File(Environment.getExternalStorageDirectory() + "/NotiOne");
      if (!notionedFolder.exists()) {
        notionedFolder.mkdir();
      }
      File mediaFolder = new File(Environment.getExternalStorageDirectory() + "/NotiOne/.nomedia");
      if (!mediaFolder.exists()) {
        mediaFolder.mkdir();
      }
      File photoFile = createImageFile(mediaFolder);
      // The camera app gets a content URI from the FileProvider plus write permission, while
      // imageUri keeps a file URI to the same file for the crop screen.
      intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
      intentPhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      imageUri = Uri.fromFile(photoFile);
      // Request code 3 is also used for the permission request; the two arrive through different
      // callbacks.
      startActivityForResult(intentPhoto, 3);
    }
  }

  private void launchGallery() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    startActivityForResult(intent, REQUEST_PICK_GALLERY);
  }

  @Override
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Camera and gallery results both feed the crop screen; the camera path reads the file kept in
    // imageUri, the gallery path reads the URI returned in data.
    if (requestCode == 3) {
      if (resultCode == RESULT_OK) {
        startActivityForResult(
            new Intent(PhotoPickActivity.this, CropImageActivity.class)
                .putExtra(CropImageActivity.EXTRA_IMAGE_URI, imageUri), REQUEST_CROP);
      }
    } else if (requestCode == REQUEST_PICK_GALLERY) {
      if (resultCode == RESULT_OK) {
        startActivityForResult(
            new Intent(PhotoPickActivity.this, CropImageActivity.class)
                .putExtra(CropImageActivity.EXTRA_IMAGE_URI, data.getData()), REQUEST_CROP);
      }
    } else if (requestCode == REQUEST_CROP) {
      if (resultCode == RESULT_OK) {
        String base64Image = data.getStringExtra(CropImageActivity.EXTRA_CROP_BITMAP);
        listener.onImageSelected(base64Image);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // While the chooser is open, back closes only the dialog.
    if (chooserDialog != null) {
      chooserDialog.dismiss();
    } else {
      super.onBackPressed();
    }

  }

  private File createImageFile(File storageDir) {
    // The name is the seconds since the epoch followed by Pic.jpg.
    String timeStamp = (System.currentTimeMillis() / 1000) + "";
    String imageFileName = timeStamp + "Pic" + ".jpg";
    return new File(storageDir.getPath(), imageFileName);
  }

  private void requestCameraPermission() {
    if (ActivityCompat.checkSelfPermission(this,
        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.CAMERA},
            3);
      }
    } else {
      showChooserDialog();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saving imageUri before the camera app runs keeps the capture path if this activity is
    // recreated in the meantime.
    outState.putParcelable("imageUri", imageUri);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    imageUri = savedInstanceState.getParcelable("imageUri");
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // Opens the chooser only when the camera permission was granted; a denial ends the flow.
    if (3 == requestCode &&
        grantResults.length > 0 &&
        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      showChooserDialog();
    }
  }
}
