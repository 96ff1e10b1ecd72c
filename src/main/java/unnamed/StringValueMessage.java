/*
 * Message holding one string, value, which defaults to empty and is written as field 1.
 */
package unnamed;

public final class StringValueMessage extends Message2 {

  public String value;

  public StringValueMessage() {
    this.value = "";
  }

  @Override
  public Message2 mergeFrom(ByteReader input) {
    // Tag 10 sets value, tag 0 ends the read, and other tags are skipped; a failed skip also
    // returns the message as read so far. A repeated tag 10 keeps the last string.
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        default: {
          if (!WireFormat.skipField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.value = input.readString();
          break;
        }
      }
    }
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    size += ByteWriter.stringSize(1, value);
    return size;
  }

  @Override
  public void writeTo(ByteWriter output) {
    output.writeString(1, value);
  }
}
