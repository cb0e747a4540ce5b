package unnamed;

import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the header of a GIF stream: the logical screen size and the
 * global color table.
 */
public class GifDecoder {

    /** Logical screen width */
    protected int width;

    /** Logical screen height */
    protected int height;

    /** Current decoder status: 0 = no errors, 1 = format error, 2 = unable to open source */
    protected int status;
    
    /**
     * ARGB colors. When present the array is always 256 long, whatever the declared table size.
     */
    protected int[] globalColorTable;

    protected boolean hasGlobalColorTable;
    protected int globalColorTableSize;
    protected int[] lastColorTable;
    protected int bgColor;
    protected int bgIndex;
    protected int pixelAspect;

    protected int repeatCount = 1;

    protected int currentFrameIndex;

    protected Vector<Object> frames;

    /** Input stream that will contain the GIF data */
    protected InputStream inputStream;

    protected byte[] block = new byte[256];

    protected int blockSize = 0;

    protected int blockPosition = 0;

    protected int disposalMethod = 0;

    protected boolean hasTransparency = false;

    protected int transparentIndex = 0;

    public GifDecoder() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Reads the GIF header from the specified input stream and closes it.
     *
     * @param is input stream containing GIF file
     * @return read status code (0 = no errors)
     */
    public int decode(InputStream is) {

        // Clears status and color tables so a reused decoder does not report the previous stream's
        // result.
        reset();
        if (is != null) {
            inputStream = is;
            readHeader();
        } else {
            status = 2;
        }

        try {
            // For a null stream, close() throws NullPointerException, which this catch absorbs, so
            // status 2 is still returned.
            is.close();
        } catch (Exception e) {
        }

        return status;
    }

    protected boolean hasError() {
        return status != 0;
    }

    protected void reset() {
        status = 0;
        currentFrameIndex = 0;
        frames = new Vector<Object>();
        globalColorTable = null;
        lastColorTable = null;
    }

    /**
     * At end of stream InputStream.read returns -1, which is passed through without setting
     * status. Only an exception sets status 1.
     */
    protected int readByte() {
        int curByte = 0;
        try {
            curByte = inputStream.read();
        } catch (Exception e) {
            status = 1;
        }
        return curByte;
    }

    /**
     * Reads a color table with the given number of colors.
     *
     * @param ncolors Number of colors the the target color map will have
     * @return The array of colors read from the stream
     */
    protected int[] readColorTable(int ncolors) {

        // Three bytes per color, so a 4-color table needs 12 bytes.
        int nbytes = 3 * ncolors;
        int i = 0;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        try {
            // Reads until the table is full or the stream ends. Any short count is treated as a
            // format error, and the method returns null.
            int n;
            while (i < nbytes && (n = inputStream.read(c, i, nbytes - i)) > 0) {
                i += n;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i < nbytes) {
            status = 1;
        } else {
            // Sized to 256 so any 8-bit index, including a bgIndex beyond the declared size, reads
            // 0 instead of throwing.
            tab = new int[256]; // max size to avoid bounds checks
            i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++] & 0xff);
                int g = ((int) c[j++] & 0xff);
                int b = ((int) c[j++] & 0xff);
                // Alpha is forced opaque; bytes FF 80 00 give 0xFFFF8000.
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }

    /**
     * Reads the GIF signature, the logical screen descriptor and the global color table.
     */
    protected void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        // Only the "GIF" prefix is checked. The three version characters are read but not
        // validated.
        if (!id.startsWith("GIF")) {
            status = 1;
            return;
        }

        readLogicalScreenDescriptor();
        
        if (hasGlobalColorTable && !hasError()) {
            globalColorTable = readColorTable(globalColorTableSize);
            if (globalColorTable != null) {
                // Only set when a global table exists, so bgColor keeps its previous value
                // otherwise.
                bgColor = globalColorTable[bgIndex];
            }
        }
    }

    protected void readLogicalScreenDescriptor() {
        width = readShort();
        height = readShort();
        int packed = readByte();
        // Top bit of the packed byte is the global color table flag.
        hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
        // The low 3 bits give the table size as 2 << n: packed 0x80 gives 2 colors, 0xF7 gives
        // 256.
        globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size
        bgIndex = readByte(); // background color index
        pixelAspect = readByte(); // pixel aspect ratio
    }

    /**
     * Bytes 0x40 0x01 give 320. At end of stream both bytes are -1, and the result is -1.
     */
    protected int readShort() {
        // read 16-bit value, LSB first
        return readByte() | (readByte() << 8);
    }
}
