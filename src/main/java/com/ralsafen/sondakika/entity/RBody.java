package com.ralsafen.sondakika.entity;

import java.util.HashMap;

/**
 * One scanner request: the columns to return, the row range [start, end), an optional sort map
 * and the preset that selects the rows.
 */
public class RBody {
    /**
     * Each name must match a MyEquityGC field once '.' is read as '_', or getStocks throws
     * NoSuchFieldException.
     */
    private final String[] columns;
    /**
     * Sent as the JSON array range, with end exclusive: {0, 50} asks for 50 rows.
     */
    private final int[] range;
    private final HashMap<String, Object> sort;
    private final String preset;

    public RBody(String[] columns, int[] range, String preset) {
        this(columns, range, null, preset);
    }

    public RBody(String[] columns, int[] range, HashMap<String, Object> sort, String preset) {
        this.columns = columns;
        this.range = range;
        this.sort = sort;
        this.preset = preset;
    }

    public String[] getColumns() {
        return columns;
    }

    public int[] getRange() {
        return range;
    }

    /**
     * May be null, in which case the request carries no sort.
     */
    public HashMap<String, Object> getSort() {
        return sort;
    }

    public String getPreset() {
        return preset;
    }
}
