/*
 * Lets the user take a photo with the camera app or pick one from the gallery, then optionally
 * crops and compresses it and returns a Uri to the caller under the "data" extra. handleIntent
 * reads the modes, and initViews checks runtime permissions and, for action 1 or 2, clicks the
 * album or camera button itself. openCamera, openAlbum and cropImage launch other apps with
 * request codes 2, 3 and 4, and onActivityResult chains their results: pick or capture, then crop
 * if enabled, then compress on a worker thread through handleImageResult, whose Handler message
 * finishes the activity. The Uri fields and mode values go into the saved state so this chain
 * survives the activity being recreated while another app is in front.
 */
package com.dorvavo.framework.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvavo.framework.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppUtils2;
import unnamed.ScreenInfo;
import unnamed.StorageUtils;
import unnamed.StringUtils;

/**
 * Photo chooser
 *
 */
public class PhotoChooserActivity extends BaseActivity
{
    public Uri mCropUri, mCropFileUri, mCameraUri, mCameraFileUri;
    /**
     * 1 opens the album and 2 the camera automatically once permissions are granted; 0 leaves the
     * chooser buttons on screen and also keeps the activity open when another app returns without
     * RESULT_OK.
     */
    public int mAction;
    public View rootView;
    public Button btnCamera, btnAlbum, btnCancel;

    //Mode
    public int mCropWidth = 500, mCropHeight = 500, mAspectX = 1, mAspectY = 1;
    /**
     * The compress width and height bound the decode sample size in compressImage, and
     * compressFileSize is the byte size the JPEG quality loop tries to get under (500 * 1024 =
     * 512000 by default).
     */
    public int mCompressWidth, mCompressHeight, compressFileSize = 500 * 1024;
    public boolean mCrop, mCompress;

