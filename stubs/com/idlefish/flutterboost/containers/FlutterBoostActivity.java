// Stand-in for flutter_boost's com.idlefish.flutterboost.containers.FlutterBoostActivity (the screen
// that shows a Flutter route). There is no Dart UI here: it records the route from its intent, shows
// the route name, and finishContainer delivers a page result as flutter_boost does ("ActivityResult").
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostActivity extends Activity {
    public static final class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private boolean destroyEngineWithActivity;
        private String url;
        private HashMap params;
        private String uniqueId;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** Reuses the map when it is a HashMap, else copies it (a null map throws). */
        public CachedEngineIntentBuilder urlParams(Map params) {
            this.params = params instanceof HashMap ? (HashMap) params : new HashMap(params);
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra("destroy_engine_with_activity", destroyEngineWithActivity)
                    .putExtra("url", url)
                    .putExtra("url_param", params)
                    .putExtra("unique_id", uniqueId);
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

    /** The container's id from its intent, else its identity. */
    public String getUniqueId() {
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
