/*
 * Computes an MD5 digest incrementally. Bytes given to either update overload collect in a 64-byte
 * buffer, and each time it fills, processBlock decodes it into sixteen words and mixes them into
 * four running 32-bit chaining words. doPadding ends the message with a 0x80 byte, zero fill and
 * the 64-bit little-endian bit length, then writes the chaining words out as 16 little-endian
 * bytes. Callers construct an instance, call update as often as needed, then call doPadding once;
 * the state is left in place, so each digest needs a fresh instance.
 */
package com.zoho.zvoicesdk.utils.security;

import kotlin.collections.ArraysKt;

public final class NewMD5 {
    public static final NewMD5$Companion Companion = new NewMD5$Companion();
    public byte[] outputBuf;
    public int digestLen;
    /**
     * Eight-byte scratch space where doPadding writes the message length in bits, least
     * significant byte first.
     */
    public final byte[] countBuf;
    /**
     * The four 32-bit chaining words; processBlock adds each block's result onto them and
     * doPadding writes them out as the digest.
     */
    public final int[] currentVal;
    /**
     * Scratch space for the sixteen little-endian words decoded from the block being processed,
     * overwritten on every call.
     */
    public final int[] x;
    /**
     * Bytes waiting in blockBuffer, 0 to 63 between calls; reset to 0 whenever a block is
     * processed.
     */
    public int inputLen;
    /**
     * Full blocks already processed, so the total bytes fed in is blockCount * 64 + inputLen.
     */
    public long blockCount;
    /**
     * Must stay a power of two, since doPadding rounds up with the mask ~(blockLen - 1).
     */
    public final int blockLen;
    public final byte[] blockBuffer;

    public NewMD5() {
        this.currentVal = new int[4];
        this.digestLen = 16;
        this.blockLen = 64;
        this.blockBuffer = new byte[this.blockLen];
        this.x = new int[16];
        this.outputBuf = new byte[16];
        this.inputLen = 0;
        this.countBuf = new byte[8];
        this.blockCount = 0;
        // Fixed starting chaining words; changing any of them changes every digest this class
        // produces.
        this.currentVal[0] = 1732584193;
        this.currentVal[1] = -271733879;
        this.currentVal[2] = -1732584194;
        this.currentVal[3] = 271733878;
    }

    /**
     * Call once, after all update calls; output needs room for 16 bytes, or encodeLEInt throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void doPadding(byte[] output) {
        // Length of the buffered data before the padding is appended
        int inputLen = this.inputLen;
        // The bit count is taken before any padding goes in, because the update calls below change
        // blockCount and inputLen. For 3 bytes fed in: 8 * (0 * 64 + 3) = 24.
        long numInputBits = 8 * ((this.blockCount * ((long) this.blockLen)) + ((long) inputLen));
        int ByteCount = this.countBuf.length;

        // Low 32 bits first, then the high 32 bits, giving a 64-bit little-endian length.
        NewMD5.encodeLEInt(this.countBuf, (int) numInputBits, 0);
        NewMD5.encodeLEInt(this.countBuf, (int) (numInputBits >>> 32), 4);
        // (byte) 128 is the byte 0x80, a one bit followed by seven zeros, marking where the data
        // ends.
        this.update((byte) 128);

        // The zero count makes data, marker, zeros and the 8 length bytes end exactly on a 64-byte
        // boundary. With inputLen 3: (3 + 8 + 64) & ~63 = 64, and 64 - 8 - 3 - 1 leaves 52 zeros,
        // one block in all. With inputLen 56 the rounded sum is 128, leaving 63 zeros, so the
        // padding spills into a second block; with 55 it leaves 0.
        for (int numZeroes = ((inputLen + ByteCount + this.blockLen) & ~(this.blockLen - 1)) - ByteCount - inputLen - 1;
                 numZeroes > 0; numZeroes--) {
            this.update((byte) 0);
        }
        // These length bytes complete the last block, so update runs processBlock and inputLen
        // returns to 0.
        this.update(this.countBuf.length, this.countBuf);

        // Word 0 goes to output bytes 0 to 3 through word 3 at bytes 12 to 15, each least
        // significant byte first.
        for (int i = 0; i < 4; ++i) {
            NewMD5.encodeLEInt(output, this.currentVal[i], (i * 4));
        }
    }

    /**
     * Writes inVal as four bytes at offset, lowest first: 0x12345678 becomes 78 56 34 12. Each
     * byte cast keeps only the low eight bits of the shifted value, and offset + 3 must lie inside
     * out.
     */
    public static void encodeLEInt(byte[] out, int inVal, int offset) {
        out[offset + 0] = (byte) (inVal);
        out[offset + 1] = (byte) (inVal >>> 8);
        out[offset + 2] = (byte) (inVal >>> 16);
        out[offset + 3] = (byte) (inVal >>> 24);
    }

