package com.torvero.yst.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Builds a multipart/form-data body by hand: text fields first, then one part per file, then the
 * closing boundary.
 */
public class FileUploadUtils_files {
	/**
	 * 连接及读取超时(毫秒)
	 */
	public static int CONNECT_TIME_OUT = 60 * 1000;

	public static void main(String[] args) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("paramOne", "valueOne");
		params.put("paramTwo", "valueTwo");
		Map<String, File> uploadFiles = new HashMap<String, File>();
		uploadFiles.put("Book1.db", new File("F:\\Tomcat6.0\\webapps\\Book1.db"));
		try {

			FileUploadUtils_files fup = new FileUploadUtils_files(null);

			fup.uploadFile("http://192.168.1.168:8080/FileUpload/UploadServlet", params, uploadFiles);
		}
		catch (Exception ex) {
			Lg.error(ex);
		}
	}

	FileUploadUtils.ICallbackUpload callback;

	public FileUploadUtils_files(FileUploadUtils.ICallbackUpload callback) {
		this.callback = callback;
	}

	public String uploadFile(String urlString, Map<String, String> params,
			Map<String, File> files) throws IOException {
		debug("__upload file..." + urlString);
		// The random boundary separates the parts and must match the one declared in the
		// Content-Type header.
		String BOUNDARY = UUID.randomUUID().toString();

		debug("Begin Connect...");
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		InputStream fileinput = null;
		try {
			if (callback != null) {
				callback.connecting("开始连接");
			}
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			if (CONNECT_TIME_OUT > 0) {
				conn.setConnectTimeout(CONNECT_TIME_OUT);
			}
			conn.setReadTimeout(CONNECT_TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setUseCaches(false);
			conn.setRequestMethod("POST"); // Post方式
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");

			// 设置contentType
			conn.setRequestProperty("Content-Type",
					"multipart/form-data" + ";boundary=" + BOUNDARY);

			// 首先组拼文本类型的参数
			StringBuilder sb = new StringBuilder();
			// params is iterated without a null check, so it must not be null; files may be null.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append("--");
				sb.append(BOUNDARY);
				sb.append("\r\n");
				sb.append("Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n");
				sb.append("Content-Type: text/plain; charset=" + "UTF-8"
						+ "\r\n");
				sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
				sb.append("\r\n");
				sb.append(entry.getValue());
				sb.append("\r\n");
			}
			// 下面开始在URL中上传文件
			debug("write...file bytes...");
			outStream = new DataOutputStream(conn.getOutputStream());
			// getBytes() without an argument encodes with the platform default charset.
			outStream.write(sb.toString().getBytes());

			// 发送文件数据
			if (files != null) {
				for (Map.Entry<String, File> file : files.entrySet()) {
					StringBuilder sb1 = new StringBuilder();
					sb1.append("--");
					sb1.append(BOUNDARY);
					sb1.append("\r\n");
					// Every file part uses the field name "file"; the map key is sent as the
					// filename.
					sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\""
							+ file.getKey() + "\"\r\n");
					sb1.append("Content-Type: application/octet-stream; charset="
							+ "UTF-8" + "\r\n");
					sb1.append("\r\n");
					debug("send file:" + file.getKey());
					long fileSize = this.getFileSize(file.getValue());
					debug("fileSize=" + String.valueOf(fileSize));
					outStream.write(sb1.toString().getBytes());
					fileinput = new FileInputStream(file.getValue());
					byte[] bytes = new byte[1024];

					int len = 0;
					long cc = 0;
					// Byte count and percent restart for each file, so progress runs from 0 to 100
					// per file, not over the whole upload.
					int perc = 0;
					while ((len = fileinput.read(bytes)) != -1) {
						outStream.write(bytes, 0, len);
						cc += len;

						int percent = (int) (cc * 100 / fileSize);
						if (percent > perc) {
							perc = percent;
							if (callback != null) {
								callback.uploading(fileSize, cc, perc);
							}
						}

					}
					fileinput.close();
					// CRLF ends this part's data before the next boundary line.
					outStream.write("\r\n".getBytes());
				}
			}
			debug("end while...");
			// The boundary followed by "--" marks the end of the body.
			byte[] end_data = ("--" + BOUNDARY + "--" + "\r\n").getBytes();
			outStream.write(end_data);
			outStream.flush();
			debug("get response code......");

			int res_code = conn.getResponseCode();

			String res = "OK";

			// For status codes of 400 and above this call throws, so those reach the catch block
			// and the failed callback.
			InputStream inputStream = conn.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);

			String line = null;
			while ((line = reader.readLine()) != null) {
				res += line;
			}

			if (res_code == HttpURLConnection.HTTP_OK) {
				StringBuilder result_buf = new StringBuilder();
				int temp_input = 0;
				while ((temp_input = inputStream.read()) != -1) {// 得到服务器返回数据
					result_buf.append((char) temp_input);
				}
			}

			debug("------------ upload end. ---------------");
			if (callback != null) {
				callback.sucess("上传完成");
			}

			return res;

		}
		catch (Exception ex) {
			if (callback != null) {
				callback.failed("" + ex);
			}

			throw ex;
		}
		finally {
			// Close errors are only printed so they don't replace the exception or return value.
			// The file being sent when a write failed is closed here.
			if (fileinput != null) {
				try {
					fileinput.close();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

	}

	public static void error(String msg) {
		Lg.error(msg);
	}

	public static void info(String msg) {
		Lg.info(msg);
	}

	public static void debug(String msg) {
		Lg.debug(msg);
	}

	/**
	 * 取得文件大小
	 */
	private long getFileSize(File f) {

		return f.length();

	}

}
