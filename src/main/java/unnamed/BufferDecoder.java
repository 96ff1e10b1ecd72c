/*
 * Contract for decoding from a ByteBuffer, failing with ErrorCodeException.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferDecoder extends OpcodeEnum {
    void decode(ByteBuffer buffer) throws ErrorCodeException ;
}
