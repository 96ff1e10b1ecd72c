/*
 * Loops playback: when the activity's player finishes, it is rewound to zero and started again,
 * and nothing happens while that player is null.
 */
package unnamed;

import android.media.MediaPlayer;

import com.dorvavo.framework.activity.VideoRecorderActivity;

public class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {

	public final VideoRecorderActivity activity;

	public LoopPlaybackListener(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.player != null) {
			activity.player.seekTo(0);
			activity.player.start();
		}
	}

}
