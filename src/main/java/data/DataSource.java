package data;

/**
 * The data source a DataSourceProvider supplies; it declares no members.
 */
public interface DataSource {
}
