/* Stand-in for the app-open-ad helper library (an ad service, not rebuilt here): no ad is ever served. */
package com.lazygeniouz.aoa.idelay;

public enum InitialDelay {
    NONE
}
