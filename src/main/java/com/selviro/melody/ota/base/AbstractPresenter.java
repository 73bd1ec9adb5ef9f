package com.selviro.melody.ota.base;

import androidx.lifecycle.s_2;

import otaview.UpgradeView;

/**
 * Base presenter; view starts out null until a subclass assigns it.
 */
public abstract class AbstractPresenter<V extends UpgradeView> implements s_2 {
    public UpgradeView view;
}
