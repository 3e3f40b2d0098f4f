/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes, and returns
 * null for null or malformed input. A static table maps each ASCII character to its 6-bit value or
 * -1. decode strips whitespace in place, checks the length and decodes every group but the last.
 * It then handles the last group's padding separately, so the final group can yield one, two or
 * three bytes.
 */
package com.torritec.niuren.modules.my.support;

public final class Base64Decoder {
    private final static byte[] decodeTable; // 将Base64的字符表映射到【0-63】上
    private final static char[] encodeTable; // 将【0-63】映射到Base64的字符表上
    static {
        // 128 entries cover ASCII only. Every slot starts at -1, so characters outside the
        // alphabet, '=' included, fail isBase64Char.
        decodeTable = new byte[128];

        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = (byte) 62;
        decodeTable['/'] = (byte) 63;

        encodeTable = new char[64];
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = (char) ('+');
        encodeTable[63] = (char) ('/');
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    private static boolean isBase64Char(char c) {
        // The c < 0x80 test keeps the table lookup inside its 128 entries when a character is not
        // ASCII.
        return (c < 0x80 && decodeTable[c] != -1);
    }

    public static byte[] decode(String base64String) {
        byte[] result = null;
        if (base64String != null) {
            char[] base64Data = base64String.toCharArray();
            // Whitespace is squeezed out of the char-array copy, so line-wrapped input decodes.
            // Only the first base64Size characters are meaningful afterwards.
            int base64Size = removeWhitespace(base64Data);
            if (base64Size % 4 != 0) { // base64字节数必须是4的倍数
                return result;
            } else {
                int groupNum = base64Size / 4;
                // Empty or all-whitespace input gives a zero-length array, not null.
                if (groupNum == 0) {
                    result = new byte[0];
                    return result;
                }
                // Sized for full groups; when the last group is padded, the bytes are copied into
                // a shorter array.
                byte[] rawData = new byte[groupNum * 3];
                int innerIndex = 0;
                int outerIndex = 0;
                int i = 0;
                // Every group before the last must be four alphabet characters, so padding in the
                // middle of the text returns null.
                for (; i < groupNum - 1; i++) {
                    if (!isBase64Char(base64Data[outerIndex++])
                            || !isBase64Char(base64Data[outerIndex++])
                            || !isBase64Char(base64Data[outerIndex++])
                            || !isBase64Char(base64Data[outerIndex++])) {
                        return result;
                    }
                    byte b1 = decodeTable[base64Data[outerIndex - 4]];
                    byte b2 = decodeTable[base64Data[outerIndex - 3]];
                    byte b3 = decodeTable[base64Data[outerIndex - 2]];
                    byte b4 = decodeTable[base64Data[outerIndex - 1]];
                    // Four 6-bit values pack into three bytes, split as 6+2, 4+4 and 2+6 bits.
                    rawData[innerIndex++] = (byte) (((b1 << 2) | (b2 >> 4)) & 0xff);
                    rawData[innerIndex++] = (byte) ((((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf)) & 0xff);
                    rawData[innerIndex++] = (byte) (((b3 << 6) | b4) & 0xff);
                }
                if (!isBase64Char(base64Data[outerIndex++])
                        || !isBase64Char(base64Data[outerIndex++])) {
                    return result;
                }
                // Here i equals groupNum - 1 and innerIndex equals i * 3; the padded branches use
                // both to size and fill the result.
                byte b1 = decodeTable[base64Data[outerIndex - 2]];
                byte b2 = decodeTable[base64Data[outerIndex - 1]];

                char c3 = base64Data[outerIndex++];
                char c4 = base64Data[outerIndex++];
                if (isBase64Char(c3) && isBase64Char(c4)) {
                    byte b3 = decodeTable[c3];
                    byte b4 = decodeTable[c4];
                    rawData[innerIndex++] = (byte) (((b1 << 2) | (b2 >> 4)) & 0xff);
                    rawData[innerIndex++] = (byte) ((((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf)) & 0xff);
                    rawData[innerIndex++] = (byte) (((b3 << 6) | b4) & 0xff);
                    result = rawData;
                } else if (isPadding(c3) && isPadding(c4)) {
                    if ((b2 & 0xf) != 0) { // last 4 bits should be zero
                        return result;
                    } else {
                        result = new byte[i * 3 + 1];
                        System.arraycopy(rawData, 0, result, 0, i * 3);
                        result[innerIndex++] = (byte) (((b1 << 2) | (b2 >> 4)) & 0xff);
                    }
                } else if (!isPadding(c3) && isPadding(c4)) {
                    byte b3 = decodeTable[c3];
                    if ((b3 & 0x3) != 0) { // last 2 bits should be zero
                        return result;
                    } else {
                        result = new byte[i * 3 + 2];
                        System.arraycopy(rawData, 0, result, 0, i * 3);
                        result[innerIndex++] = (byte) (((b1 << 2) | (b2 >> 4)) & 0xff);
                        result[innerIndex++] = (byte) ((((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf)) & 0xff);
                    }
                }
            }
        }
        // A last group with '=' followed by a non-padding character matches no branch and leaves
        // result null.
        return result;
    }

    /**
     * Compacts the array in place, keeping order, and returns the new length. Slots past that
     * length keep their old characters.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null)
            return 0;
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i]))
                data[newSize++] = data[i];
        }
        return newSize;
    }
}
