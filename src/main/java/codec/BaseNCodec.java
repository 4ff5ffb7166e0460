package codec;

import java.util.Arrays;

/**
 * Abstract superclass for Base-N encoders and decoders.
 */
public abstract class BaseNCodec {

    protected final int lineLength;
    private final int lineSeparatorSize;
    protected final byte padByte;
    protected final byte defaultPad = 61; // '='

    private final int unitEncodedSize;

    private final int unitDecodedSize;

    /**
     * Allocates the default size on first use and resets both positions; after that it doubles the
     * capacity and keeps the unread bytes where they are.
     */
    private byte[] resizeBuffer(final CodecContext context) {
        byte[] b = context.buffer;
        if (b == null) {
            b = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            b = Arrays.copyOf(b, b.length * 2);
        }
        context.buffer = b;

        return context.buffer;
    }

    int available(CodecContext context) {
        // Returns 0 both before the first allocation and after readResults has released a fully
        // drained buffer.
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * Returns true at the first byte that is the pad or in the alphabet. Null or empty input gives
     * false.
     */
    protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            if (padByte == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the state of one encode or decode run. The public methods create a fresh instance per
     * call, so instances are not shared between runs.
     */
    static class CodecContext {
        byte[] buffer;

        int currentLinePos;

        boolean eof;

        /**
         * Place holder for the bytes we're dealing with for our based logic. Bitwise operations store and extract the encoding or decoding
         * from this variable.
         */
        int ibitWorkArea;

        /**
         * Place holder for the bytes we're dealing with for our based logic. Bitwise operations store and extract the encoding or decoding
         * from this variable.
         */
        long lbitWorkArea;

        int modulus; // position within the unencoded block of data

        /**
         * Writer position in the buffer.
         */
        int pos;

        /**
         * Reader position in the buffer.
         */
        int readPos;

        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, " +
                    "modulus=%s, pos=%s, readPos=%s]",
                this.getClass().getSimpleName(), Arrays.toString(buffer), currentLinePos, eof, ibitWorkArea,
                lbitWorkArea, modulus, pos, readPos);
        }
    }

    /**
     * Decodes a byte[] containing characters in the Base-N alphabet.
     *
     * @param pArray A byte array containing Base-N character data
     * @return a byte array containing binary data
     */
    public byte[] decode(final byte[] pArray) {
        // Null or empty input is returned as the same instance, not as a new empty array.
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final CodecContext context = new CodecContext();
        decode(pArray, 0, pArray.length, context);
        decode(pArray, 0, -1, context); // Notify decoder of EOF.
        // Sized from pos alone, since nothing has been read from the context yet.
        final byte[] result = new byte[context.pos];
        readResults(result, 0, result.length, context);
        return result;
    }

    /**
     * Encodes a byte[] containing binary data, into a byte[] containing characters in the Base-N alphabet.
     *
     * @param pArray a byte array containing binary data
     * @return A byte array containing only Base-N character data
     */
    public byte[] encode(final byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        return encode(pArray, 0, pArray.length);
    }

