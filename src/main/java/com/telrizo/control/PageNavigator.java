package com.telrizo.control;

import android.content.Intent;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import java.util.HashMap;
import java.util.Map;

import kg.BoostHost;
import kg.PageDelegate;
import kg.RouteOptions;

public final class PageNavigator implements PageDelegate {
  /**
   * Arguments are reused when already a HashMap and copied otherwise. A null map makes the copy
   * constructor throw.
   */
  public final void openPage(RouteOptions request) {
	FlutterBoostActivity.a_2 display = new FlutterBoostActivity.a_2();
	boolean finish = false;
	display.b = finish;
	display.f = request.uniqueId;
	display.d = request.pageName;
	Map arguments = request.arguments;
	display.e = arguments instanceof HashMap ? (HashMap) arguments : new HashMap(arguments);
	// Both the intent and the launch use the current activity, which must not be null.
	Intent intent = display.a(BoostHost.Holder.INSTANCE.currentActivity());
	BoostHost.Holder.INSTANCE.currentActivity().startActivity(intent);
  }
}
