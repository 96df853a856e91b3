// Stand-in (compile only) for a library internal that BackgroundTask names MenuPresenter;
// no registry serves it under this name. Only the members those kinds use.
package n;

public class MenuPresenter {
    public <T> T showSubMenu(Object a0, Object a1, Object a2) { return null; }
}
