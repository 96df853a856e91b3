// Stand-in for JLaTeXMath's XMLResourceParseException (the TeX renderer's library is not served):
// a TeX settings resource could not be read or has a bad element.
package tex;

public final class XmlParseException extends RuntimeException {
    public XmlParseException(String resourceName, Throwable cause) {
        super("the resource '" + resourceName + "' could not be parsed", cause);
    }

    public XmlParseException(String resourceName, String elementName, String attributeName, String problem) {
        super(resourceName + ": invalid <" + elementName + ">-element found: attribute '" + attributeName + "' "
                + (problem == null ? "is required" : problem));
    }
}
