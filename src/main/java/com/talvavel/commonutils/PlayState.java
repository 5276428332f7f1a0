/*
 * Integer codes 0 through 9 for the playback and editing states of an audio file. The values are
 * distinct, so one int field can hold exactly one state.
 */
package com.talvavel.commonutils;

/**
 * Holds constants only; STATE_NONE (0) is the default.
 */
public class PlayState {
	/**
	 * 默认状态
	 */
	public final static int STATE_NONE = 0;
	
	/**
	 * 音频文件播放状态
	 */
	public final static int STATE_PLAY = 1;
	
	/**
	 * 音频文件暂停后继续播放状态
	 */
	public final static int STATE_RESUME = 2;
	
	/**
	 * 音频文件暂停状态
	 */
	public final static int STATE_PAUSE = 3;
	
	/**
	 * 音频文件停止播放状态
	 */
	public final static int STATE_STOP = 4;
	
	/**
	 * 音频文件取消播放状态
	 */
	public final static int STATE_CANCEL = 5;
	
	/**
	 * 音频文件预览状态
	 */
	public final static int STATE_PREVIEW_AT_TIME = 6;
	
	/**
	 * 音频文件剪切状态
	 */
	public final static int STATE_CUT = 7;
	
	/**
	 * 音频文件合成状态
	 */
	public final static int STATE_GENERATE = 8;
	
	/**
	 * 音频文件场景状态状态
	 */
	public final static int STATE_TIME_EFFECT = 9;
}
