/*
 * Press-and-hold video capture screen. Touching the record button posts MSG_BEGIN_RECORD; the
 * handler hides the controls, stamps recordStartTime, starts a one-second progress tick and calls
 * startRecording, which hands the unlocked camera to a MediaRecorder writing an MP4 under the
 * storage path. Lifting the finger, or the recorder's max-duration info, leads to stopRecording.
 * Clips under 2 s are deleted and preview restarts; longer ones play back on the same surface with
 * ok and cancel shown. Ok returns the file Uri as the result, and cancel deletes it. startPreview
 * must run before recording because it sets the video size.
 */
package com.dorvavo.framework.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.framework.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.progressbar.CircleProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.AppUtils2;
import unnamed.AutoFocusRunnable;
import unnamed.FileLogger;
import unnamed.LoopPlaybackListener;
import unnamed.StorageUtils;

/**
 * One instance serves as the record button's touch listener, the surface callback and the
 * recorder's error and info listener, so all these flows share the camera, recorder, player and
 * path fields below.
 */
public class VideoRecorderActivity extends BaseActivity implements View.OnTouchListener, SurfaceHolder.Callback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    public static final String LOG_TAG = VideoRecorderActivity.class.getSimpleName();
    /**
     * Sentinel compared in startRecording: while frameRate still equals it, setVideoFrameRate is
     * skipped. startPreview overwrites frameRate whenever the camera reports preview frame rates.
     */
    private static final int DEFAULT_FRAME_RATE = -1;   // 使用默认帧率

    // 最小录制时间
    private static final int MINIMUM_TIME     = 2000;   // 限定录制视频最短2s
    /**
     * Passed to setMaxDuration and also shown in the tip as whole seconds, so 10000 displays as
     * 10.
     */
    private static final int MAX_VIDEO_LENGTH = 10000;  // 设置最长录制10s

    // 预留一秒用于将最后1s的时间显示到进度条上
    private static final int MAX_VIDEO_LENGTH2 = 9000;

    // 用于ui刷新处理的标识
    private static final int MSG_BEGIN_RECORD = 1;
    /**
     * Despite its name, this message drives the once-per-second progress tick and reschedules
     * itself. resetUi and stopRecording remove it to halt the bar.
     */
    private static final int MSG_STOP_RECORD = 0;
    private static final int MSG_FINISH_RECORD = 2;
    /**
     * Carries the target progress value in arg1. The tick posts 50 of these per second.
     */
    private static final int MSG_REFRESH_PROGRESSBAR = 3;

    // 设置录制帧数
    public int frameRate = DEFAULT_FRAME_RATE;

    @ViewInject public SurfaceView surfaceview;
    @ViewInject public View btncancel;
    @ViewInject public View btnok;
    @ViewInject public ImageView btnswitch;
    @ViewInject public ImageView btnrecord;
    @ViewInject public View btnback;
    @ViewInject public CircleProgressBar pbtime;
    @ViewInject public TextView tvrecordtip;

    /**
     * One holder is shared by camera preview, the recorder's preview display and clip playback. It
     * is reassigned from the surface callbacks.
     */
    public SurfaceHolder surfaceHolder;
    public PowerManager.WakeLock wakeLock;

    /**
     * Non-null only while a finished clip is playing. It is released before a new one is created
     * and when cancel is pressed.
     */
    public MediaPlayer player;
    /**
     * Non-null between startRecording and releaseRecorder. A surviving instance makes
     * startRecording skip configuration and just call start again.
     */
    public MediaRecorder recorder;// 视频录制
    /**
     * Opened lazily through openCamera by startPreview or startRecording, using cameraId.
     * releaseRecorder also releases it, so each new recording cycle reopens it.
     */
    public Camera camera;

    // 录制视频的路径
    public String outputPath;

    // 记录开始录制时间
    public long recordStartTime;

    /**
     * Set by startPreview from the chosen supported video size and read by startRecording. They
     * stay 0 until a preview has succeeded.
     */
    public int videoWidth;  // 录制的视频宽
    public int videoHeight; // 录制的视频高

    /**
     * Becomes true after the first surfaceCreated. Before that, onResume must not start preview
     * because no surface exists yet.
     */
    public boolean previewReady;

    // 当前的摄像机id
    public int cameraId;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initViews() {
        // The bar's max is 9000 rather than the 10000 ms limit. The tick clamps elapsed time to
        // 9000, so the bar is full during the final second.
        pbtime.setMax(MAX_VIDEO_LENGTH2);
        // The tip shows MAX_VIDEO_LENGTH / 1000, which is 10 seconds.
        tvrecordtip.setText(getString(R.string.videorecord_maxtime, MAX_VIDEO_LENGTH / 1000));
        resetUi();
        // 屏幕常亮
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // A bright-screen wake lock keeps the display on while recording. onPause and onDestroy
        // release it, and onResume re-acquires it when the field is null.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
        wakeLock.acquire();
    }

    @Override
    public void initListeners() {
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Switching does nothing without an open camera or on a device with fewer than two
        // cameras. The button is disabled while the old camera is closed and the other one is
        // opened.
        btnswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }

                if (Camera.getNumberOfCameras() < 2) {
                    return;
                }

                btnswitch.setEnabled(false);

                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }

                try {
                    // cameraId is only ever assigned 0 or 1, so this flips it. The id changes only
                    // after Camera.open succeeds.
                    switch (cameraId) {
                        case 0:
                            camera = Camera.open(1);
                            cameraId = 1;
                            break;
                        case 1:
                            camera = Camera.open(0);
                            cameraId = 0;
                            break;
                    }

                    // Locks the newly opened camera before startPreview configures it and attaches
                    // it to the surface.
                    camera.lock();
                    startPreview();
                } catch (Exception e) {
                    if (camera != null) {
                        camera.release();
                    }
                    camera = null;
                }

                // Re-enabled whether or not the switch succeeded.
                btnswitch.setEnabled(true);
            }
        });

        // Ignores taps until a recording has set outputPath. Otherwise it returns the file as the
        // data of the launching intent with RESULT_OK.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(outputPath))
                    return;

                Intent data = getIntent();
                data.setData(Uri.fromFile(new File(VideoRecorderActivity.this.outputPath)));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // Deletes the clip, stops its playback, reopens the camera preview and restores the idle
        // controls.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideoFile(VideoRecorderActivity.this);
                releasePlayer();
                startPreview();
                resetUi();
            }
        });

        btnrecord.setOnTouchListener(this);
        surfaceHolder = surfaceview.getHolder();
        surfaceHolder.addCallback(this);
        // Push-buffer surfaces are what camera preview needs on older platform releases.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this precedes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_videorecorder);
    }

    /**
     * Restores the idle layout, empties the progress bar and cancels any pending progress tick.
     */
    public final void resetUi() {
        btnswitch.setVisibility(View.VISIBLE);
        btnok.setVisibility(View.GONE);
        btncancel.setVisibility(View.GONE);
        tvrecordtip.setVisibility(View.VISIBLE);
        btnrecord.setVisibility(View.VISIBLE);
        btnback.setVisibility(View.VISIBLE);
        pbtime.setProgress(0);
        pbtime.setVisibility(View.GONE);
        handler.removeMessages(MSG_STOP_RECORD);
    }

    /**
     * Opens camera cameraId (0 or, for any other value, 1), then applies continuous-video focus,
     * auto flash, portrait scene and 90° display orientation. It returns true only if every step
     * succeeds; callers treat false as a camera error.
     */
    @SuppressLint("NewApi")
    public final boolean openCamera() {
        try {
            if (cameraId == 0) {
                camera = Camera.open(0);
            } else {
                camera = Camera.open(1);
            }
            camera.lock();

            surfaceHolder = surfaceview.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            Camera.Parameters parameters = camera.getParameters();
            try {
                // Continuous-video focus is applied only when the camera lists it.
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);// 设置持续自动聚焦
                    camera.setParameters(parameters);
                }
            } catch (Exception e) {
                FileLogger.logException(LOG_TAG, e);
                return false;
            }

            try {
                // Flash mode is set without a support check. If setParameters rejects it, the
                // method ends with false.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);// 开启闪光灯，自动模式
                camera.setParameters(parameters);
            } catch (Exception e) {
                FileLogger.logException(LOG_TAG, e);
                return false;
            }

            try {
                if (parameters.getSupportedSceneModes().contains(Camera.Parameters.SCENE_MODE_PORTRAIT)) {
                    parameters.setSceneMode(Camera.Parameters.SCENE_MODE_PORTRAIT);
                }
                // setParameters runs even when portrait is unsupported, re-applying the values set
                // above.
                camera.setParameters(parameters);
            } catch (Exception e) {
                FileLogger.logException(LOG_TAG, e);
                return false;
            }

            try {
                // Rotates the landscape sensor output 90° for the portrait screen.
                camera.setDisplayOrientation(90);// 设置竖屏预览
            } catch (RuntimeException e) {
                FileLogger.logException(LOG_TAG, e);
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            FileLogger.logException(LOG_TAG, e);
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The wake lock released in onPause is re-acquired here.
        if (wakeLock == null) {
            // 重新设置屏幕常亮
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
            wakeLock.acquire();
        }
        // Preview restarts only after the surface has existed once; before that, surfaceCreated
        // starts it.
        if (previewReady) {
            startPreview();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
        releasePlayer();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any recording in progress. releaseRecorder also releases the camera, so resuming
        // reopens it through startPreview.
        releaseRecorder();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
        // Set after the first preview so that later onResume calls restart preview themselves.
        previewReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        // Restarting preview re-chooses sizes for the surface's new dimensions.
        startPreview();
    }

    /**
     * Nothing is freed here; the recorder, camera and player are released from onPause, onDestroy
     * and finish.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 获取最佳的预览分辨率，经处理可适用于视频分辨率.
     *
     * @param height The surfaceview height
     * @param width  The surfaceview width
     * @return The suggest size of the camera preview
     */
    public final Size chooseSize(List<Size> sizes, int height, int width) {
        // The target is surface width over height, compared against size.height / size.width
        // because camera sizes are landscape. For a 1080×1920 surface the target is 0.5625, which
        // a 1280×720 size matches (720/1280).
        double targetRatio = width * 1.0d / height;

        if (sizes == null) {
            // With no list, the fallback is the surface dimensions swapped into landscape. For
            // example, Size(1920, 1080) gives width 1920.
            return camera.new Size(height, width);
        }

        Size optimalSize = null;

        // 第一遍遍用最大尺寸寻找分辨率(同时保证宽高比符合)
        for (Size size : sizes) {
            // The first pass needs an exact double match of ratios and keeps the widest. For
            // example, 1280×720 beats 640×360 at 0.5625.
            double ratio = size.height * 1.0d / size.width;
            //如果找到了分辨率大小及宽高比相同的尺寸就记录下来
            if (ratio == targetRatio) {
                if (optimalSize == null || size.width > optimalSize.width) {
                    optimalSize = size;
                }
            }
        }

        // 第二遍寻找宽高比最接近的尺寸
        if (optimalSize == null) {
            // The second pass keeps the smallest ratio difference. With equal differences the
            // earlier size stays, because the test is strictly less.
            double ratioDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                double ratio = size.height * 1.0d / size.width;
                if (Math.abs(ratio - targetRatio) < ratioDiff) {
                    optimalSize = size;
                    ratioDiff = Math.abs(ratio - targetRatio);
                }
            }
        }

        // Only an empty list leaves nothing chosen, which again yields the swapped surface size.
        if (optimalSize == null) {
            optimalSize = camera.new Size(height, width);
        }
        return optimalSize;
    }

    /**
     * 开始摄像头录制
     */
    private boolean startRecording() {
        // A leftover recorder is simply started again. Otherwise the camera is opened if needed,
        // preview is stopped and the camera is unlocked. The recorder is then configured in the
        // order MediaRecorder requires: sources before the output format, and encoders, file and
        // limits after it, followed by prepare.
        boolean createSuccess = false;
        if (recorder == null) {
            // 第一步：解锁和设置摄像头
            if (this.camera == null && !openCamera()) {
                return false;
            }

            // 显示录制界面
            surfaceview.setVisibility(View.VISIBLE);
            camera.stopPreview();

            recorder = new MediaRecorder();// 创建mediarecorder对象
            // The camera must be unlocked before setCamera so the recorder can take it over.
            // releaseRecorder later releases it.
            camera.unlock();

            recorder.setCamera(camera);
            // 第二步：设置音频录制的声音源
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);// 录音
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The front camera (id 1) gets a 270° hint and the back camera 90°, so the file plays
            // upright in portrait.
            if (cameraId == 1) {
                recorder.setOrientationHint(270);
            } else {
                recorder.setOrientationHint(90);// 视频旋转
            }
            // 第三步：给录制好的视频设置格式和大小
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // Uses the size startPreview picked from the supported video sizes.
            recorder.setVideoSize(videoWidth, videoHeight);
            // 2 * 1024 * 1024 = 2,097,152 bits per second.
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);// 比特率
            if (frameRate != DEFAULT_FRAME_RATE) {
                recorder.setVideoFrameRate(frameRate);// 帧数
            }

            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 音频编码
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            // Produces <storage>/video/<millis>.mp4. The directory is everything up to the last
            // '/', created with mkdirs when the file is new.
            String outputBasePath = StorageUtils.getStoragePath() + File.separator + "video" + File.separator;
            outputPath = outputBasePath + System.currentTimeMillis() + ".mp4";
            if (!new File(outputPath).exists()) {
                new File(outputPath.substring(0, outputPath.lastIndexOf("/") + 1)).mkdirs();
            }
            recorder.setOutputFile(outputPath);
            // When 10000 ms is reached the recorder reports MAX_DURATION_REACHED to onInfo.
            recorder.setMaxDuration(MAX_VIDEO_LENGTH);// 设置视频最长录制时间
            long fileMAxSize = 10 * 1024 * 1024;
            // 10 * 1024 * 1024 = 10,485,760 bytes.
            recorder.setMaxFileSize(fileMAxSize);// 录制视频的最大大小

            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            // 第五步：当所有的MediaRecorder参数设置好后，使用prepare()方法来检查参数正确与否
            // 参数都正确，则调用返回true
            try {
                // A prepare failure is logged and the method returns false; MSG_BEGIN_RECORD then
                // shows the error and resets the UI.
                recorder.prepare();
                createSuccess = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                FileLogger.logException(LOG_TAG, e);
            } catch (IOException e) {
                e.printStackTrace();
                FileLogger.logException(LOG_TAG, e);
            }
        } else {
            createSuccess = true;
        }

        // 第六步：用start()方法开始录制
        if (createSuccess) {
            // Listeners are attached just before start; releaseRecorder detaches them before
            // stopping.
            recorder.setOnInfoListener(this);
            recorder.setOnErrorListener(this);
            try {
                recorder.start();
            } catch (RuntimeException e) {
                FileLogger.logException(LOG_TAG, e);
                // A failed start frees the recorder and the camera, so the next attempt rebuilds
                // both.
                releaseRecorder();
                createSuccess = false;
            }
        }
        return createSuccess;
    }

    /**
     * Opens the camera if needed and picks 15 fps if supported, otherwise the lowest rate. It sets
     * the recording size and preview size from the surface dimensions, restarts preview, switches
     * to auto focus if available and posts an AutoFocusRunnable 2000 ms later. Any exception shows
     * the error dialog.
     */
    public final void startPreview() {
        if (camera == null) {
            if (!openCamera()) {
                showCameraError();
                return;
            }
        }

        try {
            Camera.Parameters parameters = camera.getParameters();

            List<Integer> supportFrameRates = parameters.getSupportedPreviewFrameRates();
            if (supportFrameRates != null && supportFrameRates.size() > 0) {
                // Sorting ascending makes index 0 the lowest rate. For example, [30, 24] without
                // 15 yields 24.
                Collections.sort(supportFrameRates); // 增序排列
                boolean fpsIsSupported = false;
                for (int i = 0; i < supportFrameRates.size(); i++) {
                    if (supportFrameRates.get(i).equals(15)) {
                        fpsIsSupported = true;
                        break;
                    }
                }

                if (fpsIsSupported) {
                    frameRate = 15;
                } else {
                    frameRate = supportFrameRates.get(0);
                }
            }

            List<Size> videoSupportedSizes = parameters.getSupportedVideoSizes();
            // The surface height is passed as height, giving a portrait target ratio; see
            // chooseSize.
            Size optimalSize = chooseSize(videoSupportedSizes, surfaceview.getHeight(), surfaceview.getWidth());
            this.videoWidth = optimalSize.width;
            this.videoHeight = optimalSize.height;

            optimalSize = chooseSize(parameters.getSupportedPreviewSizes(), surfaceview.getHeight(), surfaceview.getWidth());
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            // Stopping first lets a preview that is already running restart with the new
            // parameters and surface.
            camera.stopPreview();
            camera.startPreview();

            // Parameters are re-read after preview starts. Auto focus replaces the
            // continuous-video mode set in openCamera only when listed.
            Camera.Parameters parameters2 = camera.getParameters();
            if (parameters2.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters2.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);// 设置自动聚焦
            }
            camera.setParameters(parameters2);
            handler.postDelayed(new AutoFocusRunnable(this), 2000);
        } catch (Exception e) {
            FileLogger.logException(LOG_TAG, e);
            showCameraError();
        }
    }

    /**
     * Both dialog buttons finish the activity, so a camera failure always leaves this screen.
     */
    public final void showCameraError() {
        String message = getString(R.string.videorecord_opendevice_fail);
        View.OnClickListener OlcOK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRecorderActivity.this.finish();
            }
        };
        View.OnClickListener OlcCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRecorderActivity.this.finish();
            }
        };
        AppUtils2.showOkCancelDialog(this, getResources().getString(R.string.dialog_alert), message, OlcOK, OlcCancel);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The start time is stamped and the first tick is queued before startRecording
                // runs. If starting fails, resetUi cancels that tick.
                case MSG_BEGIN_RECORD: {
                    btnswitch.setVisibility(View.GONE);
                    btnok.setVisibility(View.GONE);
                    btncancel.setVisibility(View.GONE);
                    tvrecordtip.setVisibility(View.GONE);
                    btnrecord.setVisibility(View.VISIBLE);
                    btnback.setVisibility(View.GONE);
                    pbtime.setVisibility(View.VISIBLE);
                    recordStartTime = SystemClock.elapsedRealtime();
                    handler.sendEmptyMessage(MSG_STOP_RECORD);
                    boolean isStart = startRecording();
                    if (!isStart) {
                        showCameraError();
                        resetUi();
                    }
                    break;
                }

                case MSG_STOP_RECORD: {
                    // Elapsed time is clamped to 9000 once it reaches 9 whole seconds; for
                    // example, 9200 ms becomes 9000, the bar's max.
                    long interva = SystemClock.elapsedRealtime() - recordStartTime;

                    // 解决最后1·生成进度条的时间(比如录制时间9.2,此时的效果是把0.2显示在进度条上
                    if (interva / 1000 >= 9) {
                        interva = 9000;
                    }

                    int startpostion = pbtime.getProgress();
                    int endposition = (int) interva;
                    // The bar moves from its current value to the elapsed time in 50 steps, 20 ms
                    // apart, over one second. For example, from 1000 to 2003 the scale is 20.06,
                    // step 1 sets 1020 and step 50 sets 2003.
                    float scale = (endposition - startpostion) * 1.0f / 50;

                    for (int i = 1; i <= 50; i++) {
                        Message msg2 = handler.obtainMessage();
                        msg2.what = MSG_REFRESH_PROGRESSBAR;
                        msg2.arg1 = (int) (i * scale) + startpostion;
                        handler.sendMessageDelayed(msg2, i * 20);
                    }

                    // Reschedules itself every 1000 ms until removed.
                    handler.sendEmptyMessageDelayed(MSG_STOP_RECORD, 1000);
                    break;
                }

                case MSG_FINISH_RECORD:
                    // Reached from onInfo, so the stop runs on this handler rather than inside the
                    // recorder callback.
                    handleMaxDuration(VideoRecorderActivity.this);
                    break;

                case MSG_REFRESH_PROGRESSBAR:
                    pbtime.setProgress(msg.arg1);
                    break;
            }
        }
    };

    public static void handleMaxDuration(final VideoRecorderActivity activity) {
        activity.stopRecording();
    }

    /**
     * Releases the recorder and camera, then measures the hold. Under 2000 ms it deletes the file
     * and restarts preview. Otherwise it loops the clip on the preview surface and shows ok and
     * cancel.
     */
    public final void stopRecording() {
        releaseRecorder();// 停止录制
        // Measured after the recorder has stopped. For example, a 1500 ms hold is under
        // MINIMUM_TIME and is discarded.
        long interval = SystemClock.elapsedRealtime() - recordStartTime;

        // Zeroing the start time marks that no recording is running.
        recordStartTime = 0;
        if (interval < MINIMUM_TIME) {
            resetUi();
            showResToastShort(R.string.videorecord_tooshort);
            if (outputPath != null) {
                File file = new File(outputPath);
                if (file.exists())
                    file.delete();
            }

            // Reopens the camera, since releaseRecorder closed it.
            startPreview();
            return;
        }

        // 录制完播放显示出来
        try {
            // Any earlier playback is released first so only one player holds the surface.
            releasePlayer();
            player = new MediaPlayer();
            player.setOnCompletionListener(new LoopPlaybackListener(this));
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDisplay(surfaceHolder);
            player.setDataSource(outputPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
        }

        btnswitch.setVisibility(View.GONE);
        btnok.setVisibility(View.VISIBLE);
        btncancel.setVisibility(View.VISIBLE);
        tvrecordtip.setVisibility(View.GONE);
        btnrecord.setVisibility(View.INVISIBLE);
        btnback.setVisibility(View.GONE);
        pbtime.setVisibility(View.GONE);
        // Stops the progress tick now that recording is over.
        handler.removeMessages(MSG_STOP_RECORD);
    }

    public final void releasePlayer() {
        try {
            if (player != null) {
                // stop is called only while playing; errors are swallowed and the field is
                // cleared.
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {

        }
    }

    public final void releaseCamera() {
        try {

            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Listeners are detached first so no callback arrives during shutdown. MediaRecorder.stop
     * throws when nothing valid was recorded, which is swallowed. Then the recorder and camera are
     * released and both fields cleared.
     */
    public final void releaseRecorder() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            try {
                recorder.stop();
            } catch (Exception e) {
            }
        }

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        releaseCamera();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Down posts the begin message instead of starting directly. Up or cancel removes it if it
        // has not run yet, then stops.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                btnrecord.setImageResource(R.drawable.record_do_press);
                handler.sendEmptyMessage(MSG_BEGIN_RECORD);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(MSG_BEGIN_RECORD);
                stopRecording();
                btnrecord.setImageResource(R.drawable.record_do_normal);
                break;
            default:
                break;
        }

        // Consuming the down event is what makes the button receive the matching up or cancel.
        return true;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Frees the recorder and the camera; the touch release still runs stopRecording.
        releaseRecorder();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:// 录制完成
                // Only the duration limit is handled, by posting MSG_FINISH_RECORD to the handler.
                handler.sendEmptyMessage(MSG_FINISH_RECORD);
                break;
        }
    }

    @Override
    public void finish() {
        // The recorder is released without stop before the camera and player are freed.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        releaseCamera();
        releasePlayer();
        super.finish();
    }

    /**
     * Does nothing when no recording path exists or the file is already gone.
     */
    public static void deleteVideoFile(VideoRecorderActivity context) {
        if (context.outputPath != null) {
            File file = new File(context.outputPath);
            if (file.exists())
                file.delete();
        }
    }

}
