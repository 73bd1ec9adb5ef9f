/*
 * Lifecycle-observing base that keeps its view typed as UpgradeView, not the parameter V.
 */
package com.selviro.melody.ota.base;

import androidx.lifecycle.LifecycleObserver;

import app.otaview.UpgradeView;

public abstract class AbstractPresenter<V extends UpgradeView> implements LifecycleObserver {
    public UpgradeView view;
}
