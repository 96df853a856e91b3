/*
 * Acts as a one-argument callback whose behavior is picked by kind, with its two context objects
 * kept in first and second. Kind 0 and any kind above 2 close a SurfaceEntry and hand its mapped
 * Surface back to a SurfaceSlot. Kind 1 reports a configuration change to an adapter, and kind 2
 * releases a Surface and its SurfaceTexture.
 */
package app.dispatch;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import camera.CloseResult;

import checks.Preconditions;

import app.dispatch3.SharedAdapter;

import androidx.core.util.Consumer;

import app.ui.listener.GlChecks;

import layout.ActivityOwner;

import surfaces.SurfaceEntry;
import surfaces.SurfaceManager;
import surfaces.SurfaceSlot;

public final class SurfaceReleaser implements Consumer<Object> {
    public final Object first;
    public final int kind;
    public final Object second;

    public SurfaceReleaser(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                CloseResult result = (CloseResult) value;
                SurfaceEntry surfaceEntry = (SurfaceEntry) second;
                surfaceEntry.close();
                RendererHost rendererHost = (RendererHost) first;
                // Removing the entry yields the Surface registered for it. Null means it was never
                // mapped or was already removed, so the release below is skipped.
                Surface removedSurface = (Surface) rendererHost.surfaces.remove(surfaceEntry);
                if (removedSurface != null) {
                    SurfaceSlot surfaceSlot = rendererHost.slot;
                    // The slot's active flag and target go through the GlChecks calls before the
                    // Surface is handed back with release(..., true).
                    GlChecks.checkInitialized(surfaceSlot.active, true);
                    GlChecks.checkThread(surfaceSlot.target);
                    surfaceSlot.release(removedSurface, true);
                }
                break;
            case 1:
                Configuration configuration = (Configuration) value;
                Activity activity = (Activity) second;
                ActivityOwner activityOwner = (ActivityOwner) first;
                // Fails fast if the owner or the activity is null.
                Preconditions.checkNotNullParameter("this$0", activityOwner);
                Preconditions.checkNotNullParameter("$activity", activity);
                SharedAdapter sharedAdapter = activityOwner.adapter;
                // With no adapter attached the change is dropped. Otherwise the adapter gets a
                // config recomputed from the activity, not the incoming Configuration.
                if (sharedAdapter != null) {
                    sharedAdapter.onActivityLayoutChanged(activity, activityOwner.computeConfig(activity));
                }
                break;
            // Releases the Surface before the SurfaceTexture behind it; the value passed in is not
            // read.
            case 2:
                ((Surface) first).release();
                ((SurfaceTexture) second).release();
                break;
            default:
                // Same steps as kind 0, but the map and slot belong to a SurfaceManager instead of
                // a RendererHost.
                CloseResult result2 = (CloseResult) value;
                SurfaceEntry surfaceEntry2 = (SurfaceEntry) second;
                surfaceEntry2.close();
                SurfaceManager surfaceManager = (SurfaceManager) first;
                Surface removedSurface2 = (Surface) surfaceManager.surfaces.remove(surfaceEntry2);
                if (removedSurface2 != null) {
                    SurfaceSlot surfaceSlot2 = surfaceManager.slot;
                    GlChecks.checkInitialized(surfaceSlot2.active, true);
                    GlChecks.checkThread(surfaceSlot2.target);
                    surfaceSlot2.release(removedSurface2, true);
                }
                break;
        }
    }
}
