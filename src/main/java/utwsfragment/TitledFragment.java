package utwsfragment;

/** A UTWS tab that names itself in the toolbar (a string resource id). */
public interface TitledFragment {
    int getTitle();
}
