/*
 * XXTEA-style block cipher helpers with a length header. encrypt puts a two-byte big-endian length
 * in front of the plain bytes, packs everything into little-endian 32-bit words, runs encodeWords
 * with the key packed the same way, and unpacks the words back to bytes. decrypt does the same
 * packing, runs decodeWords, reads the header and cuts the payload out. Every output is a whole
 * number of four-byte words. The class holds no state and all its methods are static; main runs
 * sample decrypts and an encrypt/decrypt round trip with a fixed key.
 */
package com.belrivex.tami.message.security;

import com.ixdenex.live.up.socket.core.utils.SLog;

public class Tea {
	private static final int ONE = 1;
	/**
	 * The literal is larger than Integer.MAX_VALUE, so the int holds a negative value, and it
	 * sign-extends wherever it is added to a long sum.
	 */
	private static final int DELTA = 0x9e3779b9;
	
	/**
     * XXTEA mixing function for one word.
     */
    private static long mix(long sum, long y, long z, int p, long e, int[] key){
    	// The key index (p & 3) ^ e stays in 0..3 because both callers pass e in 0..3, so key
    	// needs at least four words; a 16-byte key packs into exactly four. The shifts are signed
    	// shifts on long values.
    	return (((z >> 5) ^ (y << 2)) + ((y >> 3) ^ (z << 4))) ^ ((sum ^ y) + (key[(int) ((p & 3) ^ e)] ^ z));
	}
	
