/*
 * Uploads random files to the test server's upload endpoint and checks that each file's name and
 * bytes arrive intact. FileUploadUtils sends one file; FileUploadUtils_files sends form fields
 * plus several files. The shared callback logs the connect message, one entry per 100% progress
 * report, the success message and any failure. The event list therefore shows the order of
 * callbacks.
 */
package com.torvero.yst.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvero.yst.YstTestBase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.server.StandInServer;

public class FileUploadTest extends YstTestBase {
	private final List<String> events = new ArrayList<String>();
	private final FileUploadUtils.ICallbackUpload cb = new FileUploadUtils.ICallbackUpload() {
		public void connecting(String m) {
			events.add(m);
		}

		public void uploading(long max, long current, int percent) {
			// Only the final progress report is logged, so the log does not depend on how the
			// stream is chunked. A two-file upload logs 100% twice.
			if (percent == 100)
				events.add("100%");
		}

		public void sucess(String m) {
			events.add(m);
		}

		public void failed(String m) {
			events.add("failed");
		}
	};

	private File file(String name, int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding Random with the size makes each file's bytes the same on every run.
		new Random(size).nextBytes(data);
		File f = new File(app.getCacheDir(), name);
		Files.write(f.toPath(), data);
		return f;
	}

	@Test
	public void singleFileUploadArrivesWhole() throws Exception {
		File f = file("a.bin", 5000);
		new FileUploadUtils(cb).uploadFile("http://api.service.example/yst/upload", f);

		// The server keys stored files from 1, so the only upload is entry 1.
		StandInServer.Part p = server.yst.files.get(1);
		assertEquals("a.bin", p.fileName);
		assertArrayEquals(Files.readAllBytes(f.toPath()), p.data);
		assertEquals("[开始连接, 100%, 上传完成]", events.toString());
	}

	@Test
	public void multipartUploadArrivesWhole() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("guestId", "访客1");
		// The LinkedHashMap sends v.mp3 before p.jpg, so they are stored as 1 and 2 and the
		// reply's data reads "1,2".
		Map<String, File> files = new LinkedHashMap<String, File>();
		files.put("v.mp3", file("v.mp3", 3000));
		files.put("p.jpg", file("p.jpg", 70000));
		String reply = new FileUploadUtils_files(cb).uploadFile("http://api.service.example/yst/upload", params, files);

		assertTrue(reply.contains("\"data\":\"1,2\""));
		assertEquals(2, server.yst.files.size());
		assertEquals("v.mp3", server.yst.files.get(1).fileName);
		assertArrayEquals(Files.readAllBytes(files.get("v.mp3").toPath()), server.yst.files.get(1).data);
		assertArrayEquals(Files.readAllBytes(files.get("p.jpg").toPath()), server.yst.files.get(2).data);
		assertEquals("[开始连接, 100%, 100%, 上传完成]", events.toString());
	}
}
