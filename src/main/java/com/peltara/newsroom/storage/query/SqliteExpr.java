package com.peltara.newsroom.storage.query;

import java.util.Collection;

/**
 * A generic SQL expression that can provide a SQL string.
 */
public abstract class SqliteExpr<T> {
    /**
     * Returns the SQL text to be used together with the values from getArgs.
     */
    public abstract String toSql();
    
    /**
     * @return The arguments to be used with the SQL string.
     */
    public abstract Collection<String> getArgs();
}
