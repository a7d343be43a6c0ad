/*
 * Stand-in for LitePal's ClusterQuery (org.litepal), which no registry serves: a query for some
 * columns of a model's table.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] columns;

    ClusterQuery(String[] columns) {
        this.columns = columns;
    }

    /**
     * Every row, with only the selected columns filled in.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns);
    }
}
