/*
 * Reads and writes bit fields over a byte array up to a limit, most significant bit first. The
 * position is bytePos plus bitPos, which counts 0 to 7 bits into that byte. Every mover updates
 * both fields and then checks them with assertValid. Byte-level calls such as readAlignedBytes,
 * skipBytes and getBytePos require bitPos to be 0, and alignToByte gets there by skipping the rest
 * of the current byte.
 */
package zenvarix;

import java.nio.charset.Charset;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class BitBuffer {
  private int bitPos;
  private int bytePos;
  public byte[] data;
  private int limit;

  public BitBuffer() {
    this.data = Util.EMPTY_BYTE_ARRAY;
  }

  public BitBuffer(byte[] data) {
    this(data, data.length);
  }

  public BitBuffer(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  private void assertValid() {
    int pos = this.bytePos;
    // The position may equal limit only when byte-aligned, exactly at the end.
    Assertions.checkState(pos >= 0 && (pos < this.limit || (pos == this.limit && this.bitPos == 0)));
  }

  public int bitsRemaining() {
    // Example: limit 4, bytePos 1 and bitPos 3 give (4 - 1) * 8 - 3 = 21 bits.
    return ((this.limit - this.bytePos) * 8) - this.bitPos;
  }

  public void alignToByte() {
    if (this.bitPos == 0) {
      return;
    }
    this.bitPos = 0;
    this.bytePos++;
    assertValid();
  }

  public int getBytePos() {
    Assertions.checkState(this.bitPos == 0);
    return this.bytePos;
  }

  public int getBitPosition() {
    return (this.bytePos * 8) + this.bitPos;
  }

  public void writeBits(int value, int numBits) {
    if (numBits < 32) {
      // Bits above numBits are dropped; at 32 the shift would wrap, so the mask is skipped.
      value &= (1 << numBits) - 1;
    }
    int firstBits = Math.min(8 - this.bitPos, numBits);
    int bitOffset = this.bitPos;
    int firstShift = (8 - bitOffset) - firstBits;
    // The mask keeps the bitOffset bits before the field and the firstShift bits after it. For
    // example, bitPos 3 and numBits 2 give firstShift 3 and a low byte of 0xE0 | 0x07 = 0xE7,
    // which clears exactly the two target bits.
    int firstMask = (65280 >> bitOffset) | ((1 << firstShift) - 1);
    byte[] bytes = this.data;
    int pos = this.bytePos;
    bytes[pos] = (byte) (firstMask & bytes[pos]);
    int remaining = numBits - firstBits;
    bytes[pos] = (byte) (((value >>> remaining) << firstShift) | bytes[pos]);
    int index = pos + 1;
    while (remaining > 8) {
      this.data[index] = (byte) (value >>> (remaining - 8));
      index++;
      remaining -= 8;
    }
    int lastShift = 8 - remaining;
    byte[] lastBytes = this.data;
    // The last byte takes the low remaining bits of value at its top and keeps its own low
    // lastShift bits.
    lastBytes[index] = (byte) (((((1 << remaining) - 1) & value) << lastShift) | (lastBytes[index] & ((1 << lastShift) - 1)));
    advanceBits(numBits);
    assertValid();
  }

  public boolean readBoolean() {
    boolean set = (this.data[this.bytePos] & (128 >> this.bitPos)) != 0;
    advanceBit();
    return set;
  }

  public int readBits(int numBits) {
    if (numBits == 0) {
      return 0;
    }
    int result = 0;
    // bitPos is pushed past the field end first, and whole bytes are folded in while it exceeds 8.
    // For example, bitPos 4 and numBits 8 make it 12, so byte 0 is shifted left by 4. The next
    // byte then adds its top 4 bits, and mask 0xFF keeps byte 0's low nibble followed by byte 1's
    // high nibble.
    this.bitPos += numBits;
    while (true) {
      int offset = this.bitPos;
      if (offset > 8) {
        this.bitPos = offset - 8;
        byte[] bytes = this.data;
        int pos = this.bytePos;
        this.bytePos = pos + 1;
        result |= (bytes[pos] & 255) << this.bitPos;
      } else {
        int value = result | ((this.data[this.bytePos] & 255) >> (8 - offset));
        int mask = -1 >>> (32 - numBits);
        if (offset == 8) {
          this.bitPos = 0;
          this.bytePos++;
        }
        assertValid();
        return mask & value;
      }
    }
  }

  public void readBytes(byte[] buffer, int offset, int numBits) {
    int fullEnd = (numBits >> 3) + offset;
    for (int index = offset; index < fullEnd; index++) {
      byte[] bytes = this.data;
      int pos = this.bytePos;
      this.bytePos = pos + 1;
      byte current = bytes[pos];
      int shift = this.bitPos;
      buffer[index] = (byte) (current << shift);
      buffer[index] = (byte) (buffer[index] | ((bytes[this.bytePos] & 255) >> (8 - shift)));
    }
    int tailBits = numBits & 7;
    if (tailBits == 0) {
      return;
    }
    // The top tailBits bits of the destination byte are cleared before the trailing bits are or-ed
    // in; 255 >> tailBits is 0x1F for 3 tail bits.
    buffer[fullEnd] = (byte) (((byte) (255 >> tailBits)) & buffer[fullEnd]);
    int shift = this.bitPos;
    if (shift + tailBits > 8) {
      buffer[fullEnd] = (byte) (buffer[fullEnd] | ((this.data[this.bytePos] & 255) << shift));
      this.bitPos = shift - 8;
      this.bytePos++;
    }
    int endOffset = this.bitPos + tailBits;
    this.bitPos = endOffset;
    byte[] bytes = this.data;
    int pos = this.bytePos;
    bytes = this.data;
    buffer[fullEnd] = (byte) (((byte) (((bytes[pos] & 255) >> (8 - endOffset)) << (8 - tailBits))) | buffer[fullEnd]);
    if (endOffset == 8) {
      this.bitPos = 0;
      this.bytePos = pos + 1;
    }
    assertValid();
  }

  public long readBitsLong(int numBits) {
    if (numBits <= 32) {
      return Util.toUnsignedLong(readBits(numBits));
    }
    // Above 32 bits the high part is read first, e.g. 40 bits read 8 and then 32, and Util.toLong
    // joins them.
    return Util.toLong(readBits(numBits - 32), readBits(32));
  }

  public void readAlignedBytes(byte[] buffer, int offset, int length) {
    Assertions.checkState(this.bitPos == 0);
    System.arraycopy(this.data, this.bytePos, buffer, offset, length);
    this.bytePos += length;
    assertValid();
  }

  public String readString(int length, Charset charset) {
    byte[] bytes = new byte[length];
    readAlignedBytes(bytes, 0, length);
    return new String(bytes, charset);
  }

  public void setDataFrom(ParsableByteArray source) {
    setDataWithLimit(source.getData(), source.limit());
    setBitPosition(source.getPosition() * 8);
  }

  public void setData(byte[] data) {
    setDataWithLimit(data, data.length);
  }

  public void setDataWithLimit(byte[] data, int limit) {
    this.data = data;
    this.bytePos = 0;
    this.bitPos = 0;
    this.limit = limit;
  }

  public void setBitPosition(int position) {
    int bytes = position / 8;
    this.bytePos = bytes;
    // Example: position 13 gives bytePos 1 and bitPos 5.
    this.bitPos = position - (bytes * 8);
    assertValid();
  }

  public void advanceBit() {
    int offset = this.bitPos + 1;
    this.bitPos = offset;
    if (offset == 8) {
      this.bitPos = 0;
      this.bytePos++;
    }
    assertValid();
  }

  public void advanceBits(int numBits) {
    int bytes = numBits / 8;
    this.bytePos += bytes;
    int offset = this.bitPos + (numBits - (bytes * 8));
    this.bitPos = offset;
    // Carries an offset that overflows the byte: bitPos 6 plus 5 bits gives 11, so bytePos grows
    // by one and bitPos becomes 3.
    if (offset > 7) {
      this.bytePos++;
      this.bitPos = offset - 8;
    }
    assertValid();
  }

  public void skipBytes(int length) {
    Assertions.checkState(this.bitPos == 0);
    this.bytePos += length;
    assertValid();
  }
}
