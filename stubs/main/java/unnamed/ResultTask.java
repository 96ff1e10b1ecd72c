// Stand-in for the TalkingData push SDK's result task (only its listener type is used); not the real SDK.
package unnamed;

public class ResultTask {
    public interface ResultListener {
    }
}
