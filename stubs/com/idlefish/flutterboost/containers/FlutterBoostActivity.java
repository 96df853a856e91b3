// Stand-in for flutter_boost's com.idlefish.flutterboost.containers.FlutterBoostActivity (the screen
// that shows a Flutter route). There is no Dart UI here: it records the route from its intent, shows
// the route name, and finishContainer delivers a page result as flutter_boost does ("ActivityResult").
// a_2 stands for its FlutterBoostActivity.CachedEngineIntentBuilder.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostActivity extends Activity {
    public static final class a_2 {
        /** destroyEngineWithActivity */
        public boolean b;
        /** url: the route (page name) */
        public String d;
        /** urlParams */
        public HashMap e;
        /** uniqueId */
        public String f;

        /** build(context) */
        public Intent a(Context context) {
            return new Intent(context, FlutterBoostActivity.class)
                    .putExtra("destroy_engine_with_activity", b)
                    .putExtra("url", d)
                    .putExtra("url_param", e)
                    .putExtra("unique_id", f);
        }
    }

    public String url;
    public Map<String, Object> urlParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        urlParams = (Map<String, Object>) getIntent().getSerializableExtra("url_param");
        TextView view = new TextView(this);
        view.setText(url);
        setContentView(view);
    }

    /** getUniqueId: the container's id from its intent, else its identity. */
    public String H() {
        String id = getIntent().getStringExtra("unique_id");
        return id != null ? id : Integer.toHexString(System.identityHashCode(this));
    }

    public void finishContainer(Map<String, Object> result) {
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra("ActivityResult", new HashMap<>(result)));
        }
        finish();
    }
}
