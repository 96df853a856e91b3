// Stand-in for firebase-encoders' FieldDescriptor: a field name and its annotations by type.
package descriptors;

import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
