// Stand-in for the maker's library: a select over a list.
package com.dravetix.net.net;

import java.util.ArrayList;
import java.util.List;

public final class Linq {

    private Linq() {
    }

    public interface Converter {
        Object convert(Object o);
    }

    public static List<Object> select(List<?> items, Converter converter) {
        List<Object> result = new ArrayList<>();
        for (Object item : items) {
            result.add(converter.convert(item));
        }
        return result;
    }
}
