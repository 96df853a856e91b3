// Stand-in for Play services' IAccountAccessor binder interface.
package app.common;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
