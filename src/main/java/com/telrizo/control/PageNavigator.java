/*
 * Pushes FlutterBoost routes by starting a FlutterBoostActivity on the cached engine with the
 * request's unique id, page name and arguments.
 */
package com.telrizo.control;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import java.util.Map;

public final class PageNavigator implements FlutterBoostDelegate {
  public final void pushFlutterRoute(FlutterBoostRouteOptions request) {
	FlutterBoostActivity.CachedEngineIntentBuilder display = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class);
	boolean finish = false;
	// false keeps the shared engine alive when this page's activity is destroyed.
	display.destroyEngineWithActivity(finish);
	display.uniqueId(request.uniqueId());
	display.url(request.pageName());
	Map arguments = request.arguments();
	display.urlParams(arguments);
	// Both building the intent and starting it use the activity FlutterBoost currently tracks.
	Intent intent = display.build(FlutterBoost.instance().currentActivity());
	FlutterBoost.instance().currentActivity().startActivity(intent);
  }
}
