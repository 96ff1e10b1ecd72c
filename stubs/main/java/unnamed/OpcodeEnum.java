// Stand-in for Java-WebSocket's frame-decoder base interface, for the decompiled copy in unnamed/; not the real library.
package unnamed;

public interface OpcodeEnum {
}
