/*
 * Converts between a long and its eight bytes, most significant byte first.
 */
package com.torritec.niuren.common.image;

public class ByteConverter {

	/**
	 * Only the first eight bytes count; null or empty gives 0, and {1, 2} gives 258.
	 */
	public static long bytesToLong(byte[] array) {
		long result = 0;
		if (array != null) {
			int length = array.length > 8 ? 8 : array.length;
			for (int i = 0; i < length; ++i) {
				result <<= 8;
				result |= (array[i] & 0xFF);
			 
			}
		}

		return result;
	}

	public static byte[] longToBytes(long value) {
		byte[] array = new byte[8];
		for (int i = 0; i < 8; ++i) {
			array[i] = (byte) (value >>> (56 - i * 8));
		}
		return array;
	}
}
