/*
 * Computes a CRC32 over the central directory of a zip file. crc32Of opens the file read-only.
 * findEndOfCentralDirectory scans backward for the end-of-central-directory record to get the
 * directory's size and offset, and computeCrc feeds exactly that byte range into the checksum in
 * 16 KiB chunks. The file is closed in a finally block whether or not either step throws.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcReader
{
    static long crc32Of(File file)
            throws IOException
    {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try
        {
            return computeCrc(raf, findEndOfCentralDirectory(raf));
        }
        finally
        {
            raf.close();
        }
    }

    static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile zipFile) throws IOException, ZipException {
        // The end record is at least 22 bytes, so the last place it can start is 22 bytes before
        // the end, and a shorter file cannot be a zip.
        long scanOffset = zipFile.length() - 22L;
        if (scanOffset < 0L) {
            throw new ZipException("File too short to be a zip file: " + zipFile.length());
        }

        // The record may be followed by a comment of up to 65535 bytes, so the scan goes back at
        // most 64 KiB, stopping at the start of the file.
        long stopOffset = scanOffset - 65536L;

        if (stopOffset < 0L) {
            stopOffset = 0L;
        }

        // Byte-reversed because RandomAccessFile.readInt is big-endian, while zip fields are
        // little-endian.
        int endSig = Integer.reverseBytes(101010256);
        do
        {
            zipFile.seek(scanOffset);
            if (zipFile.readInt() == endSig) {
                // Skips the four 2-byte fields that come before the directory size in the record.
                zipFile.skipBytes(2);
                zipFile.skipBytes(2);
                zipFile.skipBytes(2);
                zipFile.skipBytes(2);

                EndOfCentralDirectory endOfCentralDirectory = new EndOfCentralDirectory();
                // Each 4-byte value is byte-reversed and masked to unsigned, so a raw int of -1
                // becomes 4294967295 rather than a negative size.
                endOfCentralDirectory.centralDirSize = (Integer.reverseBytes(zipFile.readInt()) & 0xFFFFFFFFL);
                endOfCentralDirectory.centralDirOffset = (Integer.reverseBytes(zipFile.readInt()) & 0xFFFFFFFFL);

                return endOfCentralDirectory;
            }
            scanOffset -= 1L;
        }
        while (scanOffset >= stopOffset);

        throw new ZipException("End Of Central Directory signature not found");
    }

    static long computeCrc(RandomAccessFile zipFile, EndOfCentralDirectory dirInfo)
            throws IOException
    {
        CRC32 crc = new CRC32();
        long mCdRemaining = dirInfo.centralDirSize;
        zipFile.seek(dirInfo.centralDirOffset);

        // Example: a 40000-byte directory is read as 16384, 16384 and 7232 bytes. A short read
        // lowers the remaining count only by the bytes that arrived.
        int read = (int)Math.min(16384L, mCdRemaining);
        byte[] buffer = new byte[16384];
        int off = 0; int len = read;for (int r = zipFile.read(buffer, off, len); r != -1; 
                r = zipFile.read(buffer, off, len)) {
            crc.update(buffer, off, r);
            mCdRemaining -= r;
            // Stops exactly at the directory's end. An early end of file (-1) also ends the loop,
            // with the bytes read so far.
            if (mCdRemaining == 0L) {
                break;
            }
            read = (int)Math.min(16384L, mCdRemaining);
            len = read;
            off = 0;
        }

        return crc.getValue();
    }

    static class EndOfCentralDirectory
    {
        long centralDirSize;
        long centralDirOffset;
    }
}
