package com.peltara.safebrowsingcore;

import com.peltara.androidcommons.network.ActiveNetworkInfo;

/**
 * Told of each change of the active network.
 */
public interface NetworkChangeListener {

    void onActiveNetworkChange(ActiveNetworkInfo activeNetworkInfo);
}
