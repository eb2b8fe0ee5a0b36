/*
 * Records audio to an MP3 file through MP3Recorder and reports progress to an AudioCallback.
 * setAudiFile must come before beginRecord, because the recorder is built from mf_FileName.
 * beginRecord creates and starts the recorder on a worker thread, then posts the outcome to a
 * main-looper Handler, which vibrates and calls onStart, or shows a toast and calls onFailed.
 * stopRecord ends the recording, and onSend then checks the file size before reporting success.
 */
package com.torvero.yst.utils.audio;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.kubility.demo.MP3Recorder;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ToastUtils;

import java.io.File;

public class AudioRecordUtils implements IAudioRecord {
	/**
	 * Static, so it serialises recorder creation across every instance of this class, not just
	 * one.
	 */
	public static final Object recorderLock = new Object();
	Context context;

	MP3Recorder mRecorder;

	public interface AudioCallback {
		public void onFailed();

		public void onSucess(String requestId, String fileName, int timeLen);

		public void onStart();
	}

	AudioCallback mAudioCallback;
	String mFileName;
	File mf_FileName;

	public AudioRecordUtils(Activity act, AudioCallback cb) {
		this.context = act;
		this.mAudioCallback = cb;

	}

	private void startAudio() {
		// Bound to the main looper so the vibration, toast and callbacks run on the UI thread.
		// what 0 means started, and any other value means failure.
		Handler msgHandle = new Handler(context.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					playVibrator();

					mAudioCallback.onStart();
				} else {
					ToastUtils.show(context, "录音失败,请重新打开程序!");
					if (mAudioCallback != null)
						mAudioCallback.onFailed();
				}
			}
		};
		new Thread() {
			public void run() {
				try {
					// If a recorder already exists, no new one is made, but message 0 is still
					// sent, so onStart and the vibration fire again.
					if (mRecorder == null) {
						synchronized (recorderLock) {

							if (mRecorder == null) {

								newMediaRec();
								mRecorder.start();
							}
						}

					}
					msgHandle.sendMessage(msgHandle.obtainMessage(0, null));
				} catch (Exception ee) {
					// Clearing the recorder lets the next beginRecord try to create one from
					// scratch.
					mRecorder = null;
					Lg.error(ee);
					msgHandle.sendMessage(msgHandle.obtainMessage(1,
							ee.toString()));
				}
			}

		}.start();

	}

	@Override
	public void beginRecord() {
		debug("录制声音...");
		startAudio();
	}

	protected void debug(String msg) {
		Lg.debug(msg);
	}

	protected void error(Exception ee) {
		Lg.error(ee);
	}

	protected void newMediaRec() {
		mRecorder = new MP3Recorder(mf_FileName, 8000,
				context);
		mRecorder.setHandle(new Handler(context.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				default:
					break;
				}
			}

		});

	}

	@Override
	public void onSend(int timeLen) {

		debug("  send message:" + mFileName);
		File file = mf_FileName;
		long fileLen = file.length();
		debug("  size=" + fileLen);
		// The threshold is 1.1 × 1024 bytes. A 1000-byte file counts as a failed recording and
		// onFailed is called, while a 2000-byte file goes on to onSucess.
		if (fileLen < 1126.4) {
			debug("file is too small, size<" + 1126.4);
			// deleteOnExit only schedules deletion for when the VM exits. The file stays on disk
			// until then.
			file.deleteOnExit();
			if (mAudioCallback != null)
				mAudioCallback.onFailed();
			return;
		}
		mAudioCallback.onSucess(null, mFileName, timeLen);
	}

	public void playVibrator() {
		int milliseconds = 200;
		playVibrator(milliseconds);
	}

	public void playVibrator(int milliseconds) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

	@Override
	public void setAudiFile(File file) {
		mf_FileName = file;
		mFileName = file.getAbsolutePath();

	}

	protected void showMsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void stopRecord() {
		if (mRecorder != null)
			try {
				mRecorder.stop();
				// Nulling the recorder lets the next beginRecord build a new one. If stop throws,
				// mRecorder stays set, and later starts will reuse it.
				mRecorder = null;
				debug("停止录音!");
			} catch (Exception e) {
				Lg.error(e);
			}
	}
}