	 /**
	  * Returns null, not an empty string, for null or empty input. Each byte becomes two lowercase
	  * hex digits: for 0x0A, Integer.toHexString gives "a" and the loop adds the leading zero,
	  * giving "0a".
	  */
	 public static String toHex(byte[] src) {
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
	 * Returns the input itself for null or empty data, and returns null when the decoded header
	 * claims more bytes than are available.
	 */
	public static byte[] decrypt(byte[] values, byte[] key){

        if (values == null || values.length == 0) {
            return values;
        }

        // The decoded byte count is values.length rounded up to a multiple of four, because
        // bytesToWords zero-pads the last word.
        byte[] preDecrypt = wordsToBytes(decodeWords(bytesToWords(values), bytesToWords(key)));

        // the first two bytes hold the plain length (big endian)
        int expectedLength = (((preDecrypt[0] & 0xFF) << 8) | (preDecrypt[1] & 0xFF));
        // Example: 12 input bytes decode to 12 bytes. A header of 10 passes because 12 - 2 >= 10,
        // while a header of 11 fails and null is returned.
        if (values.length < expectedLength || preDecrypt.length - 2 < expectedLength){
            return null;
        }

        byte[] posDecrypt = new byte[expectedLength];
        // Copies only the payload after the two header bytes, so padding past expectedLength is
        // dropped.
        for (int i = 0; i < expectedLength; i++) {
            posDecrypt[i] = preDecrypt[2 + i];
        }
        SLog.w("tbit decrypt# posDecrypt:"+posDecrypt.length+" bytes,preDecrypt:"+values.length+" bytes");

        return posDecrypt;
    }
	
	
	 /**
     * Decodes the block of data passed-in.
     */
    private static int[] decodeWords(int[] values, int[] key){
        // Undoes the rounds in place. sum starts at rounds * DELTA (wrapping in int) and falls by
        // DELTA each pass; since DELTA is odd, it first reaches zero after exactly rounds passes.
        // An empty array skips the loop.
        int numValues = values.length;
        int y,z;

        if(numValues>=ONE){
            int sum,e;
            int p;
            // Example: 4 words give 52 / 4 + 1 = 14 rounds.
            int rounds = 52/numValues+1;

            z=values[numValues-1];
            y=values[0];

            sum=rounds*DELTA;
            do{
                e=(sum>>2)&3;
                // Walks from the last word down to word 1, using the left neighbour as z and the
                // already-updated right neighbour as y. Word 0 follows after the loop with the
                // last word as z and p left at 0.
                for(p=numValues-1; p>0; p--){
                    z=values[p-1];
                	// The subtraction happens in long and the cast keeps the low 32 bits, so the
                	// word wraps modulo 2^32.
                	values[p]=y=(int) (values[p]-mix(
						sum, y, z, p, e, key));
                }

                z=values[numValues-1];
                values[0]=y=(int) (values[0]-mix(
						sum, y, z, p, e, key));

                sum-=DELTA;
            } while(sum != 0);
        }
        return values;
	}
	
	public static byte[] encrypt(byte[] values, byte[] key){
        if (values == null || values.length == 0) {
            return values;
        }

        // prefix the data with its length in two bytes (big endian)
        byte[] lengthBytes = intToBytes(values.length);
        byte[] preEncrypt = new byte[values.length + 2];
        preEncrypt[0] = lengthBytes[2];
        preEncrypt[1] = lengthBytes[3];
        for (int i = 0; i < values.length; i++) {
            preEncrypt[2 + i] = values[i];
        }

        byte[] posEncrypt = wordsToBytes(encodeWords(bytesToWords(preEncrypt), bytesToWords(key)));
        SLog.w("tbit encrypt# preEncrypt:"+values.length+" bytes,posEncrypt:"+posEncrypt.length+" bytes");
        return posEncrypt;
    }
	/**
     * Encodes the block of data passed-in.
     */
    private static int[] encodeWords(int[] values, int[] key){
        // Runs 52 / n + 1 rounds over the n words in place, adding DELTA to a long sum before each
        // round. A one-word array still runs every round, with that word mixed against itself.
        long y,e,z;
        int p,q,numValues = values.length;
        if(numValues>=ONE){
            long sum;
            int  rounds;

            q=numValues-1;
            sum = 0;
            z=(long) values[q];
            y=(long) values[0];
            rounds=52/numValues+1;

            do{
                sum+=DELTA;
                e=(sum>>2)&3;
                // Forward pass: each word is updated from its right neighbour y and the
                // just-updated left neighbour z. The last word then wraps around, using word 0 as
                // y and p equal to q.
                for(p=0; p < q; p++){
					y=(long) values[p+1];
					z=values[p]=(int) (values[p]+mix(sum,y,z,p,e,key));
                }
                y=(long) values[0];
                z=values[q]=(int) (values[q]+mix(sum,y,z,p,e,key));
            }while(--rounds>0);
        }
        return values;
	}
	
	/**
	 * Reads two characters per byte, high nibble first, and ignores a trailing odd character; for
	 * example "4e" gives (4 << 4) | 14 = 0x4E.
	 */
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
		// Case-insensitive lookup; a character that is not a hex digit yields -1.
		return (byte) HEX_DIGITS.indexOf(Character.toUpperCase(ch));
	}

