/*
 * An empty Activity subclass that adds nothing to Activity.
 */
package com.telrizo.control.bt.ota.lib.bes.bessdk.scan;

import android.app.Activity;

public class BtPermission extends Activity {
}
