// Stand-in for AppLovin MAX's MaxError (ad service, not rebuilt): the error of a failed load.
package com.applovin.mediation;

public interface MaxError {
}
