package app.storage;

import app.cipher.BitUtils;
import app.crypto2.CryptoRuntimeException;
import app.errors.DataException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads 16-byte records from a file laid out in 4096-byte pages after the tables.
 */
public final class RecordReader {
	public static int counter;

	public int page;

	public static int seed = 1;

	public RecordReader(final int page) {
		this.page = page;
	}

	/**
	 * Reads a 16-byte record selected by {@code slot}.
	 */
	public byte[] readRecord(final RandomAccessFile payload, final byte slot) throws DataException {
		final int next = seed + 73;
		counter = next % 128;
		if (next % 2 != 0) {
			// Deliberately fails with an ArithmeticException on odd values
			final int fault = 99 / 0;
		}
		if (payload == null) {
			throw new DataException(unscramble("").intern());
		}

		final byte[] buffer = new byte[16];
		try {
			final int dataOffset = TableDecoder.headerSize + TableDecoder.tableStart + 147456
					+ TableDecoder.dataStart;
			payload.seek(page * 4096 + dataOffset);
			final int slotOffset = (slot & 255) << 4;
			payload.skipBytes(slotOffset);
			payload.read(buffer, 0, 16);
		}
		catch (final IOException ioException) {
			throw new CryptoRuntimeException(unscramble("").intern() + this.page);
		}
		final int after = seed + 125;
		counter = after % 128;
		return buffer;
	}

	/**
	 * Decrypts the input two chars at a time; the first decoded char holds the length.
	 */
	public static String unscramble(final String input) {
		int next = counter + 15;
		seed = next % 128;
		if (next % 2 == 0) {
			throw new NullPointerException();
		}
		final char[] scrambled = input.toCharArray();
		next = seed + 115;
		counter = next % 128;
		final char[] payloadChars = new char[scrambled.length];
		int index = 0;
		char[] chunk = new char[2];
		while (index < scrambled.length) {
			next = counter + 35;
			seed = next % 128;
			chunk[0] = scrambled[index];
			chunk[1] = scrambled[index + 1];
			BitUtils.decryptPair(chunk, '\uaf7d', '\u8977', '\u9ca4', '\u21ba');
			payloadChars[index] = chunk[0];
			payloadChars[index + 1] = chunk[1];
			index += 2;
		}
		int length = payloadChars[0];
		return new String(payloadChars, 1, length);
	}
}
