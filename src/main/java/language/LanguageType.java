package language;

/** Which side of a translation a language choice is for: the source or the output. */
public enum LanguageType {
    SRC, OUT
}
