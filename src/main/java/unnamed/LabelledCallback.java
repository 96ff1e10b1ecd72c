package unnamed;

/**
 * The customized callback.
 * 
 */
public class LabelledCallback extends ApiRequest.RequestCallback
{
    /** The callback label. */
    public final String label;
    
    /**
     * Instantiates a new callback.
     * 
     * @param callback The original callback.
     * @param label The callback label.
     */
    public LabelledCallback(ApiRequest req, ApiCallback callback, String label)
    {
        // RequestCallback is an inner class of ApiRequest, so this qualified super call makes req
        // its enclosing instance.
        req.super(callback);
        this.label = label;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel()
    {
        return this.label;
    }
}
