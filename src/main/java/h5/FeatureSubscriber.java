package h5;

import i5.Feature;

/**
 * Hub subscriber to one feature's events; mode 2 = on the main thread.
 */
public interface FeatureSubscriber {
    Feature getFeature();

    int getMode();
}
