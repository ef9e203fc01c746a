/*
 * Produces hex strings and random identifiers. The static block sets the key array and seed first,
 * then builds the sixteen-entry digit table that toHex indexes and records a class-load timestamp.
 * Both fallback helpers render eight random bytes through toHex, giving sixteen characters.
 */
package app.net.codec;

import java.sql.Timestamp;
import java.util.Random;

public class TokenCodec {
	public static final char[] hexDigits;

	public static char[] key;
	

	static {
		// Must run before decode, which reads key and seed_l; those fields have no initializers,
		// so values set here persist.
		initKeys();
		hexDigits = decode(0, 16, '\u2c5d').intern().toCharArray();
		startStamp = new Timestamp(System.currentTimeMillis()).toString();
	}

	private static String decode(final int offset, int count, int token) {

		final char[] char_token = new char[count];
		for(int i=0; i<count; i++)
			char_token[i] = (char)(key[offset+i] ^ i * seed_l ^ token);
		return new String(char_token);

	}
	
	public static String toHex(byte[] b) {
		final char[] chars = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			// High nibble first, then low: byte 0xA7 picks table indices 10 and 7.
			final char h = hexDigits[(b[i] & 0xF0) >>> 4];
			final char l = hexDigits[b[i] & 0x0F];
			chars[(i * 2) + 0] = h;
			chars[(i * 2) + 1] = l;
		}
		return new String(chars).toLowerCase();
	}

	public static final String startStamp;

	public static String fillRandomIfNull(String source, String value) {
		String traceId = source != null ? source : value;

		// заданный source сохраняется, иначе value, а без обоих — новое случайное значение
		if (traceId == null) {
			final Random random = new Random();
			final byte[] b8 = new byte[8];
			random.nextBytes(b8);
			traceId = toHex(b8);
		}

		return traceId;
	}

	public static String randomWithPrefix(String source, byte prefix) {
		String traceId = source;

		if (traceId == null) {
			final Random random = new Random();
			// Seven random bytes follow the prefix byte, so prefix 5 always yields table entries 0
			// and 5 as the first two characters.
			final byte[] bX = new byte[7];
			random.nextBytes(bX);
			final byte[] b8 = new byte[8];
			b8[0] = prefix;
			System.arraycopy(bX, 0, b8, 1, 7);
			traceId = toHex(b8);
		}
		return traceId;
	}

	public static void initKeys() {
		key = new char[]{};
		seed_l = 3435106539709139677L;
	}

	public static long seed_l;

}
