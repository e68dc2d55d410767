/*
 * XXTEA-style encryption that frames the data with its own length, plus Base64 wrappers. encrypt
 * packs bytes into little-endian words, appends a word holding the original byte count, mixes them
 * with encodeWords, and returns every word as bytes. decrypt reverses this and uses that trailing
 * word to trim the padding. The Base64 methods wrap encrypt and decrypt with Android's Base64
 * using DEFAULT flags. Keys shorter than four words are zero-padded inside the word routines,
 * shifts are unsigned, and the round count is 52 / n + 6.
 */
package com.belrivex.tami.message.security;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TeaUtil {
	private static final int DELTA = 0x9e3779b9;

	private TeaUtil() {
	}

	private static byte[] hexToBytes(String hex) {
		int l = (hex.length() / 2);
		byte[] result = new byte[l];
		char[] chars = hex.toCharArray();
		for (int i = 0; i < l; i++) {
			result[i] = (byte) (hexDigitValue(chars[2 * i]) << 4 | hexDigitValue(chars[2 * i + 1]));
		}
		return result;
	}

	private static final String HEX_DIGITS = "0123456789ABCDEF";

	private static byte hexDigitValue(char ch) {
		// Matches uppercase digits only, so lowercase letters such as those from toHex return -1.
		return (byte) HEX_DIGITS.indexOf(ch);
	}

	private static String toHex(byte[] src) {

		StringBuilder stringBuilder = new StringBuilder();
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * Reading length first means a null array throws. wordsToBytes with true returns null if the
	 * trailing count is negative or larger than the decoded bytes.
	 */
	public static byte[] decrypt(byte[] values, byte[] key) {
		if (values.length == 0) {
			return values;
		}
		return wordsToBytes(decodeWords(bytesToWords(values, false), bytesToWords(key, false)), true);
	}

	/**
	 * Decodes the block of data passed-in.
	 */
	public static int[] decodeWords(int[] values, int[] key) {
		// numValues is the index of the last word, one less than the count, so arrays of fewer
		// than two words come back unchanged.
		int numValues = values.length - 1;
		int y;
		int z;
		if (numValues < 1) {
			return values;
		}
		// pad the key to four words
		if (key.length < 4) {
			int[] temp = new int[4];
			System.arraycopy(key, 0, temp, 0, key.length);
			key = temp;
		}
		// Example: 3 words give 52 / 3 + 6 = 23 rounds. sum starts at 23 * DELTA (wrapping) and
		// reaches zero after exactly 23 subtractions.
		int rounds = 52 / (numValues + 1) + 6;
		int sum = rounds * DELTA;
		y = values[0];
		z = values[numValues];
		do {
			int n = (sum >>> 2) & 3;
			int p;
			// Restores word p from its left neighbour z and the already-restored right neighbour
			// y, using unsigned >>> shifts on int.
			for (p = numValues; p > 0; p--) {
				z = values[p - 1];
				y = values[p] -= (((y ^ sum) + (z ^ key[(p & 3) ^ n])) ^ ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)));
			}

			z = values[numValues];
			// After the loop p is 0, so word 0 uses key[n] with the last word as z.
			y = values[0] -= (((y ^ sum) + (key[n ^ (p & 3)] ^ z)) ^ ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)));
			sum -= DELTA;
		} while (sum != 0);
		return values;

	}

	/**
	 * Decodes Base64 text and decrypts the result.
	 */
	public static byte[] decryptBase64Text(String data, byte[] key) throws IOException {
		// Null or empty text yields an empty array rather than null.
		if ((data == null) || (data.length() == 0)) {
			return new byte[0];
		}
		byte[] dat = decodeBase64Text(data);
		return decrypt(dat, key);
	}

	public static byte[] decryptBase64(byte[] values, byte[] key) throws IOException {
		if (values.length == 0) {
			return values;
		}
		values = decodeBase64(values);
		return decrypt(values, key);
	}

	private static byte[] decodeBase64Text(String base64Text) throws IOException {
		return Base64.decode(base64Text, Base64.DEFAULT);
	}

	private static byte[] decodeBase64(byte[] base64Data) throws IOException {
		return Base64.decode(base64Data, Base64.DEFAULT);
	}

	/**
	 * Example: 7 bytes pack into 2 words plus 1 length word, giving 12 output bytes, which are not
	 * trimmed because wordsToBytes gets false.
	 */
	public static byte[] encrypt(byte[] values, byte[] key) {
		if (values.length == 0) {
			return values;
		}
		return wordsToBytes(encodeWords(bytesToWords(values, true), bytesToWords(key, false)), false);
	}

	/**
	 * Encrypts the text in the given encoding and returns it as Base64.
	 */
	public static String encryptTextToBase64(String data, byte[] key, String encoding) throws UnsupportedEncodingException {
		return encodeBase64(encrypt(data.getBytes(encoding), key));
	}

	public static String encryptToBase64(byte[] values, byte[] key) {
		return encodeBase64(encrypt(values, key));
	}

	private static String encodeBase64(byte[] binaryData) {
		return Base64.encodeToString(binaryData, Base64.DEFAULT) ;
	}

	/**
	 * Encodes the block of data passed-in.
	 */
	public static int[] encodeWords(int[] values, int[] key) {
		// encrypt always supplies at least two words here, because the appended length word comes
		// on top of at least one data word.
		int numValues = values.length - 1;
		int y;
		int z;
		if (numValues < 1) {
			return values;
		}
		// pad the key to four words
		if (key.length < 4) {
			int[] temp = new int[4];
			System.arraycopy(key, 0, temp, 0, key.length);
			key = temp;
		}
		int rounds = 52 / (numValues + 1) + 6;
		z = values[numValues];
		y = values[0];
		int sum = 0;
		do {
			sum += DELTA;
			int n = (sum >>> 2) & 3;
			int p;
			// Forward pass: word p mixes with its right neighbour y and its updated left neighbour
			// z, then the last word wraps around using word 0.
			for (p = 0; p < numValues; p++) {
				y = values[p + 1];
				z = values[p] += (((y ^ sum) + (z ^ key[(p & 3) ^ n])) ^ ((y >>> 3 ^ z << 4) + (z >>> 5 ^ y << 2)));
			}
			y = values[0];
			z = values[numValues] += (((y ^ sum) + (z ^ key[(p & 3) ^ n])) ^ ((y >>> 3 ^ z << 4) + (z >>> 5 ^ y << 2)));
		} while (--rounds > 0);

		return values;
	}

	private static int[] bytesToWords(byte[] data, boolean includeLength) {
		// Rounds the byte count up to whole words; for example 5 bytes give 2 words.
		int wordCount = (data.length & 3) == 0 ? (data.length >>> 2) : ((data.length >>> 2) + 1);
		int[] res;
		// optionally append the byte length as an extra last word
		if (includeLength) {
			res = new int[wordCount + 1];
			// Stores the plain byte count, which wordsToBytes(..., true) later reads back.
			res[wordCount] = data.length;
		} else {
			res = new int[wordCount];
		}
		for (int i = 0, n = data.length; i < n; i++) {
			res[i >>> 2] |= (data[i] & 0xFF) << ((i & 3) << 3);
		}
		return res;
	}

	private static byte[] wordsToBytes(int[] data, boolean includeLength) {
		int l = data.length << 2;
		if (includeLength) {
			// The stored count must lie in 0..4 * words; otherwise the method returns null, and if
			// it passes, the copy stops at that count so padding bytes are dropped.
			int iLen = data[data.length - 1];
			if (iLen < 0 || iLen > l) {
				return null;
			}
			l = iLen;
		}
		byte[] ret = new byte[l];
		for (int i = 0; i < l; i++) {
			ret[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xFF);
		}
		return ret;

	}


	/**
	 * Round-trips a short string with a fixed 16-byte key, printing the hex ciphertext and the
	 * recovered text.
	 */
	public static void main(String[] args) {

		System.currentTimeMillis();
		byte[] key = "FB0E689B7A91AF66".getBytes();
		byte[] dat = encrypt("1234567".getBytes(), key);
		System.out.println(":" + toHex(dat));
		dat = decrypt(dat, key);
		System.out.println(":" + new String(dat));
	}
}
