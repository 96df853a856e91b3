package e2;

/** A document of a picked folder tree (androidx.documentfile's DocumentFile, kept under this name). */
public abstract class a_2 {
}
