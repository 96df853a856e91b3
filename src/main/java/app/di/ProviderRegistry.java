/*
 * Builds a registry of lazily created objects, each from an OpenHelperDelegate wrapped by
 * LazyFactory.create. Each delegate receives the given AppComponent, this registry, an integer key
 * and the fixed value 8. Three MenuHolder fields are created empty first and get their delegates
 * later through MenuHolder.link, in the order errorQueue, retryQueue, pendingTasks. The config
 * passed in is stored as given.
 */
package app.di;

import d4.CharacteristicCache;

import app.bluetooth3.OpenHelperDelegate;

import gi.MenuHolder;

import il.Lazy;

import il.LazyFactory;

/**
 * Holds lazily created providers built from an {@link AppComponent}.
 */
public final class ProviderRegistry {
    public final CharacteristicCache config;

    public final Lazy dataSource;
    public final Lazy repository;
    public final Lazy networkClient;
    public final MenuHolder pendingTasks;
    public final MenuHolder retryQueue;
    public final MenuHolder errorQueue;
    public final Lazy scheduler;
    public final Lazy analytics;
    public final Lazy logger;
    public final Lazy preferences;
    public final Lazy database;
    public final Lazy cacheStore;
    public final Lazy imageLoader;
    public final Lazy mapper;
    public final Lazy clock;
    public final Lazy sessionStore;
    public final Lazy tokenProvider;
    public final Lazy appState;

    /**
     * Every delegate gets this registry before the constructor has finished, so fields assigned
     * further down are still null until their own line runs.
     */
    public ProviderRegistry(AppComponent stateProvider, CharacteristicCache config) {
        this.config = config;

        this.dataSource = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 2, 8));
        this.repository = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 1, 8));
        this.networkClient = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 4, 8));

        // These holders are created first and receive their delegates further down.
        this.pendingTasks = new MenuHolder(5, false);
        this.retryQueue = new MenuHolder(5, false);
        this.errorQueue = new MenuHolder(5, false);

        this.scheduler = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 9, 8));

        // errorQueue and retryQueue are linked right after scheduler is assigned, and pendingTasks
        // only after preferences and database. Moving a link changes which fields are already set
        // when it runs.
        MenuHolder.link(errorQueue, LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 8, 8)));
        MenuHolder.link(retryQueue, LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 7, 8)));

        this.analytics = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 10, 8));
        this.logger = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 11, 8));

        this.preferences = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 6, 8));
        this.database = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 5, 8));

        MenuHolder.link(pendingTasks, LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 3, 8)));

        this.cacheStore = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 13, 8));
        this.imageLoader = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 14, 8));
        this.mapper = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 12, 8));
        this.clock = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 15, 8));
        this.sessionStore = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 17, 8));
        this.tokenProvider = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 16, 8));
        // Key 0 comes last because the keys follow no numeric order, and each field must keep the
        // key shown beside it.
        this.appState = LazyFactory.create(new OpenHelperDelegate(stateProvider, this, 0, 8));
    }
}
