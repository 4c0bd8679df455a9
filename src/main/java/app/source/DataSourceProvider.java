/*
 * Exposes a DataSource to callers that depend only on this accessor.
 */
package app.source;

import data.DataSource;

public interface DataSourceProvider {
    DataSource getDataSource();
}
