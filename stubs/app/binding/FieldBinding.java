// Stand-in for the shrunk field binding: a field's declaring type and its field type.
package app.binding;

public class FieldBinding {
    public final Class declaringType;
    public final Class fieldType;

    public FieldBinding(Class declaringType, Class fieldType) {
        this.declaringType = declaringType;
        this.fieldType = fieldType;
    }
}
