/*
 * Builds a component that keeps an Environment2, a CacheBuffer and one provider object per field,
 * all created once in the constructor. Most provider fields come from MapBuilder.lazyOf with this
 * component and an integer key. Two are DelegateFactory holders wired by hand around a
 * ConnectionEvent, and one is a bare ConnectionEvent. getContext reads the Android Context out of
 * the environment's holder.
 */
package app.di;

import a2.MapBuilder;

import a4.ConnectionEvent;

import android.content.Context;

import c0.AppContextHolder;

import app.bluetooth2.ProvidesNullCheck;

import hi.Environment2;

import il.DelegateFactory;

import il.Lazy;

public final class AppComponent {
    /**
     * Always the same object as this instance.
     */
    public final AppComponent self;
    public final Environment2 environment;
    public final CacheBuffer threadConfig;

    public final Lazy cameraProvider;
    public final Lazy stateProvider;
    public final Lazy sessionProvider;
    public final Lazy pipelineSource;
    public final Lazy frameProvider;
    public final Lazy surfaceProvider;
    public final Lazy timerProvider;
    public final Lazy encoderProvider;
    public final Lazy renderProvider;
    public final Lazy decoderProvider;
    public final Lazy muxerProvider;
    public final Lazy imageProvider;
    public final Lazy audioProvider;
    public final Lazy trackProvider;
    public final Lazy clockProvider;
    public final Lazy eventProvider;
    public final Lazy networkProvider;
    public final Lazy storageProvider;
    public final ConnectionEvent dispatcherProvider;
    public final Lazy bufferProvider;
    public final Lazy queueProvider;
    public final Lazy pool;
    public final Lazy loaderProvider;
    public final Lazy writerProvider;

    public AppComponent(Environment2 environment, CacheBuffer threadConfig) {
        // One shared sentinel is read once and stored into both hand-built holders, so both start
        // with the same UNINITIALIZED marker in instance.
        Object uninitialized = DelegateFactory.UNINITIALIZED;
        this.self = this;
        this.environment = environment;
        this.threadConfig = threadConfig;

        // The integer keys are not in field order, for example 1 for cameraProvider and 0 for
        // stateProvider, so keep each key paired with its own field when moving lines.
        cameraProvider = MapBuilder.lazyOf(this, 1);
        stateProvider = MapBuilder.lazyOf(this, 0);
        sessionProvider = MapBuilder.lazyOf(this, 5);

        // Cached holder built directly around its factory.
        ConnectionEvent pipelineFactory = new ConnectionEvent(this, 7, 5);
        DelegateFactory pipelineHolder = new DelegateFactory();
        pipelineHolder.instance = uninitialized;
        pipelineHolder.provider = pipelineFactory;
        pipelineSource = pipelineHolder;

        frameProvider = MapBuilder.lazyOf(this, 8);
        surfaceProvider = MapBuilder.lazyOf(this, 9);
        timerProvider = MapBuilder.lazyOf(this, 10);
        encoderProvider = MapBuilder.lazyOf(this, 6);
        renderProvider = MapBuilder.lazyOf(this, 12);
        decoderProvider = MapBuilder.lazyOf(this, 13);
        muxerProvider = MapBuilder.lazyOf(this, 11);
        imageProvider = MapBuilder.lazyOf(this, 17);
        audioProvider = MapBuilder.lazyOf(this, 16);

        // Same hand wiring as pipelineSource, with key 18 instead of 7.
        ConnectionEvent trackFactory = new ConnectionEvent(this, 18, 5);
        DelegateFactory trackHolder = new DelegateFactory();
        trackHolder.instance = uninitialized;
        trackHolder.provider = trackFactory;
        trackProvider = trackHolder;

        clockProvider = MapBuilder.lazyOf(this, 19);
        eventProvider = MapBuilder.lazyOf(this, 15);
        networkProvider = MapBuilder.lazyOf(this, 20);
        storageProvider = MapBuilder.lazyOf(this, 14);
        // Stored as the bare ConnectionEvent with no DelegateFactory around it, unlike
        // pipelineSource and trackProvider.
        dispatcherProvider = new ConnectionEvent(this, 4, 5);
        bufferProvider = MapBuilder.lazyOf(this, 3);
        queueProvider = MapBuilder.lazyOf(this, 2);
        pool = MapBuilder.lazyOf(this, 21);
        loaderProvider = MapBuilder.lazyOf(this, 22);
        writerProvider = MapBuilder.lazyOf(this, 23);
    }

    /**
     * Casts environment.holder to AppContextHolder, so any other holder type fails here with
     * ClassCastException; the Context read from it is passed to ProvidesNullCheck.checkNotNull
     * before it is returned.
     */
    public final Context getContext() {
        Context context = ((AppContextHolder) this.environment.holder).context;
        ProvidesNullCheck.checkNotNull(context);
        return context;
    }
}
