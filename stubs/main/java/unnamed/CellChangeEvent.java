// Stand-in for the TalkingData SDK's environment-change event posted on its EventBus; not the real SDK.
package unnamed;

public class CellChangeEvent {
}
