/*
 * Turns bytes into Base64 text, writing one output byte per 6-bit group into a stream the caller
 * supplies. The constructor builds decodeTable from the 64-entry alphabet; encode reads only
 * alphabet.
 */
package app.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Encoder {
    public final byte[] alphabet = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    public final byte[] decodeTable;

    public Base64Encoder() {
        // 128 slots suffice because every alphabet byte is below 128; slots for bytes outside the
        // alphabet stay 0.
        byte[] table = new byte[128];
        this.decodeTable = table;
        for (int i = 0; i < this.alphabet.length; i++) {
            table[this.alphabet[i]] = (byte) i;
        }
    }

    /**
     * Encodes the first length bytes of data, so length must not exceed data.length. Each three
     * input bytes give 24 bits, which are split into four 6-bit alphabet indexes.
     */
    public final void encode(byte[] data, int length, ByteArrayOutputStream out) throws IOException {
        int remainder = length % 3;
        int fullLength = length - remainder;
        int offset = 0;
        for (int pos = 0; pos < fullLength; pos += 3) {
            int secondIndex = offset + 1;
            int b1 = data[offset] & 255;
            int thirdIndex = secondIndex + 1;
            int b2 = data[secondIndex] & 255;
            offset = thirdIndex + 1;
            int b3 = data[thirdIndex] & 255;
            out.write(this.alphabet[(b1 >>> 2) & 63]);
            out.write(this.alphabet[((b2 >>> 4) | (b1 << 4)) & 63]);
            out.write(this.alphabet[((b3 >>> 6) | (b2 << 2)) & 63]);
            out.write(this.alphabet[b3 & 63]);
        }
        // One leftover byte yields two symbols and two padding bytes of value 61, while two
        // leftover bytes form 16 bits that yield three symbols and one padding byte. For example,
        // length 5 gives one full group plus remainder 2, so 8 output bytes.
        if (remainder == 1) {
            int last = data[offset] & 255;
            out.write(this.alphabet[(last >>> 2) & 63]);
            out.write(this.alphabet[(last << 4) & 63]);
            out.write(61);
            out.write(61);
        } else if (remainder == 2) {
            int first = data[offset] & 255;
            int bits = (data[offset + 1] & 255) | (first << 8);
            out.write(this.alphabet[(bits >>> 10) & 63]);
            out.write(this.alphabet[(bits >>> 4) & 63]);
            out.write(this.alphabet[(bits << 2) & 63]);
            out.write(61);
        }
    }
}
