package unnamed;

/**
 * The customized callback.
 * 
 */
public class LabelledCallback<T> extends ApiRequest.ApiTaskCallback<T>
{
    /** The callback label. */
    public final String label;
    
    /**
     * Instantiates a new callback.
     * 
     * @param callback The original callback.
     * @param label The callback label.
     */
    public LabelledCallback(ApiCallback<T> callback, String label)
    {
        super(callback);
        this.label = label;
    }
    
    /**
     * Returns the label given at construction.
     */
    public String getLabel()
    {
        return this.label;
    }
}
