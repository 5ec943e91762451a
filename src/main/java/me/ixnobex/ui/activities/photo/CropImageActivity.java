/*
 * Lets the user crop and rotate an image given by URI, then returns it to the caller as a base64
 * JPEG string. onCreate decodes the image at half resolution into the crop view; the save button
 * crops, scales to fit a 250-pixel square, encodes at quality 98 and, if the base64 text is larger
 * than the limit, re-encodes at a lower quality before finishing with RESULT_OK. Back returns
 * RESULT_CANCELED with an empty string.
 */
package me.ixnobex.ui.activities.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Base64;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import me.ixnobex.R;
import me.ixnobex.utils.Logger;

public class CropImageActivity extends Activity {

  private CropImageView cropImageView;
  private Uri imageUri;
  public static String EXTRA_IMAGE_URI = "image_uri";
  public static String EXTRA_CROP_BITMAP = "crop_bitmap";
  /**
   * Limit on the base64 text length in bytes, here 204800.
   */
  public static final int MAX_IMAGE_BYTES = 1024 * 200;
  public static final int TARGET_WIDTH = 250;
  private static final int ROTATE_STEP = 90;
  /**
   * Grows by 90 per tap without wrapping, so it reads 90, 180, 270, 360 and onward.
   */
  private int rotation = 0;
  public static Bitmap croppedBitmap;
  private String base64Image;
  private Intent result = new Intent();
  private FloatingActionButton saveFab;
  private FloatingActionButton rotateFab;

  private View.OnClickListener saveClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        croppedBitmap = cropImageView.getCroppedImage();
      } catch (Exception e) {
        Logger.debug(e.getMessage());
      }

      if (croppedBitmap != null) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        croppedBitmap = scaleBitmap(croppedBitmap, TARGET_WIDTH, true);
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 98, baos);
        // NO_WRAP keeps the base64 text on one line with no inserted newlines.
        base64Image = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        if (compressIfTooLarge(base64Image)) {
          result.putExtra(EXTRA_CROP_BITMAP, base64Image);
          setResult(RESULT_OK, result);
          finish();
        }
      }
      if (croppedBitmap != null) {
        croppedBitmap.recycle();
      }
    }
  };

  private View.OnClickListener rotateClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      rotateImage();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_edit_crop_image_layout);
    cropImageView = (CropImageView) findViewById(R.id.cropImageView);
    saveFab = (FloatingActionButton) findViewById(R.id.save_avatar_fab);
    rotateFab = (FloatingActionButton) findViewById(R.id.rotate_fab);
    saveFab.setOnClickListener(saveClickListener);
    rotateFab.setOnClickListener(rotateClickListener);


    if (getIntent() != null && getIntent().hasExtra(EXTRA_IMAGE_URI)) {
      imageUri = (Uri) getIntent().getExtras().get(EXTRA_IMAGE_URI);
      Bitmap bitmap;
      try {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels; for example 4000x3000
        // becomes 2000x1500.
        opts.inSampleSize = 2;
        InputStream in = getContentResolver().openInputStream(imageUri);
        try {
          bitmap = BitmapFactory.decodeStream(in, null, opts);
        } finally {
          if (in != null) {
            in.close();
          }
        }
        cropImageView.setImageBitmap(bitmap);
      } catch (FileNotFoundException e) {
        Logger.logException(e);
      } catch (Exception e) {
        Logger.logException(e);
      }

    }

  }

  private void rotateImage() {
    rotation = rotation + ROTATE_STEP;
    cropImageView.setRotatedDegrees(rotation);
  }

  private boolean compressIfTooLarge(String base64Image) {
    // Measures the base64 text, which is about four thirds the size of the JPEG bytes.
    if (base64Image.getBytes().length > MAX_IMAGE_BYTES) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      croppedBitmap.compress(Bitmap.CompressFormat.JPEG, computeQuality(base64Image.getBytes().length), baos);
      this.base64Image = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
      croppedBitmap.recycle();
    }
    return true;
  }

  // Scales the base quality of 98 down in proportion to how far the size exceeds the limit
  private int computeQuality(int i) {
    // Worked example: text of 409600 bytes gives 204800 * 98 / 409600 = 49; it is only called
    // above the limit, so the result stays below 98.
    return (int)(MAX_IMAGE_BYTES * 98f/i);
  }

  /**
   * Fits the bitmap inside a maxSide square keeping its aspect ratio, and enlarges small images
   * too. Example: 1000x500 with 250 gives scale min(0.25, 0.5) = 0.25 and 250x125; 100x50 gives
   * scale 2.5 and the same 250x125.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, float maxSide, boolean filter) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    float scale = Math.min(maxSide / width, maxSide / height);
    return Bitmap
        .createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), filter);
  }


  @Override
  public void onBackPressed() {
    // The empty string marks no image; PhotoPickActivity reads this extra only on RESULT_OK.
    result.putExtra(EXTRA_CROP_BITMAP, "");
    setResult(RESULT_CANCELED, result);
    super.onBackPressed();
    finish();
  }
}
