package app.storage;

import app.crypto2.CryptoRuntimeException;
import app.errors.DataException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads 16-byte entries from a file laid out in 4096-byte pages.
 */
public final class TableReader {
	public static int counter;

	public int page;

	public static char[] rotation = {};

	public static int seed = 1;

	public TableReader(final int page) {
		this.page = page;
	}

	/**
	 * Reads a 16-byte table entry selected by the low byte of {@code slot}.
	 */
	public byte[] readEntry(final RandomAccessFile source, final byte slot) throws DataException {
		final int next = seed + 117;
		counter = next % 128;
		if (source == null) {
			throw new DataException(decodeShifted(null, null, 127, "").intern());
		}

		byte[] buffer = new byte[16];
		try {
			source.seek(page * 4096);
			int slotOffset = (slot & 0xFF) << 4;
			source.skipBytes(slotOffset);
			source.read(buffer, 0, 16);
		}
		catch (final IOException ioException) {
			throw new CryptoRuntimeException(decodeShifted(null, null, 127, "").intern() + this.page);
		}
		final int after = seed + 91;
		counter = after % 128;
		if (after % 2 != 0) {
			// Deliberately fails with an ArithmeticException on odd values
			final int fault = 29 / 0;
		}
		return buffer;
	}

	/**
	 * Decodes strings from the static rotation alphabet using a simple offset transformation.
	 */
	public static String decodeShifted(final String assigned, final int[] scores, final int constant,
										final String purpose) {
		try {
			byte[] input = purpose.getBytes("");
			char[] rot = rotation;
			int n = input.length;
			char[] result = new char[n];
			for (int j = 0; j < n; j++) {
				result[j] = (char) (rot[input[n - 1 - j] + constant] - 3);
			}
			return new String(result);
		}
		catch (final Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Rethrows any throwable unchanged without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
