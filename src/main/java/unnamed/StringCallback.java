/*
 * Callback that receives a task's status and its text result in one call.
 */
package unnamed;

public interface StringCallback
{
    void onResult(TaskStatus status, String text);
}
