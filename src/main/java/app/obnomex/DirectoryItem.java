/*
 * Contract for directory list rows: a stable id, a checked flag and a favourite flag.
 */
package app.obnomex;

public interface DirectoryItem {
    long getItemId();

    void setChecked(boolean z);

    void setFavourite(boolean z);
}
