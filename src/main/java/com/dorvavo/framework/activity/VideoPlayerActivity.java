/*
 * Plays one media file, whose address comes from the "url" extra, in a full-screen SurfaceView
 * with a play/pause button, a seek bar, and elapsed and total time labels. startPlayback creates
 * the MediaPlayer on first use and prepares it asynchronously, starting it once prepared; later
 * calls simply resume it. progressHandler drives two jobs: message 1 refreshes the time label and
 * seek bar every 800 ms while playing, and message 0 hides the controls 3 s after the last
 * interaction unless the file is audio. releasePlayer runs from both finish and onDestroy and
 * tolerates a player that is already gone. The screen wake lock is held only while the activity is
 * in the foreground.
 */
package com.dorvavo.framework.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavo.framework.R;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.AppUtils2;
import unnamed.MediaDurationUtils;
import unnamed.StringUtils2;
import unnamed.VideoSurfaceCallback;

public class VideoPlayerActivity extends LoadingActivity
{
	@ViewInject
	public ImageView imgaudio;
	@ViewInject
	public ImageView imgclose;
	@ViewInject
	public ImageView imgplay;
	@ViewInject
	public ImageView imgplay_b;
	@ViewInject
	public SurfaceView surfaceview;
	@ViewInject
	public SeekBar sbprogress;
	@ViewInject
	public TextView tvprogress;
	@ViewInject
	public TextView tvtotal;
	@ViewInject
	public View llaction;
	public SurfaceHolder surfaceHolder;
	public String videoUrl;
	public MediaPlayer mediaPlayer;
	public PowerManager.WakeLock wakeLock;
	/**
	 * Every path that pauses, completes or releases playback removes pending message 1; otherwise
	 * the tick would keep reading a stopped or null player.
	 */
	public Handler progressHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					if (!MediaDurationUtils.isAudio(videoUrl))
					{
						imgclose.setVisibility(View.GONE);
						llaction.setVisibility(View.GONE);
					}
					break;
				case 1:
					int time = mediaPlayer.getCurrentPosition();
					tvprogress.setText(formatTime(time));
					// The seek bar counts whole seconds, matching the max set in onPrepared.
					int progress = time / 1000;
					sbprogress.setProgress(progress);
					progressHandler.sendEmptyMessageDelayed(1, 800L);
					break;
			}
		}
	};

	public final void startPlayback()
	{
		try
		{
			if (mediaPlayer == null)
			{
				mediaPlayer = new MediaPlayer();
				// Stream type 3 is AudioManager.STREAM_MUSIC.
				mediaPlayer.setAudioStreamType(3);
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						if (mediaPlayer != null)
							mediaPlayer.seekTo(0);
						progressHandler.removeMessages(1);
						imgplay_b.setVisibility(View.VISIBLE);
						tvprogress.setText("00:00");
						sbprogress.setProgress(0);
						imgplay.setImageResource(R.drawable.video_play);
					}
				});
				mediaPlayer.setDataSource(videoUrl);
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
				{
					@Override
					public void onPrepared(MediaPlayer mp)
					{
						int duration = mediaPlayer.getDuration();
						// For a 95000 ms file the bar runs from 0 to 95 and tvtotal shows
						// formatTime(95000) = "01:35".
						sbprogress.setMax(duration / 1000);
						tvtotal.setText(formatTime(duration));
						progressHandler.sendEmptyMessage(1);
						mediaPlayer.start();
						showContentView();
					}
				});
				// The loading view stays up until onPrepared calls showContentView, or until the
				// catch block does on failure.
				showLoadingView();
				mediaPlayer.prepareAsync();
				tvprogress.setText("00:00");

				if (!MediaDurationUtils.isAudio(videoUrl))
				{
					imgclose.setVisibility(View.GONE);
					llaction.setVisibility(View.GONE);
				}
				else
				{
					imgclose.setVisibility(View.VISIBLE);
					llaction.setVisibility(View.VISIBLE);
					imgaudio.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// The player already exists, so this resumes from its current position without
				// preparing again.
				mediaPlayer.start();
				progressHandler.sendEmptyMessage(1);
			}
			imgplay_b.setVisibility(View.GONE);
			imgplay.setImageResource(R.drawable.video_pause);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failure during setup drops the half-built player, so the next tap builds a new one
			// from scratch.
			releasePlayer();
			AppUtils2.showToastById(R.string.videoplayer_fail, Toast.LENGTH_SHORT);
			showContentView();
		}
	}

	@Override
	public void initViews()
	{
		surfaceHolder = surfaceview.getHolder();
		surfaceHolder.addCallback(new VideoSurfaceCallback(this));
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	// Starts or resumes playback on the given activity
	public static void playFromActivity(VideoPlayerActivity activity)
	{
		activity.startPlayback();
	}

	public final void releasePlayer()
	{
		try
		{
			progressHandler.removeMessages(1);
			if (mediaPlayer != null)
			{
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void handleIntent(Intent intent)
	{
		videoUrl = intent.getStringExtra("url");
		if (StringUtils2.isEmpty(videoUrl))
			finish();
	}

	public final String formatTime(int time)
	{
		// Minutes are not capped at 59: 3725000 ms gives "62:05".
		time /= 1000;
		int min = time / 60;
		int sec = time - min * 60;
		StringBuilder sb = new StringBuilder();
		if (min < 10)
			sb.append("0");
		sb.append(min).append(":");
		if (sec < 10)
			sb.append("0");
		sb.append(sec);
		return sb.toString();
	}

	@Override
	public boolean isImmersive()
	{
		return true;
	}

	public final void pausePlayback()
	{
		try
		{
			progressHandler.removeMessages(1);
			imgplay.setImageResource(R.drawable.video_play);
			if (mediaPlayer != null)
				mediaPlayer.pause();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void finish()
	{
		releasePlayer();
		super.finish();
	}

	@Override
	public void initListeners()
	{
		super.initListeners();
		imgclose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		imgplay_b.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				playFromActivity(VideoPlayerActivity.this);
			}
		});
		imgplay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				progressHandler.removeMessages(0);
				progressHandler.sendEmptyMessageDelayed(0, 3000L);
				if ((mediaPlayer != null) && (mediaPlayer.isPlaying()))
					pausePlayback();
				else
					startPlayback();
			}
		});
		sbprogress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				progressHandler.removeMessages(0);
				progressHandler.sendEmptyMessageDelayed(0, 3000L);
				int progress = seekBar.getProgress();
				// A drag to the very end is pulled back by one step; with max 95, a drag to 95
				// becomes 94, percent ≈ 0.989, and the seek goes to about 94000 ms of a 95000 ms
				// file.
				if (progress >= seekBar.getMax())
				{
					progress = seekBar.getMax() - 1;
					seekBar.setProgress(progress);
				}
				float percent = progress * 1.0F / seekBar.getMax();
				if (mediaPlayer != null)
				{
					int time = (int)(mediaPlayer.getDuration() * percent);
					if (time == mediaPlayer.getDuration())
						time = time > 10 ? time - 10 : 0;
					mediaPlayer.seekTo(time);
					mediaPlayer.start();
					progressHandler.removeMessages(1);
					progressHandler.sendEmptyMessage(1);
					imgplay_b.setVisibility(View.GONE);
					imgplay.setImageResource(R.drawable.video_pause);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
			}
		});
		surfaceview.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!MediaDurationUtils.isAudio(videoUrl))
				{
					// Visibility 8 is View.GONE; showing the controls also schedules them to hide
					// again after 3 s.
					if (llaction.getVisibility() == 8)
					{
						llaction.setVisibility(View.VISIBLE);
						imgclose.setVisibility(View.VISIBLE);
						progressHandler.removeMessages(0);
						progressHandler.sendEmptyMessageDelayed(0, 3000L);
					}
					else
					{
						llaction.setVisibility(View.GONE);
						imgclose.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Feature 1 removes the title bar, flag 1024 is FLAG_FULLSCREEN and format -3 is
		// PixelFormat.TRANSLUCENT.
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		getWindow().setFormat(-3);
		setContentView(R.layout.activity_videoplayer);
		// Level 10 is PowerManager.SCREEN_BRIGHT_WAKE_LOCK, which keeps the screen on and bright
		// during playback.
		wakeLock = ((PowerManager)getSystemService("power")).newWakeLock(10, "VideoPlayerActivity");
		wakeLock.acquire();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		releasePlayer();
		if (wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The lock is dropped while the activity is in the background and recreated in onResume;
		// the null checks keep acquire and release paired, so the acquire in onCreate is not
		// repeated on the first onResume.
		if (wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (wakeLock == null)
		{
			wakeLock = ((PowerManager)getSystemService("power")).newWakeLock(10, "VideoPlayerActivity");
			wakeLock.acquire();
		}
	}
}
