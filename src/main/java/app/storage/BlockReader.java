package app.storage;

import app.crypto2.CryptoRuntimeException;
import app.errors.DataException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads 4-byte blocks from a file laid out in 1024-byte pages after a header.
 */
public final class BlockReader {
	public static int counter;

	public int page;

	public static int seed = 1;

	public BlockReader(final int page) {
		this.page = page;
	}

	/**
	 * Reads a 4-byte block selected by {@code slot}.
	 */
	public byte[] readBlock(final RandomAccessFile archive, final byte slot) throws DataException {
		final int next = seed + 17;
		counter = next % 128;
		if (next % 2 != 0) {
			// Deliberately fails with an ArithmeticException on odd values
			final int fault = 61 / 0;
		}
		if (archive == null) {
			throw new DataException(decodeText("").intern());
		}

		final byte[] buffer = new byte[4];
		try {
			final int headerSize = TableDecoder.headerSize;
			archive.seek(page * 1024 + headerSize);
			int slotOffset = (slot & 0xFF) << 2;
			archive.skipBytes(slotOffset);
			archive.read(buffer, 0, 4);
		}
		catch (final IOException ioException) {
			throw new CryptoRuntimeException(decodeText("").intern() + this.page);
		}
		final int after = counter + 33;
		seed = after % 128;
		return buffer;
	}

	/**
	 * Decodes internal reader strings. The first char of the input is the key.
	 */
	public static String decodeText(final String input) {
		char[] data = input.toCharArray();
		int next = seed + 99;
		counter = next % 128;

		char key = data[0];
		char[] decoded = new char[data.length - 1];

		for (int i = 1; i < data.length; i++) {
			next = counter + 119;
			seed = next % 128;
			decoded[i - 1] = (char) (data[i] ^ (key * i) ^ 0x3E05EDD11FA7D4DBL);
		}
		return new String(decoded);
	}
}