    /**
     * Encodes a byte[] containing binary data, into a byte[] containing characters in the Base-N alphabet.
     *
     * @param pArray a byte array containing binary data
     * @param offset initial offset of the subarray.
     * @param length length of the subarray.
     * @return A byte array containing only Base-N character data
     */
    public byte[] encode(final byte[] pArray, final int offset, final int length) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final CodecContext context = new CodecContext();
        encode(pArray, offset, length, context);
        encode(pArray, offset, -1, context); // Notify encoder of EOF.
        // Sized from the unread span, so it equals pos when nothing has been read.
        byte[] buf = new byte[context.pos - context.readPos];
        readResults(buf, 0, buf.length, context);
        return buf;
    }

    protected byte[] ensureBufferSpace(final int size, final CodecContext context) {
        byte[] b = context.buffer;
        // Example: with the default 8192-byte buffer, pos 8190 and size 4, the buffer grows once
        // to 16384.
        return b == null || b.length < context.pos + size ? resizeBuffer(context) : b;
    }

    /**
     * Returns the default buffer size. Can be overridden.
     *
     * @return the default buffer size.
     */
    protected int getDefaultBufferSize() {
        // This is the size of the first allocation only; later growth doubles it.
        return 8192;
    }

    /**
     * Calculates the amount of space needed to encode the supplied array.
     *
     * @param pArray byte[] array which will later be encoded
     * @return amount of space needed to encode the supplied array.
     * Returns a long since a max-len array will require &gt; Integer.MAX_VALUE
     */
    public long getEncodedLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        // cast to long is needed to avoid possibility of overflow
        long len = ((pArray.length + unitDecodedSize - 1) / unitDecodedSize) * (long) unitEncodedSize;
        // Example: 10 raw bytes with 3-byte units encoded as 4 give 4 units, so 16 bytes. With
        // lineLength 76 and a 2-byte separator, one line is added, giving 18.
        if (lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            len += ((len + lineLength - 1) / lineLength) * lineSeparatorSize;
        }
        return len;
    }

    /**
     * Returns whether or not the {@code octet} is in the Base-N alphabet.
     *
     * @param value The value to test
     * @return {@code true} if the value is defined in the Base-N alphabet, {@code false} otherwise.
     */
    protected abstract boolean isInAlphabet(byte value);

    /**
     * Copies at most bAvail bytes and returns the count. It returns 0 when nothing is buffered yet
     * and -1 once the buffer is released after EOF.
     */
    int readResults(final byte[] b, final int bPos, final int bAvail, CodecContext context) {
        if (context.buffer != null) {
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            if (context.readPos >= context.pos) {
                context.buffer = null; // released, so that after EOF this method returns -1
            }
            return len;
        }
        return context.eof ? -1 : 0;
    }

    /**
     * Encodes and decodes to and from Base-N notation, padding with {@code '='}.
     * <p>
     * Subclasses implement the encoding and decoding steps and must ensure that the buffer
     * grows dynamically to accommodate the size of the data encoded or decoded.
     * </p>
     *
     * @param unitDecodedSize  Number of raw bytes in each byte array unit
     * @param unitEncodedSize  Number of byte-encoded bytes in each byte array unit
     * @param lineLength       Number of bytes in each 'line'.
     * @param lineSeparatorSize Number of bytes needed to separate each line, 0 if no separator.
     */
    protected BaseNCodec(final int unitDecodedSize, final int unitEncodedSize, final int lineLength, final int lineSeparatorSize) {
        // 61 is the same '=' byte as defaultPad.
        this(unitDecodedSize, unitEncodedSize, lineLength, lineSeparatorSize, (byte) 61);
    }

    /**
     * Encodes and decodes to and from Base-N notation.
     * <p>
     * Subclasses implement the encoding and decoding steps and must ensure that the buffer
     * grows dynamically to accommodate the size of the data encoded or decoded.
     * </p>
     *
     * @param unitDecodedSize    Number of raw bytes in each byte array unit
     * @param unitEncodedSize    Number of byte-encoded bytes in each byte array unit
     * @param lineLength         Number of bytes in each 'line'.
     * @param lineSeparatorSize  Number of bytes needed to separate each line, 0 if no separator.
     * @param pad                pad byte.
     */
    protected BaseNCodec(final int unitDecodedSize, final int unitEncodedSize, final int lineLength, final int lineSeparatorSize,
                         final byte pad) {
        this.unitDecodedSize = unitDecodedSize;
        this.unitEncodedSize = unitEncodedSize;
        // Chunking needs both a positive length and a separator; otherwise it is off (0). The
        // length is rounded down to whole encoded units, so 77 with 4-byte units becomes 76, and 3
        // becomes 0.
        this.lineLength = lineLength > 0 && lineSeparatorSize > 0 ? lineLength / unitEncodedSize * unitEncodedSize : 0;
        this.lineSeparatorSize = lineSeparatorSize;
        this.padByte = pad;
    }

    /**
     * Decodes a byte[] containing characters in the Base-N alphabet.
     *
     * @param pArray     A byte array containing Base-N character data
     * @param inPos      the offset where to start
     * @param inAvail    the number of bytes to decode
     * @param context    the context to be used
     */
    abstract void decode(byte[] pArray, int inPos, int inAvail, CodecContext context);

    /**
     * Encodes a byte[] containing binary data, into a byte[] containing characters in the Base-N alphabet.
     *
     * @param pArray     a byte array containing binary data
     * @param inPos      input position
     * @param inAvail    the number of bytes to encode
     * @param context    the context to be used
     */
    abstract void encode(byte[] pArray, int inPos, int inAvail, CodecContext context);

}