    /**
     * Created on the first handleImageResult and reused after that; it cannot be cancelled, so the
     * user waits until the worker thread posts its result.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Overriding getLayoutId changes the layout inflated here; getDialogLayoutId likewise
        // supplies the progress dialog's content.
        setContentView(getLayoutId());
    }

    public int getLayoutId()
    {
        return R.layout.activity_photochooser;
    }

    public int getDialogLayoutId()
    {
        return R.layout.view_compress;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // onActivityResult needs these Uris after the camera, gallery or crop app returns, so they
        // must survive the activity being destroyed meanwhile; a null Uri is not written, and
        // onRestoreInstanceState then leaves that field unchanged.
        super.onSaveInstanceState(outState);
        //Uris
        if (mCropUri != null)
            outState.putString("uricrop", mCropUri.toString());
        if (mCropFileUri != null)
            outState.putString("uricrop_f", mCropFileUri.toString());
        if (mCameraUri != null)
            outState.putString("uricamera", mCameraUri.toString());
        if (mCameraFileUri != null)
            outState.putString("uricamera_f", mCameraFileUri.toString());
        //Modes
        outState.putBoolean("crop", mCrop);
        outState.putInt("cropwidth", mCropWidth);
        outState.putInt("cropheight", mCropHeight);
        outState.putInt("aspectx", mAspectX);
        outState.putInt("aspecty", mAspectY);
        outState.putBoolean("compress", mCompress);
        outState.putInt("compresswidth", mCompressWidth);
        outState.putInt("compressheight", mCompressHeight);
        outState.putInt("compressfilesize", compressFileSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A touch that no child view consumed cancels the chooser with result code 0.
        cancelAndFinish();
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        //Uris
        String temp = savedInstanceState.getString("uricrop");
        // A missing or empty string leaves the field as it was, so only Uris that
        // onSaveInstanceState wrote are restored.
        if (!TextUtils.isEmpty(temp))
            mCropUri = Uri.parse(temp);
        temp = savedInstanceState.getString("uricrop_f");
        if (!TextUtils.isEmpty(temp))
            mCropFileUri = Uri.parse(temp);
        temp = savedInstanceState.getString("uricamera");
        if (!TextUtils.isEmpty(temp))
            mCameraUri = Uri.parse(temp);
        temp = savedInstanceState.getString("uricamera_f");
        if (!TextUtils.isEmpty(temp))
            mCameraFileUri = Uri.parse(temp);
        //Modes
        mCrop = savedInstanceState.getBoolean("crop", mCrop);
        // Each mode falls back to the field's current value when its key is absent from the
        // bundle.
        mCropWidth = savedInstanceState.getInt("cropwidth", mCropWidth);
        mCropHeight = savedInstanceState.getInt("cropheight", mCropHeight);
        mAspectX = savedInstanceState.getInt("aspectx", mAspectX);
        mAspectY = savedInstanceState.getInt("aspecty", mAspectY);
        mCompress = savedInstanceState.getBoolean("compress", mCompress);
        mCompressWidth = savedInstanceState.getInt("compresswidth", mCompressWidth);
        mCompressHeight = savedInstanceState.getInt("compressheight", mCompressHeight);
        compressFileSize = savedInstanceState.getInt("compressfilesize", compressFileSize);
    }

    @Override
    public void bindViews()
    {
        // findViewById returns null for ids absent from the layout, and initListeners skips any
        // such null view.
        rootView = findViewById(R.id.root);
        btnCamera = (Button) findViewById(R.id.btncamera);
        btnAlbum = (Button) findViewById(R.id.btnalbum);
        btnCancel = (Button) findViewById(R.id.btncancel);
    }

    /**
     * Cưỡng bức thực hiện 1 sự kiện của button
     */
    public void triggerModeButton()
    {
        // Clicking the button runs the same listener as a user tap; the root view is then hidden
        // so only the launched app is seen. Any other action leaves the chooser visible.
        switch (mAction)
        {
            case 1:
                btnAlbum.performClick();
                rootView.setVisibility(View.GONE);
                break;
            case 2:
                btnCamera.performClick();
                rootView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hasCloseAnimation()
    {
        return true;
    }

    @Override
    public void handleIntent(Intent intent)
    {
        // Missing extras keep defaults: crop off, a 500x500 crop with 1:1 aspect, compression on,
        // compression bounds 1.5 times the screen size (a 1080-pixel-wide screen gives 1620) and
        // the 512000-byte size target.
        mAction = intent.getIntExtra("action", 0);
        //Crop
        mCrop = intent.getBooleanExtra("crop", false);
        mCropWidth = intent.getIntExtra("cropwidth", mCropWidth);
        mCropHeight = intent.getIntExtra("cropheight", mCropHeight);
        mAspectX = intent.getIntExtra("aspectx", mAspectX);
        mAspectY = intent.getIntExtra("aspecty", mAspectY);
        //Compress
        mCompress = intent.getBooleanExtra("compress", true);
        mCompressWidth = intent
                .getIntExtra("compresswidth", (int) (ScreenInfo.getInstance().screenWidth * 1.5));
        mCompressHeight = intent.getIntExtra("compressheight",
                (int) (ScreenInfo.getInstance().screenHeight * 1.5));
        compressFileSize = intent.getIntExtra("compressfilesize", compressFileSize);
    }

    /**
     * Mở camera
     */
    public void openCamera()
    {
        try
        {//Tạo file lưu hình chụp
            // Only a File object is made here; the camera app writes the picture into this path in
            // the pic directory.
            File dataFile = new File(getPicDirectory(), createPhotoFileName());
            //Intent
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                mCameraFileUri = Uri.fromFile(dataFile);
                fileUri = FileProvider.getUriForFile(PhotoChooserActivity.this, this.getPackageName() + ".fileProvider", dataFile);
            } else
            {
                mCameraFileUri = Uri.fromFile(dataFile);
                fileUri = Uri.fromFile(dataFile);
            }
            mCameraUri = fileUri;
            Intent itCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            itCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            itCamera.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // Request code 2 routes the result to the camera case of onActivityResult; any
            // exception, such as no camera app being present, is only printed and the activity
            // stays open.
            startActivityForResult(itCamera, 2);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Mở thư viện ảnh
     */
    public void openAlbum()
    {
        try
        {
            Intent itAlbum = new Intent(Intent.ACTION_PICK, null);
            itAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 3 routes the picked image to the gallery case; if no app handles
            // ACTION_PICK the exception is printed and nothing else happens.
            startActivityForResult(itAlbum, 3);
        } catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Crop 1 ảnh
     *
     * @param uri: link ảnh gốc
     */
    public void cropImage(Uri uri)
    {
        //Intent
        Intent itCrop = new Intent("com.android.camera.action.CROP");
        itCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        itCrop.putExtra("noFaceDetection", true);
        // return-data false asks the crop app to write its output to the EXTRA_OUTPUT file set
        // below rather than send a bitmap back in the result intent.
        itCrop.putExtra("return-data", false);
        itCrop.putExtra("scale", true);
        itCrop.putExtra("crop", "true");
        itCrop.setDataAndType(uri, "image/*");
        // A zero or negative aspect value leaves that extra out altogether.
        if (mAspectX > 0)
            itCrop.putExtra("aspectX", mAspectX);
        if (mAspectY > 0)
            itCrop.putExtra("aspectY", mAspectY);
        itCrop.putExtra("outputX", mCropWidth);
        itCrop.putExtra("outputY", mCropHeight);
        // Grants the crop app read and write access to the source Uri, which is needed when it is
        // a FileProvider or media store content Uri.
        itCrop.setFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //Tạo file lưu hình đã crop
        File dataFile = new File(getPicDirectory(), createCropFileName());
        //Uri
        if (Build.VERSION.SDK_INT >= 24)
        {
            mCropFileUri = Uri.fromFile(dataFile);
            // On MIUI the crop target is addressed through the media store: an existing row whose
            // DATA column equals the file path is reused, otherwise a new row is inserted, and
            // mCropUri becomes that content Uri. Other systems from API 24 get a FileProvider Uri.
            if (AppUtils2.isMiui())
            {
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                        new String[]{dataFile.getAbsolutePath()}, null);
                if (cursor != null && cursor.moveToFirst())
                {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    mCropUri = Uri.withAppendedPath(baseUri, "" + id);
                } else
                {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, dataFile.getAbsolutePath());
                    mCropUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            } else
            {
                mCropUri = FileProvider.getUriForFile(PhotoChooserActivity.this, this.getPackageName() + ".fileProvider", dataFile);
            }
        } else
        {
            mCropFileUri = Uri.fromFile(dataFile);
            mCropUri = Uri.fromFile(dataFile);
        }
        itCrop.putExtra(MediaStore.EXTRA_OUTPUT, mCropFileUri);
        //Open intent
        startActivityForResult(itCrop, 4);
    }

    public void handleImageResult(final Uri uri, final Uri oUri)
    {
        if (progressDialog == null)
        {
            // The dialog content fills the window, and it ignores both back presses and taps
            // outside it.
            View view = LayoutInflater.from(PhotoChooserActivity.this).inflate(getDialogLayoutId(), null);
            progressDialog = new Dialog(PhotoChooserActivity.this, R.style.MDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        progressDialog.show();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Uri resultUri = uri;
                // compressImage returns null when the bitmap cannot be decoded or the output file
                // cannot be written; the original uri is then passed back and no file is deleted.
                Uri temp = compressImage(getBaseContext(), uri);
                //Xóa dữ liệu nếu nén được ảnh
                if (temp != null)
                {
                    resultUri = temp;
                    try
                    {
                        StorageUtils.deleteFile(uri.getPath());
                        StorageUtils.deleteFile(oUri.getPath());
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }
                // mHandler was created on the thread that built the activity, the main thread, so
                // dismissing the dialog and finishing run on the UI thread.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = resultUri;
                mHandler.sendMessage(msg);
            }
        }

        ).start();
    }

    /**
     * nén 1 ảnh
     *
     * @param context: context đang gọi hàm
     * @param uri:     link ảnh gốc
     * @return: link ảnh đã nén
     */
    public Uri compressImage(Context context, Uri uri)
    {
        // Works in three steps: read the EXIF rotation, decode a downsampled bitmap, then
        // re-encode it as JPEG with falling quality until it fits compressFileSize, writing the
        // bytes to a new compress*.jpg file in the pic directory. If the rotation lookup fails,
        // degree stays 0 and the image is not rotated.
        float maxWidth = mCompressWidth;
        float maxHeight = mCompressHeight;
        Uri resultUri = null;
        Bitmap result = null;
        int degree = 0;
        try
        {
            degree = AppUtils2.readOrientation(AppUtils2.getFilePathFromUri(context, uri));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        InputStream is = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions and consumes the stream, so the image is
            // opened a second time for the real decode.
            options.inJustDecodeBounds = true;
            is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);

            int destWidth = options.outWidth, destHeight = options.outHeight;
            int scaleSize = 1;
            // The sample size compares the longer side with its own limit: a 4000x3000 photo with
            // maxWidth 1620 gives (int)(4000 / 1620) = 2. A square image, or one within its limit,
            // keeps 1, and a zero or negative result is raised to 1.
            if (destWidth > destHeight && destWidth > maxWidth)
            {
                scaleSize = (int) (options.outWidth / maxWidth);
            } else if (destWidth < destHeight && destHeight > maxHeight)
            {
                scaleSize = (int) (options.outHeight / maxHeight);
            }
            if (scaleSize <= 0)
            {
                scaleSize = 1;
            }
            options.inJustDecodeBounds = false;
            // BitmapFactory rounds inSampleSize down to a power of two, so a scaleSize of 3
            // decodes like 2.
            options.inSampleSize = scaleSize;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[32 * 1024];
            //Reload Photo
            if (is != null)
            {
                is.close();
            }
            is = context.getContentResolver().openInputStream(uri);
            // result stays null if either decode fails; the finally block closes whichever stream
            // is still open.
            result = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        // Only a positive EXIF rotation is applied, turning the decoded pixels so the re-encoded
        // JPEG shows upright without relying on orientation metadata.
        if (degree > 0)
        {
            result = AppUtils2.applyOrientation(result, degree);
        }
        if (result != null)
        {
            long fileSize = compressFileSize;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            Bitmap.CompressFormat format = null;

            format = Bitmap.CompressFormat.JPEG;
            result.compress(format, quality, out);

            // Quality falls by 10 from 100 down to 10, then by 1, so the sequence is 100, 90, ...,
            // 10, 9, ..., 1; if the output is still over the limit at 1 the loop stops and keeps
            // that last encode. The stream is reset before each encode so only the newest attempt
            // is measured.
            while (out.toByteArray().length > fileSize)
            {
                if(quality <= 10){
                    quality -= 1;
                    if(quality <= 0){
                        break;
                    }
                }else{
                    quality -= 10;
                }
                // Resetting the ByteArrayOutputStream before writing again
                out.reset();
                result.compress(format, quality, out);
            }

            byte[] imgData = out.toByteArray();

            File outFile = new File(getPicDirectory(), createCompressFileName());
            String outPath = outFile.getPath();
            // resultUri stays null if the write fails, which makes handleImageResult return the
            // original image; the bitmap is recycled in both cases.
            if (StorageUtils.writeBytes(imgData, outPath))
            {
                resultUri = Uri.fromFile(outFile);
            }
            if (!result.isRecycled())
            {
                result.recycle();
            }
        }
        return resultUri;
    }

    /**
     * Only message 1 is handled: it dismisses the progress dialog and finishes with the resulting
     * Uri in the "data" extra, leaving the extra out when the Uri is null.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                    Intent data = new Intent();//Dữ liệu trả về từ intent
                    if (msg.obj != null)
                    {
                        data.putExtra("data", (Uri) msg.obj);
                    }
                    finishWithData(data);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick, capture or crop ends the activity only when it was started
        // in action 1 or 2; with action 0 the chooser stays up for another try.
        if (resultCode != RESULT_OK)
        {
            if (mAction != 0)
            {
                finish();
            }
            return;
        }

        switch (requestCode)
        {
            case 3:
            {
                // Gallery result: the picked Uri goes to crop first when enabled, otherwise to
                // compression, otherwise straight back to the caller.
                Uri selectedImageUri = null;
                if (data != null)
                {
                    if (data.getData() != null)
                    {
                        selectedImageUri = data.getData();
                    }
                }
                //Kiem tra uri
                if (selectedImageUri != null && selectedImageUri != null)
                {
                    //Crop
                    if (mCrop)
                    {
                        cropImage(selectedImageUri);
                    } else if (mCompress)
                    {
                        handleImageResult(selectedImageUri, selectedImageUri);
                    } else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("data", selectedImageUri);
                        finishWithResultData(intent);
                    }
                }
            }
            break;
            case 2:
            {
                //Kiem tra uri
                if (mCameraUri != null && mCameraFileUri != null)
                {
                    //Crop
                    if (mCrop)
                    {
                        cropImage(mCameraUri);
                    } else if (mCompress)
                    {
                        handleImageResult(mCameraUri, mCameraFileUri);
                    } else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("data", mCameraFileUri);
                        finishWithResultData(intent);
                    }
                }
            }
            break;
            case 4:
            {
                // The camera original is only a crop source, so once cropping succeeds its file is
                // deleted whenever the camera fields are set.
                if (mCameraUri != null)
                {
                    StorageUtils.deleteFile(mCameraUri.getPath());
                }
                if (mCameraFileUri != null)
                {
                    StorageUtils.deleteFile(mCameraFileUri.getPath());
                }
                //Kiem tra uri
                if (mCompress)
                {
                    if (AppUtils2.isMiui())
                    {
                        mCropUri = FileProvider.getUriForFile(PhotoChooserActivity.this,
                                this.getPackageName() + ".fileProvider", new File(mCropFileUri.getPath()));
                    }
                    handleImageResult(mCropUri, mCropFileUri);
                } else
                {
                    Intent intent = new Intent();
                    intent.putExtra("data", mCropFileUri);
                    finishWithFileData(intent);
                }
            }
            break;

            default:
                break;
        }
    }

    public boolean checkPermissions()
    {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE};
        List<String> deniedPermissions = new ArrayList<String>();
        for (String permission : permissions)
        {
            // Every permission not yet granted is collected, and all of them are requested
            // together under code 1213; a false return means the work resumes in
            // onRequestPermissionsResult.
            boolean canRequest = ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
            if (canRequest)
            {
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                deniedPermissions.add(permission);
            }
        }

        if (deniedPermissions.size() > 0)
        {
            String[] requests = new String[deniedPermissions.size()];
            deniedPermissions.toArray(requests);
            ActivityCompat.requestPermissions(this, requests, 1213);
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public void initViews()
    {
        // With every permission already granted, the automatic action starts at once; otherwise it
        // waits for the permission result.
        if (checkPermissions())
        {
            triggerModeButton();
        }
    }

    @Override
    public void initListeners()
    {
        if (rootView != null)
        {
            // Tapping the background or Cancel just finishes, which leaves the result at the
            // default RESULT_CANCELED.
            rootView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
        if (btnCamera != null)
        {
            btnCamera.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openCamera();
                }
            });
        }
        if (btnAlbum != null)
        {
            btnAlbum.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openAlbum();
                }
            });
        }
        if (btnCancel != null)
        {
            btnCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 1213:
                boolean isCancel = false;
                // One denied permission finishes the activity, and only a full grant starts the
                // automatic action; an empty permissions array also counts as granted.
                for (int i = 0; i < permissions.length; i++)
                {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    {
                        isCancel = true;
                        break;
                    }
                }

                if (isCancel)
                {
                    finish();
                } else
                {
                    triggerModeButton();
                }
                break;
            default:
                break;
        }
    }

    /**
     * All three success paths use result code 1, which equals Activity.RESULT_FIRST_USER and not
     * RESULT_OK, so callers must test for 1; cancelAndFinish uses 0, RESULT_CANCELED.
     */
    public void finishWithResultData(Intent data)
    {
        setResult(1, data);
        finish();
    }

    public void finishWithData(Intent data)
    {
        setResult(1, data);
        finish();
    }

    public void finishWithFileData(Intent data)
    {
        setResult(1, data);
        finish();
    }

    public void cancelAndFinish()
    {
        setResult(0);
        finish();
    }

    /**
     * Reads the Uri a finished chooser put under "data"; a null intent or an extra of another type
     * throws inside the try and yields null.
     */
    public static Uri getDataUri(Intent data)
    {
        Uri uri = null;
        try
        {
            uri = (Uri) data.getParcelableExtra("data");
            if (uri != null)
            {
                return uri;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String getPicDirectory()
    {
        // Makes sure the pic folder under the app storage path exists before files are created in
        // it; the returned path ends with a separator.
        String dirPath = StorageUtils.getStoragePath() + File.separator + "pic" + File.separator;
        File dir = new File(dirPath);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dirPath;
    }

    public String createCropFileName()
    {
        // In this pattern the six s letters form one seconds field zero-padded to six digits (45
        // seconds prints as 000045), so names differ only from one second to the next; the crop,
        // picture and compress prefixes keep the three kinds of file apart.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssssss");
        return StringUtils.newBuilder("crop")
                .append(dateFormat.format(new Date()))
                .append(".jpg")
                .toString();
    }

    public String createPhotoFileName()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssssss");
        return StringUtils.newBuilder("picture")
                .append(dateFormat.format(new Date()))
                .append(".jpg")
                .toString();
    }

    public String createCompressFileName()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssssss");
        return StringUtils.newBuilder("compress")
                .append(dateFormat.format(new Date()))
                .append(".jpg")
                .toString();
    }
}
