/*
 * Keeps one static MediaPlayer for all callers. Starting a clip first stops and releases any
 * previous one, and both completion and a load error release the player as well. playState tells
 * callers whether a clip is currently playing.
 */
package com.solvelix.utility;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放：同一时间只播一条，界面销毁时由 BaseActivity 停止。
 */
public class ReadRecording {
	public static boolean playState = false;
	private static MediaPlayer mediaPlayer;

	public static void MedaPlayerStart(String path) {
		MedaPlayerStop();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					MedaPlayerStop();
				}
			});
			// prepare() is synchronous, so the calling thread waits until the source is ready.
			mediaPlayer.prepare();
			mediaPlayer.start();
			playState = true;
		} catch (IOException e) {
			MedaPlayerStop();
		}
	}

	public static void MedaPlayerStop() {
		if (mediaPlayer != null) {
			// stop() is called only after start has succeeded; release() alone is enough for a
			// player that never started.
			if (playState) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playState = false;
	}
}
