/*
 * Abstract Serializable base that gives this class a fixed serialVersionUID and a public
 * no-argument constructor.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseSerializable implements Serializable
{
    public static final long serialVersionUID = -7525583434355922073L;

    public BaseSerializable()
    {
        super();
    }
}
