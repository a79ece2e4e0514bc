/*
 * Calls the listener right after VideoView's own start or pause, whether or not playback actually
 * changed state.
 */
package com.solvelix.base.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView，播放和暂停时通知PlayPauseListener（包括MediaController上的按钮）
 */
public class MyVideoView extends VideoView
{
	private PlayPauseListener listener;

	public interface PlayPauseListener
	{
		void onPlay();

		void onPause();
	}

	public MyVideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Replaces any earlier listener; null turns the notifications off.
	 */
	public void setPlayPauseListener(PlayPauseListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void start()
	{
		super.start();
		if (listener != null)
			listener.onPlay();
	}

	@Override
	public void pause()
	{
		super.pause();
		if (listener != null)
			listener.onPause();
	}
}
