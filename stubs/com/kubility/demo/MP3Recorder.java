// Stand-in for com.kubility.demo.MP3Recorder (a LAME/JNI MP3 voice recorder, not available): records the microphone through android.media.AudioRecord into the file as 16-bit mono PCM WAV.
package com.kubility.demo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MP3Recorder {
	public static final int MSG_REC_STARTED = 1;
	public static final int MSG_REC_STOPPED = 2;
	public static final int MSG_ERROR = -1;

	private final File mFile;
	private final int mSampleRate;
	private Handler mHandler;
	private AudioRecord mAudioRecord;
	private Thread mThread;
	private volatile boolean mRecording;

	public MP3Recorder(File out, int sampleRate, Context ctx) {
		mFile = out;
		mSampleRate = sampleRate;
	}

	public void setHandle(Handler h) {
		mHandler = h;
	}

	public void start() throws IOException {
		if (mRecording)
			return;
		int bufSize = Math.max(AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), mSampleRate / 5);
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufSize);
		final RandomAccessFile out = new RandomAccessFile(mFile, "rw");
		out.setLength(0);
		out.write(new byte[44]); // header written on stop
		mAudioRecord.startRecording();
		mRecording = true;
		final byte[] buf = new byte[bufSize];
		mThread = new Thread("MP3Recorder") {
			@Override
			public void run() {
				try {
					long start = System.currentTimeMillis(), total = 0;
					while (mRecording) {
						int n = mAudioRecord.read(buf, 0, buf.length);
						if (n < 0)
							throw new IOException("AudioRecord.read " + n);
						out.write(buf, 0, n);
						total += n;
						// keeps to real time where read does not block (no microphone)
						long ahead = total * 1000 / (mSampleRate * 2) - (System.currentTimeMillis() - start);
						if (ahead > 0)
							Thread.sleep(ahead);
					}
					writeHeader(out);
				} catch (IOException | InterruptedException e) {
					send(MSG_ERROR);
				} finally {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		};
		mThread.start();
		send(MSG_REC_STARTED);
	}

	public void stop() throws InterruptedException {
		if (!mRecording)
			return;
		mRecording = false;
		mThread.join();
		mAudioRecord.stop();
		mAudioRecord.release();
		send(MSG_REC_STOPPED);
	}

	private void writeHeader(RandomAccessFile out) throws IOException {
		int data = (int) out.length() - 44;
		out.seek(0);
		out.writeBytes("RIFF");
		out.writeInt(Integer.reverseBytes(36 + data));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short) 1)); // PCM
		out.writeShort(Short.reverseBytes((short) 1)); // mono
		out.writeInt(Integer.reverseBytes(mSampleRate));
		out.writeInt(Integer.reverseBytes(mSampleRate * 2));
		out.writeShort(Short.reverseBytes((short) 2));
		out.writeShort(Short.reverseBytes((short) 16));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes(data));
	}

	private void send(int what) {
		if (mHandler != null)
			mHandler.sendEmptyMessage(what);
	}
}
