/*
 * Decodes protocol-buffer wire data from a window of a byte array, moving pos forward as each
 * value is consumed. readTag and the varint readers are built on readRawByte, while readString and
 * readRawBytes copy length-prefixed data out of buffer. skipField uses the same readers to pass
 * over an unwanted field, and checkLastTagWas compares against the tag that readTag last stored.
 * Failures are ParseException; the methods wrapped in try blocks rethrow them unchecked through
 * sneakyThrow, so they declare nothing.
 */
package unnamed;

public final class ByteReader {
  public final byte[] buffer;
  /**
   * Exclusive end index of readable data, offset plus len, not a length; reads stop when pos
   * reaches it.
   */
  public int bufferSize;
  public int pos;
  public int lastTag;
  /**
   * Absolute position that readRawBytes and skipRawBytes refuse to read past; no method in this
   * class lowers it from Integer.MAX_VALUE.
   */
  public int currentLimit = Integer.MAX_VALUE;

  public int readTag() {
    try {
      // Running out of input is a normal end, reported as tag 0 and also stored in lastTag so
      // checkLastTagWas sees it.
      if (pos == bufferSize) {
        lastTag = 0;
        return lastTag;
      }

      lastTag = readRawVarint32();
      if (lastTag == 0) {
        // If we actually read zero (or any tag number corresponding to field
        // number zero), that's not a valid tag.
        throw new ParseException("Protocol message contained an invalid tag (zero).");
      }
      return lastTag;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void checkLastTagWas(final int value) {
    try {
      if (lastTag != value) {
        throw new ParseException("Protocol message end-group tag did not match expected tag.");
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public byte[] readRawBytes(final int size) {
    try {
      if (size < 0) {
        throw new ParseException(
          "CodedInputStream encountered an embedded string or message" +
            " which claimed to have negative size.");
      }

      if (pos + size > currentLimit) {
        // Read to the end of the stream anyway.
        skipRawBytes(currentLimit - pos);
        // Then fail.
        throw ParseException.truncatedMessage();
      }

      if (size <= bufferSize - pos) {
        // We have all the bytes we need already.
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, pos, bytes, 0, size);
        pos += size;
        return bytes;
      }
      else {
        throw ParseException.truncatedMessage();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Advances pos without copying, with the same size and limit checks as readRawBytes.
   */
  public void skipRawBytes(final int size) throws ParseException {
    if (size < 0) {
      throw new ParseException(
        "CodedInputStream encountered an embedded string or message" +
          " which claimed to have negative size.");
    }

    if (pos + size > currentLimit) {
      // Read to the end of the stream anyway.
      skipRawBytes(currentLimit - pos);
      // Then fail.
      throw ParseException.truncatedMessage();
    }

    if (size <= bufferSize - pos) {
      // We have all the bytes we need already.
      pos += size;
    }
    else {
      throw ParseException.truncatedMessage();
    }
  }

  public int readRawVarint32() {
    try {
      byte tmp = readRawByte();
      // Each byte carries seven value bits, lowest group first, and a set top bit (negative as a
      // Java byte) means another byte follows. For bytes 0xAC 0x02: 0xAC is negative, so result is
      // 0x2C (44); 0x02 is non-negative, so 2 shifted left by 7 (256) is added, giving 300.
      if (tmp >= 0) {
        return tmp;
      }
      int result = tmp & 0x7f;
      if ((tmp = readRawByte()) >= 0) {
        result |= tmp << 7;
      }
      else {
        result |= (tmp & 0x7f) << 7;
        if ((tmp = readRawByte()) >= 0) {
          result |= tmp << 14;
        }
        else {
          result |= (tmp & 0x7f) << 14;
          if ((tmp = readRawByte()) >= 0) {
            result |= tmp << 21;
          }
          else {
            result |= (tmp & 0x7f) << 21;
            // The fifth byte's bits land from bit 28 upward, and any bits past bit 31 are shifted
            // out.
            result |= (tmp = readRawByte()) << 28;
            if (tmp < 0) {
              // Discard upper 32 bits.
              for (int i = 0; i < 5; i++) {
                // Up to five more continuation bytes, ten in all, are read and dropped; the first
                // one without its top bit ends the value.
                if (readRawByte() >= 0) {
                  return result;
                }
              }
              throw new ParseException("CodedInputStream encountered a malformed varint.");
            }
          }
        }
      }
      return result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public long readRawVarint64() {
    try {
      int shift = 0;
      long result = 0;
      // At most ten bytes are read, at shifts 0 through 63; a tenth byte that still has its top
      // bit set is malformed.
      while (shift < 64) {
        final byte b = readRawByte();
        result |= (long)(b & 0x7F) << shift;
        if ((b & 0x80) == 0) {
          return result;
        }
        shift += 7;
      }
      throw ParseException.malformedVarint();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Offset 4 and len 10 give pos 4 and bufferSize 14, so buffer indexes 4 to 13 are readable.
   */
  public ByteReader(final byte[] buffer, final int offset, final int len) {
    this.buffer = buffer;
    this.bufferSize = offset + len;
    this.pos = offset;
  }

  public int readInt32() {
    return readRawVarint32();
  }

  public String readString() {
    try {
      final int size = readRawVarint32();
      // A size of zero takes the slow path, which copies zero bytes and yields an empty string; a
      // negative or too-large size reaches readRawBytes and fails there.
      if (size <= (bufferSize - pos) && size > 0) {
        // Fast path:  We already have the bytes in a contiguous buffer, so
        //   just copy directly from it.
        String result = new String(buffer, pos, size, "UTF-8");
        pos += size;
        return result;
      }
      else {
        // Slow path:  Build a byte array first then copy it.
        return new String(readRawBytes(size), "UTF-8");
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public byte readRawByte() throws ParseException {
    if (pos == bufferSize) {
      throw ParseException.truncatedMessage();
    }
    return buffer[pos++];
  }

  public boolean skipField(final int tag) {
    try {
      // Each case consumes exactly the encoding of its wire type: a varint, eight fixed bytes, a
      // length-prefixed block, a nested group, or four fixed bytes.
      switch (WireFormat.getTagWireType(tag)) {
        case 0:
          readRawVarint32();
          return true;
        case 1:
          readRawByte();
          readRawByte();
          readRawByte();
          readRawByte();
          readRawByte();
          readRawByte();
          readRawByte();
          readRawByte();
          return true;
        case 2:
          skipRawBytes(readRawVarint32());
          return true;
        case 3:
          int endtag;
          for (; ;) {
            endtag = readTag();
            // The loop ends at end of input (tag 0) or when a nested end-group tag makes skipField
            // return false.
            if (endtag == 0 || !skipField(endtag)) {
              break;
            }
          }
          // Make sure the tag matches: same field number, end-group wire type
          endtag = tag >>> 3 << 3 | 4;
          // For tag 11 (field 1, start-group) this expects 12, field 1 with the end-group type;
          // reaching end of input leaves lastTag at 0 and fails the check.
          checkLastTagWas(endtag);
          return true;
        case 4:
          // An end-group tag consumes nothing and returns false, so the enclosing group loop above
          // stops.
          return false;
        case 5:
          readRawByte();
          readRawByte();
          readRawByte();
          readRawByte();
          return true;
        default:
          throw new ParseException("Protocol message tag had invalid wire type.");
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
