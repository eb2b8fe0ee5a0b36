/*
 * Operations for recording, stopping and sending a voice clip to a given audio file.
 */
package com.torvero.yst.utils.audio;

import java.io.File;

/**
 * 语音录制
 */
public interface IAudioRecord {
	void beginRecord();

	void onSend(int timeLen);

	void setAudiFile(File f);

	void stopRecord();
}
