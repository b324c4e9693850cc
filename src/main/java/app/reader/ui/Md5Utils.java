/*
 * Computes MD5 digests as hex text. md5Hex hashes a string's UTF-8 bytes and renders lowercase
 * hex. verifyFileMd5 streams a file through MD5 in 1024-byte chunks, renders uppercase hex and
 * compares the result case-insensitively with an expected value. Both methods index the two
 * 16-entry digit tables with each byte's high and low nibble.
 */
package app.reader.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	/** The Constant HEX_LOWER_DIGITS. */
	public static final char[] HEX_LOWER_DIGITS = { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/** The Constant HEX_UPPER_DIGITS. */
	public static final char[] HEX_UPPER_DIGITS = { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 计算字符串的MD5值(小写十六进制)，空串或null返回null.
	 */
	public static String md5Hex(String target) {
		if (null == target || "".equals(target)) {
			return null;
		}
		MessageDigest otherIssuesMD5 = null;
		try {
			otherIssuesMD5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		try {
			otherIssuesMD5.update(target.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// An MD5 digest is 16 bytes, so l is 16 and l << 1 sizes out for 32 hex characters, two
		// per byte.
		byte[] messageDigest1 = otherIssuesMD5.digest();
		int l = messageDigest1.length;
		char out[] = new char[l << 1];

		for (int i = 0, j = 0; i < l; i++) {
			// Masking with 0xF0 before the unsigned shift keeps a negative byte's sign bits out of
			// the index. For example, byte -1 (0xFF) yields index 15 for both characters, giving
			// "ff".
			out[j++] = HEX_LOWER_DIGITS[(0xF0 & messageDigest1[i]) >>> 4];
			out[j++] = HEX_LOWER_DIGITS[0x0F & messageDigest1[i]];
		}
		return new String(out);
	}

	/**
	 * 通过MD5校验码核对文件的完整性，md5为空时视为通过.
	 *
	 * @param file
	 *            : 文件
	 * @param md5
	 *            :原始文件的MD5效验码
	 * @return 校验是否通过
	 */
	public static boolean verifyFileMd5(File file, String md5) {

		FileInputStream inputStream = null;
		try {
			// This check runs before the stream is opened, so an absent expected value passes even
			// for a file that does not exist.
			if (null == md5 || md5.equals("")) {
				return true;
			}
			inputStream = new FileInputStream(file);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte buffer[] = new byte[1024];
			int len;
			// read returns -1 at end of stream, so the loop ends there after feeding only the
			// bytes actually read.
			while ((len = inputStream.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			// The stream is closed again in finally. Closing an already closed FileInputStream has
			// no effect.
			inputStream.close();
			byte[] digestArray = digest.digest();
			StringBuilder sb = new StringBuilder(digestArray.length * 2);
			for (int i = 0; i < digestArray.length; i++) {
				sb.append(HEX_UPPER_DIGITS[(digestArray[i] & 0XF0) >>> 4]);
				sb.append(HEX_UPPER_DIGITS[digestArray[i] & 0x0F]);
			}
			String checkSum = sb.toString();

			String debugStr = "文件" + file + "的MD5校验码为:" + checkSum;
			// 读取日志级别，结果未被使用
			try {
				int level = LogConfig.level;
				int debugLevel = LogConfig.debugLevel;
			} catch (Exception e) {
			}

			// The comparison ignores case, so an expected value written in lowercase hex matches
			// this uppercase checksum.
			if (md5.equalsIgnoreCase(checkSum)) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached only when an exception was caught, such as a missing file or a read error, so
		// any failure reports false.
		return false;
	}
}
