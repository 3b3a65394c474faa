package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A search filter: the column to filter on and the query value for it. */
public class SearchFilter implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The column. */
    private String column;

    /** The query. */
    private String query;

    public SearchFilter() {
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