    /**
     * Reads length bytes of buf from index 0 onward and copies them into blockBuffer in chunks no
     * larger than the space left. With inputLen 60 and length 10, 4 bytes complete and process a
     * block, then the other 6 start the next block, leaving inputLen 6. A length of zero or less
     * does nothing; a length above buf.length throws.
     */
    public final void update(int length, byte[] buf) {
        for (int index = 0; length > 0; ) {
            int copyLen = blockLen - inputLen;
            if (copyLen > length) {
                copyLen = length;
            }
            ArraysKt.copyInto(buf, blockBuffer, inputLen, index, (index + copyLen));
            inputLen += copyLen;
            index += copyLen;
            length -= copyLen;
            // A full buffer is mixed in at once, so blockBuffer never holds 64 unprocessed bytes
            // between calls.
            if (inputLen == blockLen) {
                processBlock(blockBuffer);
                blockCount++;
                inputLen = 0;
            }
        }
    }

    public final void update(byte oneByte) {
        blockBuffer[inputLen++] = oneByte;
        if (inputLen == blockLen) {
            processBlock(blockBuffer);
            blockCount++;
            inputLen = 0;
        }
    }

    /**
     * Mixes one 64-byte block into the chaining words through four rounds of 16 steps. Working
     * copies ai to di change through the steps and are added back only at the end.
     */
    public final void processBlock(byte[] byteData) {
        int ai = currentVal[0];
        int bi = currentVal[1];
        int ci = currentVal[2];
        int di = currentVal[3];
        int newi = 0;
        // Byte 4i is the low byte of x[i], so bytes 01 02 03 04 give x[0] = 0x04030201; the & 0xff
        // stops sign extension of negative bytes.
        for (int i = 0; i < 16; ++i) {
            x[i] =
                    (((int) byteData[newi + 3] & 0xff) << 24) |
                            (((int) byteData[newi + 2] & 0xff) << 16) |
                            (((int) byteData[newi + 1] & 0xff) << 8) |
                            ((int) byteData[newi + 0] & 0xff);
            newi += 4;
        }
        // Each step follows one pattern: add a round function of the other three words, one
        // message word and a fixed constant, rotate left, then add the following word. Round one
        // uses F, (b & c) | (~b & d), with message words 0 to 15 in order and rotations 7, 12, 17,
        // 22.
        ai = (int) (((bi & ci) | ((~bi) & di)) + ai + x[0] + 0xd76aa478);
        // Left rotation by 7, the same as Integer.rotateLeft(ai, 7): 0x80000001 becomes
        // 0x000000C0. int overflow wraps, so every sum is taken modulo 2^32.
        ai = ai << 7 | ai >>> (32 - 7);
        ai += bi;
        di = (int) (((ai & bi) | ((~ai) & ci)) + di + x[1] + 0xe8c7b756);
        di = di << 12 | di >>> (32 - 12);
        di += ai;
        ci = (int) (((di & ai) | ((~di) & bi)) + ci + x[2] + 0x242070db);
        ci = ci << 17 | ci >>> (32 - 17);
        ci += di;
        bi = (int) (((ci & di) | ((~ci) & ai)) + bi + x[3] + 0xc1bdceee);
        bi = bi << 22 | bi >>> (32 - 22);
        bi += ci;
        ai = (int) (((bi & ci) | ((~bi) & di)) + ai + x[4] + 0xf57c0faf);
        ai = ai << 7 | ai >>> (32 - 7);
        ai += bi;
        di = (int) (((ai & bi) | ((~ai) & ci)) + di + x[5] + 0x4787c62a);
        di = di << 12 | di >>> (32 - 12);
        di += ai;
        ci = (int) (((di & ai) | ((~di) & bi)) + ci + x[6] + 0xa8304613);
        ci = ci << 17 | ci >>> (32 - 17);
        ci += di;
        bi = (int) (((ci & di) | ((~ci) & ai)) + bi + x[7] + 0xfd469501);
        bi = bi << 22 | bi >>> (32 - 22);
        bi += ci;
        ai = (int) (((bi & ci) | ((~bi) & di)) + ai + x[8] + 0x698098d8);
        ai = ai << 7 | ai >>> (32 - 7);
        ai += bi;
        di = (int) (((ai & bi) | ((~ai) & ci)) + di + x[9] + 0x8b44f7af);
        di = di << 12 | di >>> (32 - 12);
        di += ai;
        ci = (int) (((di & ai) | ((~di) & bi)) + ci + x[10] + 0xffff5bb1);
        ci = ci << 17 | ci >>> (32 - 17);
        ci += di;
        bi = (int) (((ci & di) | ((~ci) & ai)) + bi + x[11] + 0x895cd7be);
        bi = bi << 22 | bi >>> (32 - 22);
        bi += ci;
        ai = (int) (((bi & ci) | ((~bi) & di)) + ai + x[12] + 0x6b901122);
        ai = ai << 7 | ai >>> (32 - 7);
        ai += bi;
        di = (int) (((ai & bi) | ((~ai) & ci)) + di + x[13] + 0xfd987193);
        di = di << 12 | di >>> (32 - 12);
        di += ai;
        ci = (int) (((di & ai) | ((~di) & bi)) + ci + x[14] + 0xa679438e);
        ci = ci << 17 | ci >>> (32 - 17);
        ci += di;
        bi = (int) (((ci & di) | ((~ci) & ai)) + bi + x[15] + 0x49b40821);
        bi = bi << 22 | bi >>> (32 - 22);
        bi += ci;
        // Round two uses G, (b & d) | (c & ~d), with message words (1 + 5i) mod 16, that is 1, 6,
        // 11, 0 and onward, and rotations 5, 9, 14, 20.
        ai = (int) (((bi & di) | (ci & (~di))) + ai + x[1] + 0xf61e2562);
        ai = ai << 5 | ai >>> (32 - 5);
        ai += bi;
        di = (int) (((ai & ci) | (bi & (~ci))) + di + x[6] + 0xc040b340);
        di = di << 9 | di >>> (32 - 9);
        di += ai;
        ci = (int) (((di & bi) | (ai & (~bi))) + ci + x[11] + 0x265e5a51);
        ci = ci << 14 | ci >>> (32 - 14);
        ci += di;
        bi = (int) (((ci & ai) | (di & (~ai))) + bi + x[0] + 0xe9b6c7aa);
        bi = bi << 20 | bi >>> (32 - 20);
        bi += ci;
        ai = (int) (((bi & di) | (ci & (~di))) + ai + x[5] + 0xd62f105d);
        ai = ai << 5 | ai >>> (32 - 5);
        ai += bi;
        di = (int) (((ai & ci) | (bi & (~ci))) + di + x[10] + 0x2441453);
        di = di << 9 | di >>> (32 - 9);
        di += ai;
        ci = (int) (((di & bi) | (ai & (~bi))) + ci + x[15] + 0xd8a1e681);
        ci = ci << 14 | ci >>> (32 - 14);
        ci += di;
        bi = (int) (((ci & ai) | (di & (~ai))) + bi + x[4] + 0xe7d3fbc8);
        bi = bi << 20 | bi >>> (32 - 20);
        bi += ci;
        ai = (int) (((bi & di) | (ci & (~di))) + ai + x[9] + 0x21e1cde6);
        ai = ai << 5 | ai >>> (32 - 5);
        ai += bi;
        di = (int) (((ai & ci) | (bi & (~ci))) + di + x[14] + 0xc33707d6);
        di = di << 9 | di >>> (32 - 9);
        di += ai;
        ci = (int) (((di & bi) | (ai & (~bi))) + ci + x[3] + 0xf4d50d87);
        ci = ci << 14 | ci >>> (32 - 14);
        ci += di;
        bi = (int) (((ci & ai) | (di & (~ai))) + bi + x[8] + 0x455a14ed);
        bi = bi << 20 | bi >>> (32 - 20);
        bi += ci;
        ai = (int) (((bi & di) | (ci & (~di))) + ai + x[13] + 0xa9e3e905);
        ai = ai << 5 | ai >>> (32 - 5);
        ai += bi;
        di = (int) (((ai & ci) | (bi & (~ci))) + di + x[2] + 0xfcefa3f8);
        di = di << 9 | di >>> (32 - 9);
        di += ai;
        ci = (int) (((di & bi) | (ai & (~bi))) + ci + x[7] + 0x676f02d9);
        ci = ci << 14 | ci >>> (32 - 14);
        ci += di;
        bi = (int) (((ci & ai) | (di & (~ai))) + bi + x[12] + 0x8d2a4c8a);
        bi = bi << 20 | bi >>> (32 - 20);
        bi += ci;
        // Round three uses H, b ^ c ^ d, with message words (5 + 3i) mod 16, that is 5, 8, 11, 14
        // and onward, and rotations 4, 11, 16, 23.
        ai = (int) ((bi ^ ci ^ di) + ai + x[5] + 0xfffa3942);
        ai = ai << 4 | ai >>> (32 - 4);
        ai += bi;
        di = (int) ((ai ^ bi ^ ci) + di + x[8] + 0x8771f681);
        di = di << 11 | di >>> (32 - 11);
        di += ai;
        ci = (int) ((di ^ ai ^ bi) + ci + x[11] + 0x6d9d6122);
        ci = ci << 16 | ci >>> (32 - 16);
        ci += di;
        bi = (int) ((ci ^ di ^ ai) + bi + x[14] + 0xfde5380c);
        bi = bi << 23 | bi >>> (32 - 23);
        bi += ci;
        ai = (int) ((bi ^ ci ^ di) + ai + x[1] + 0xa4beea44);
        ai = ai << 4 | ai >>> (32 - 4);
        ai += bi;
        di = (int) ((ai ^ bi ^ ci) + di + x[4] + 0x4bdecfa9);
        di = di << 11 | di >>> (32 - 11);
        di += ai;
        ci = (int) ((di ^ ai ^ bi) + ci + x[7] + 0xf6bb4b60);
        ci = ci << 16 | ci >>> (32 - 16);
        ci += di;
        bi = (int) ((ci ^ di ^ ai) + bi + x[10] + 0xbebfbc70);
        bi = bi << 23 | bi >>> (32 - 23);
        bi += ci;
        ai = (int) ((bi ^ ci ^ di) + ai + x[13] + 0x289b7ec6);
        ai = ai << 4 | ai >>> (32 - 4);
        ai += bi;
        di = (int) ((ai ^ bi ^ ci) + di + x[0] + 0xeaa127fa);
        di = di << 11 | di >>> (32 - 11);
        di += ai;
        ci = (int) ((di ^ ai ^ bi) + ci + x[3] + 0xd4ef3085);
        ci = ci << 16 | ci >>> (32 - 16);
        ci += di;
        bi = (int) ((ci ^ di ^ ai) + bi + x[6] + 0x04881d05);
        bi = bi << 23 | bi >>> (32 - 23);
        bi += ci;
        ai = (int) ((bi ^ ci ^ di) + ai + x[9] + 0xd9d4d039);
        ai = ai << 4 | ai >>> (32 - 4);
        ai += bi;
        di = (int) ((ai ^ bi ^ ci) + di + x[12] + 0xe6db99e5);
        di = di << 11 | di >>> (32 - 11);
        di += ai;
        ci = (int) ((di ^ ai ^ bi) + ci + x[15] + 0x1fa27cf8);
        ci = ci << 16 | ci >>> (32 - 16);
        ci += di;
        bi = (int) ((ci ^ di ^ ai) + bi + x[2] + 0xc4ac5665);
        bi = bi << 23 | bi >>> (32 - 23);
        bi += ci;
        // Round four uses I, c ^ (b | ~d), with message words 7i mod 16, that is 0, 7, 14, 5 and
        // onward, and rotations 6, 10, 15, 21.
        ai = (int) (((~di | bi) ^ ci) + ai + x[0] + 0xf4292244);
        ai = ai << 6 | ai >>> (32 - 6);
        ai += bi;
        di = (int) (((~ci | ai) ^ bi) + di + x[7] + 0x432aff97);
        di = di << 10 | di >>> (32 - 10);
        di += ai;
        ci = (int) (((~bi | di) ^ ai) + ci + x[14] + 0xab9423a7);
        ci = ci << 15 | ci >>> (32 - 15);
        ci += di;
        bi = (int) (((~ai | ci) ^ di) + bi + x[5] + 0xfc93a039);
        bi = bi << 21 | bi >>> (32 - 21);
        bi += ci;
        ai = (int) (((~di | bi) ^ ci) + ai + x[12] + 0x655b59c3);
        ai = ai << 6 | ai >>> (32 - 6);
        ai += bi;
        di = (int) (((~ci | ai) ^ bi) + di + x[3] + 0x8f0ccc92);
        di = di << 10 | di >>> (32 - 10);
        di += ai;
        ci = (int) (((~bi | di) ^ ai) + ci + x[10] + 0xffeff47d);
        ci = ci << 15 | ci >>> (32 - 15);
        ci += di;
        bi = (int) (((~ai | ci) ^ di) + bi + x[1] + 0x85845dd1);
        bi = bi << 21 | bi >>> (32 - 21);
        bi += ci;
        ai = (int) (((~di | bi) ^ ci) + ai + x[8] + 0x6fa87e4f);
        ai = ai << 6 | ai >>> (32 - 6);
        ai += bi;
        di = (int) (((~ci | ai) ^ bi) + di + x[15] + 0xfe2ce6e0);
        di = di << 10 | di >>> (32 - 10);
        di += ai;
        ci = (int) (((~bi | di) ^ ai) + ci + x[6] + 0xa3014314);
        ci = ci << 15 | ci >>> (32 - 15);
        ci += di;
        bi = (int) (((~ai | ci) ^ di) + bi + x[13] + 0x4e0811a1);
        bi = bi << 21 | bi >>> (32 - 21);
        bi += ci;
        ai = (int) (((~di | bi) ^ ci) + ai + x[4] + 0xf7537e82);
        ai = ai << 6 | ai >>> (32 - 6);
        ai += bi;
        di = (int) (((~ci | ai) ^ bi) + di + x[11] + 0xbd3af235);
        di = di << 10 | di >>> (32 - 10);
        di += ai;
        ci = (int) (((~bi | di) ^ ai) + ci + x[2] + 0x2ad7d2bb);
        ci = ci << 15 | ci >>> (32 - 15);
        ci += di;
        bi = (int) (((~ai | ci) ^ di) + bi + x[9] + 0xeb86d391);
        bi = bi << 21 | bi >>> (32 - 21);
        bi += ci;

        // Add this block's result to the running state
        currentVal[0] += ai;
        currentVal[1] += bi;
        currentVal[2] += ci;
        currentVal[3] += di;
    }
}
