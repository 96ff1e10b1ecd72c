/*
 * Final class whose constructor accepts two objects and keeps neither.
 */
package unnamed;

public final class Pair {
	public Pair(Object hUploadRequest, Object onUploadChunkCompleted) {
	}

}
