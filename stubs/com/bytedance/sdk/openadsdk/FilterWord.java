// Stand-in for a Pangle dislike reason (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class FilterWord {
    private final String name;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean hasSecondOptions() { return !options.isEmpty(); }

    public List<FilterWord> getOptions() { return options; }
}