    /**
     * Emits four bytes per word, least significant first, so the output is always data.length * 4
     * bytes; for example 0x04030201 gives 01 02 03 04.
     */
    private static byte[] wordsToBytes(int[] data) {
		byte[] ret = new byte[data.length << 2];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xFF);
		}
		return ret;
	}

	/**
	 * Byte i goes into word i / 4 at bit offset 8 * (i % 4), and the last word is zero-filled when
	 * the length is not a multiple of four; for example 6 bytes give 2 words.
	 */
	private static int[] bytesToWords(byte[] data) {
		int[] res = new int[(data.length & 3) == 0 ? (data.length >>> 2) : ((data.length >>> 2) + 1)];

		for (int i = 0, n = data.length; i < n; i++) {
			res[i >>> 2] |= (data[i] & 0xFF) << ((i & 3) << 3);
		}
		return res;
	}
	
    /**
     * Big-endian split. encrypt keeps only buffer[2] and buffer[3], so the header holds the length
     * modulo 65536.
     */
    private static byte[] intToBytes(int i) {
		byte[] buffer = new byte[4];
		buffer[0] = (byte) ((i >> 24) & 0xFF);
		buffer[1] = (byte) ((i >> 16) & 0xFF);
		buffer[2] = (byte) ((i >> 8) & 0xFF);
		buffer[3] = (byte) (i & 0xFF);
		return buffer;
	}
	
	
	/**
	 * Prints a sample ciphertext and its decryption, runs decodeWords directly on a hex string
	 * with no header handling, then encrypts a request and decrypts it again.
	 */
	public static void main(String[] args){

        // The 16 key bytes pack into the four words that mix indexes.
        byte[] key = "FB0E689B7A91AF66".getBytes();
        byte[] data= new byte[]{-23, -125, -37, -128, 98, -85, 53, 84, 78, -98, -106, 126, -66,
                104, 71, 87, 21, 94, -7, 54, 72, 73, -99, -114, 17, -34, -95, 94, -37, 87, -71, -79,
                -66, -52, 82, 94, -105, -110, 88, 100, -65, -111, -74, 59, 15, -22, -10, 31, 113,
                -50, 56, -85, 115, -112, 10, 81, -98, 102, 90, -20, -23, -70, 34, -6, -48, 122, -4,
                -86, -24, 73, -26, 15, -55, 26, 77, 47, 104, -63, 38, -122, 54, 102, -13, -100, 32,
                115, 71, 40, 33, -113, 73, -17, -114, -32, 58, 62, -122, 112, 41, -12, -13, 111, -34,
                -43, -79, 42, -72, 107, -119, 6, 30, 14, 95, -102, 81, -126, -70, 122, -127, -73, 57,
                -40, -40, -107};

        System.out.println(124);
        System.out.println(toHex(data));
        byte[] dat=decrypt(data, key);
        System.out.println(dat.length);
        System.out.println(toHex(dat));
        System.out.println(new String(dat));
        byte[] posDecrypt = wordsToBytes(decodeWords(bytesToWords(hexToBytes("4e6dc2098774b8db60ee19870925073a9dfa030aad67644c3e519b865b348c9797a5eaf7f86bb440d5182c74fb4708d69640485ceea987558524434c8c37fa80221c14ec97a81a9b4307c2133fd0a8b8286fe6c746c1a4e6321abb4a1e66038853548efd3bc30831dbf66d60")), bytesToWords(key)));
        System.out.println(toHex(posDecrypt));
        byte[] req = new byte[]{
                0x13, 0x57, (byte) 0x90, 0x24,
                0x6f, 0x3f, (byte) 0xf3, 0x63, 0x1d, 0x00, 0x46, 0x00, 0x40, 0x12, 0x34, 0x19,
                (byte) 0x95, 0x6f, 0x13, 0x57, (byte) 0x90, 0x24, 0x68, 0x11, 0x22, 0x0f, 0x00, 0x00, 0x54, 0x42, 0x49, 0x54,
                0x00, 0x00, 0x00, 0x00, 0x4e, 0x53, 0x5f, 0x54, 0x42, 0x49, 0x54, 0x5f,
                0x57, 0x41, 0x2d, 0x32, 0x30, 0x36, 0x5f, 0x52, 0x2e, 0x36, 0x32, 0x2e, 0x30,
                0x2e, 0x30, 0x5f, 0x30, 0x33, 0x2d, 0x30, 0x37, 0x2d, 0x32, 0x30, 0x31,0x37, 0x20, 0x31, 0x31, 0x3a, 0x33, 0x36, 0x3a, 0x31,
                0x33, 0x20, 0x26, 0x54, 0x36, 0x35, 0x30, 0x5f, 0x47, 0x2e, 0x43, 0x2e, 0x36,
                0x35, 0x33, 0x31, 0x44, 0x41, 0x5f, 0x57, 0x5f, 0x55, 0x42, 0x4c, 0x4f, 0x58,
                0x5f, 0x42, 0x4c, 0x45
        };
        byte[] preEncrypt2 = encrypt(req, key);
        System.out.println(toHex(preEncrypt2));
        byte[] preEncrypt3 = decrypt(preEncrypt2, key);
        System.out.println(toHex(preEncrypt3));
	}
	
}
