// Stand-in for Java-WebSocket's ClientHandshake marker, for the decompiled copy in unnamed/; not the real library.
package unnamed;

public interface PatternRule extends LogSink {
}
