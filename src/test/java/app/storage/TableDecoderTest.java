package app.storage;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;

/**
 * The table cipher reads each table where its reader expects it, joins columns through the
 * 4-bit XOR tables and applies ShiftRows before every round: with tables that place each byte
 * back in its cell (and XOR tables that XOR), ten ShiftRows move cell (row, column) to
 * (row, column + 2 row) and the output tables' mask shows they were read.
 */
public class TableDecoderTest {

    @Test
    public void runsTheBlockThroughEveryTable() throws Exception {
        File file = File.createTempFile("tables", ".bin");
        file.deleteOnExit();
        int xorStart = TableDecoder.headerSize + 147456 + TableDecoder.dataStart;
        int outStart = xorStart + TableDecoder.tableStart;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(outStart + 16 * 4096);
            for (int cell = 0; cell < 16; cell++) {
                for (int b = 0; b < 256; b++) {
                    raf.seek(cell * 4096 + b * 16 + cell);
                    raf.write(b);
                    raf.seek(outStart + cell * 4096 + b * 16 + cell);
                    raf.write(b ^ 0x5a);
                }
            }
            for (int page = 0; page < 144; page++) {
                for (int b = 0; b < 256; b++) {
                    raf.seek(TableDecoder.headerSize + page * 1024 + b * 4 + page % 4);
                    raf.write(b);
                }
            }
            byte[] xor = new byte[128];
            for (int e = 0; e < 256; e++) {
                int value = (e >> 4) ^ (e & 15);
                xor[e / 2] |= (byte) (e % 2 == 0 ? value << 4 : value);
            }
            for (int table = 0; table < TableDecoder.tableStart / 128; table++) {
                raf.seek(xorStart + table * 128);
                raf.write(xor);
            }
        }
        byte[] block = new byte[16];
        byte[] expected = new byte[16];
        for (int i = 0; i < 16; i++) {
            block[i] = (byte) (17 * i + 3);
        }
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                expected[column * 4 + row] = (byte) (block[((column + 2 * row) % 4) * 4 + row] ^ 0x5a);
            }
        }
        assertArrayEquals(expected, new TableDecoder().decodeFile(block, file));
    }
}
