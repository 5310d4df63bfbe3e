// Stand-in for the maker's library: the paid features.
package com.dravetix.net.net.constants;

public enum FeatureEnum {
    RULER
}
