package unnamed;

/**
 * One response outcome: parse turns raw text into T, and success and message describe the result.
 */
public abstract class ApiResult<T> {
    public String message;
    public boolean success;
    public String raw;
    public abstract T parse(String result);

}
