/*
 * Camera screen that scans a QR code. If the text is a whole number that fits in an int, it opens
 * GetFoodActivity with that number as the "mid" extra; any other text shows a toast. Each onResume
 * attaches to the preview surface and either starts the camera at once or waits for
 * surfaceCreated. Each onPause stops the CaptureActivityHandler and closes the camera, so the two
 * must stay paired. The handler is created only after the camera opens, and handleDecode takes a
 * decoded result, beeping and vibrating before checking it.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.StringUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.click.CircleMovementMethod;
import com.dorvovik.dininghall.utils.click.SpannableClickable;
import com.dorvovik.dininghall.zxing.camera.CameraManager;
import com.dorvovik.dininghall.zxing.decoding.CaptureActivityHandler;
import com.dorvovik.dininghall.zxing.decoding.InactivityTimer;
import com.dorvovik.dininghall.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback{
  private String TAG = ScanActivity.class.getSimpleName();
  private CaptureActivityHandler handler;
  @BindView(R.id.viewfinder_view) ViewfinderView viewfinderView;
  @BindView(R.id.txt_info) TextView txtInfo;
  @BindView(R.id.backIv) ImageView backIv;
  @BindView(R.id.phoneTv) TextView phoneTv;
  /**
   * True between surfaceCreated and surfaceDestroyed, which lets onResume start the camera
   * directly when the surface survived a pause.
   */
  private boolean hasSurface;
  private InactivityTimer inactivityTimer;
  private MediaPlayer mediaPlayer;
  /**
   * Set anew on every resume: false unless the ringer is in normal mode.
   */
  private boolean playBeep;
  private boolean vibrate;
  private static final float BEEP_VOLUME = 0.10f;
  private static final long VIBRATE_DURATION = 200L;

  @Override public int getLayoutId() {
    return R.layout.activity_scan;
  }

  @Override protected void init(Bundle savedInstanceState) {
    StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, true);
    hasSurface = false;
    // 初始化 CameraManager
    CameraManager.init(this);
    inactivityTimer = new InactivityTimer(this);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) txtInfo.getLayoutParams();
    // Pushes the hint text down to three quarters of the screen height. Multiplying before
    // dividing keeps integer precision, so a height of 1920 gives a top margin of 1440.
    layoutParams.setMargins(0, StringUtils.screenH(this) * 3 / 4, 0, 0);
    txtInfo.setLayoutParams(layoutParams);

    CircleMovementMethod Move = new CircleMovementMethod(0, 0);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append("扫码遇到问题？\n请致电");
    builder.append(setClickableSpan("010-55550123"));
    phoneTv.setText(builder);
    phoneTv.setMovementMethod(Move);

    backIv.setOnClickListener(view -> {
      finish();
    });
  }

  /**
   * Wraps the whole number in one span whose tap opens the dialer with the number filled in;
   * ACTION_DIAL only shows the number and does not place the call.
   */
  private SpannableString setClickableSpan(final String phoneNum) {
    SpannableString appSpan = new SpannableString(phoneNum);
    appSpan.setSpan(new SpannableClickable() {
      @Override public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
      }
    }, 0, appSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return appSpan;
  }

  @Override public void onResume() {
    super.onResume();
    // 加载界面
    setSurfaceVIew();
  }

  @Override public void onPause() {
    super.onPause();
    // Stopping the handler and nulling it means the next initCamera builds a fresh one once the
    // camera is reopened.
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    if (null != CameraManager.get()) {
      CameraManager.get().closeDriver();
    }
  }

  protected void onDestroy() {
    if (inactivityTimer != null) {
      inactivityTimer.shutdown();
    }
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    super.onDestroy();
  }

  /** 加载界面 */
  private void setSurfaceVIew() {
    SurfaceView surfaceView = findViewById(R.id.preview_view);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    if (hasSurface) {
      // surface 已存在，直接初始化相机
      initCamera(surfaceHolder);
    } else {
      // Install the callback and wait for surfaceCreated() to init the camera
      surfaceHolder.addCallback(this);
      // deprecated setting
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    // Both are null at this point, so each handler is built with null formats and a null charset.
    decodeFormats = null;
    characterSet = null;
    playBeep = true;
    AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
    // Silent and vibrate ringer modes both suppress the beep, while vibration stays on.
    if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
      playBeep = false;
    }
    initBeepSound();
    vibrate = true;
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  /**
   * The guard ignores repeat callbacks, so the camera is opened once per surface.
   */
  @Override public void surfaceCreated(SurfaceHolder holder) {
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }

  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  public Handler getHandler() {
    return handler;
  }

  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

  /**
   * 处理扫描结果
   *
   * @param result  识别返回的结果
   * @param barcode 识别时的缩略图
   */
  public void handleDecode(Result result, Bitmap barcode) {
    // Feedback comes before validation, so even an unusable code beeps and vibrates.
    inactivityTimer.onActivity();
    playBeepSoundAndVibrate();
    String resultString = result.getText();

    // An empty result never reaches isNumeric, which would accept the empty string.
    if (TextUtils.isEmpty(resultString)) {
      ToastUtils.showShortToast(this, "识别失败,请重新识别");
    } else {
      Log.i(TAG, "Result:=====================================" + resultString);
      // A digits-only string passes here but parseInt can still throw. For example, "2147483648"
      // is all digits yet exceeds Integer.MAX_VALUE, so it lands in the catch and shows the same
      // toast as non-numeric text.
      if (isNumeric(resultString)) {
        // 超出 int 范围的数字不是商家 id
        try {
          Intent intent = new Intent(ScanActivity.this, GetFoodActivity.class);
          intent.putExtra("mid", Integer.parseInt(resultString));
          startActivity(intent);
        } catch (NumberFormatException e) {
          ToastUtils.showShortToast(this, "二维码未识别，请扫描楼下食堂商家取餐码");
        }
      } else {
        ToastUtils.showShortToast(this, "二维码未识别，请扫描楼下食堂商家取餐码");
      }
    }
  }

  /**
   * 判断字符串是不是全部是数字
   */
  public boolean isNumeric(String str) {
    // matches() requires the whole string to fit the pattern, so "123" gives true, "12a" gives
    // false and "" gives true; a leading sign or a space also fails.
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher isNum = pattern.matcher(str);
    if (!isNum.matches()) {
      return false;
    }
    return true;
  }

  /**
   * If the camera cannot open, the method returns without creating a handler, so no decoding
   * starts until a later resume succeeds.
   */
  private void initCamera(SurfaceHolder surfaceHolder) {
    try {
      // 打开Camera硬件设备
      CameraManager.get().openDriver(surfaceHolder);
    } catch (IOException ioe) {
      return;
    } catch (RuntimeException e) {
      return;
    }
    if (handler == null) {
      handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
    }
  }

  private void initBeepSound() {
    // Builds the player at most once per activity and later resumes reuse it. A failed load leaves
    // it null, so playBeepSoundAndVibrate skips the sound.
    if (playBeep && mediaPlayer == null) {
      // 音量键调节媒体音量
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setOnCompletionListener(beepListener);

      AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                file.getLength());
        file.close();
        mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
        mediaPlayer.prepare();
      } catch (IOException ioe) {
        mediaPlayer = null;
      }
    }
  }

  private void playBeepSoundAndVibrate() {
    // playBeep is checked again because the ringer mode may have changed at the last resume while
    // the player stayed built.
    if (playBeep && mediaPlayer != null) {
      mediaPlayer.start();
    }
    // 震动
    if (vibrate) {
      Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
      vibrator.vibrate(VIBRATE_DURATION);
    }
  }

  /**
   * Rewinds after each playback so the next start plays the beep from the beginning.
   */
  private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      mediaPlayer.seekTo(0);
    }
  };
  private String characterSet ;
  private Vector<BarcodeFormat> decodeFormats;
}
