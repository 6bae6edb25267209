/*
 * Hashes a file's bytes with MD5 and returns the digest as Base64 without line breaks. It returns
 * an empty string when there is no file, the disk is not writable, the file is larger than
 * Integer.MAX_VALUE bytes, or reading fails.
 */
package com.ef.mediahub.convertors;

import android.util.Base64;

import com.ef.mediahub.Log;
import com.ef.mediahub.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileToHashConverter implements IConverter<File, String> {

	@Override
	public String convert(File file) {
		if (file != null && FileUtil.isDiskAvailableForWrite()) {
			if (file.length() > Integer.MAX_VALUE) {
				return "";
			}
			Log.d("Mediahub", "FileToHashConverter start: " + file.getAbsolutePath());
			InputStream inputStream = null;
			try {
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				byte[] buffer = new byte[1024];

				inputStream = Files.newInputStream(Paths.get(file.getAbsolutePath()));
				int numRead;

				// read returns -1 at the end of the stream; each chunk of up to 1024 bytes feeds
				// the digest in order.
				while ((numRead = inputStream.read(buffer)) > 0) {
					messageDigest.update(buffer, 0, numRead);
				}

				byte[] md5Bytes = messageDigest.digest();
				// The 16-byte MD5 digest encodes to 24 Base64 characters, padding included.
				return new String(Base64.encode(md5Bytes, Base64.NO_WRAP));
			} catch (NoSuchAlgorithmException | IOException e) {
				Log.e("Mediahub", "File not found exception", e);
			} catch (Exception e) {
				Log.e("Mediahub", "Failed to obtain hash", e);
			} finally {
				// Closing the stream here releases it on both the success and the failure paths.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						Log.e("Mediahub", "Failed to close the stream", e);
					}
				}
			}
		}
		return "";
	}

	private String toHexString(byte[] bytes) {
		StringBuilder hexString = new StringBuilder();
		for (byte b : bytes) {
			hexString.append(Integer.toHexString(0xFF & b));
		}
		return hexString.toString();
	}
}
