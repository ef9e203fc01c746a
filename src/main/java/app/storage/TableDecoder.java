package app.storage;

import app.errors.DataException;
import app.errors.FormatException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Table-driven block cipher (white-box AES-128 layout) over a table file:
 * 16 input tables of 256 x 16 bytes ({@link TableReader}), then 9 rounds x 16 tables of
 * 256 x 4 bytes ({@link BlockReader}), then the 4-bit XOR tables of 128 bytes that join
 * the columns ({@link NibbleReader}), then 16 output tables of 256 x 16 bytes
 * ({@link RecordReader}).
 */
public final class TableDecoder {
    /** Bytes of the input tables, before the round tables. */
    public static int headerSize = 16 * 4096;
    /** Bytes of the XOR tables, before the output tables. */
    public static int tableStart = 9 * 4 * 3 * 8 * 128;
    /** Bytes between the round tables and the XOR tables. */
    public static int dataStart = 0;

    private static final int ROUNDS = 9;

    /** Runs the 16-byte block through the tables of the file. */
    public byte[] decodeFile(byte[] block, File file) throws FormatException {
        try (RandomAccessFile tables = new RandomAccessFile(file, "r")) {
            byte[] state = new byte[16];
            for (int i = 0; i < 16; i++) {
                xorInto(state, new TableReader(i).readEntry(tables, block[i]));
            }
            int xorTable = 0;
            for (int round = 0; round < ROUNDS; round++) {
                byte[] shifted = shiftRows(state);
                for (int column = 0; column < 4; column++) {
                    byte[] sum = new BlockReader(round * 16 + column * 4).readBlock(tables, shifted[column * 4]);
                    for (int row = 1; row < 4; row++) {
                        byte[] part = new BlockReader(round * 16 + column * 4 + row)
                                .readBlock(tables, shifted[column * 4 + row]);
                        for (int b = 0; b < 4; b++) {
                            int high = xorNibbles(tables, xorTable++, sum[b] >> 4 & 15, part[b] >> 4 & 15);
                            int low = xorNibbles(tables, xorTable++, sum[b] & 15, part[b] & 15);
                            sum[b] = (byte) (high << 4 | low);
                        }
                    }
                    System.arraycopy(sum, 0, state, column * 4, 4);
                }
            }
            byte[] shifted = shiftRows(state);
            byte[] out = new byte[16];
            for (int i = 0; i < 16; i++) {
                xorInto(out, new RecordReader(i).readRecord(tables, shifted[i]));
            }
            return out;
        } catch (IOException | DataException e) {
            throw new FormatException(e.getMessage());
        }
    }

    private static int xorNibbles(RandomAccessFile tables, int table, int a, int b) throws DataException {
        return new NibbleReader(table).readNibble(tables, (byte) (a << 4 | b))[0];
    }

    private static void xorInto(byte[] target, byte[] part) {
        for (int i = 0; i < 16; i++) {
            target[i] ^= part[i];
        }
    }

    /** AES ShiftRows on a column-major state. */
    private static byte[] shiftRows(byte[] state) {
        byte[] out = new byte[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                out[column * 4 + row] = state[((column + row) % 4) * 4 + row];
            }
        }
        return out;
    }
}
