/*
 * Abstract Serializable base class that declares a fixed public serialVersionUID.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseSerializable2 implements Serializable {

    public static final long serialVersionUID = -5040270523460296688L;

}
