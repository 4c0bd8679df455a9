/*
 * Search-result view; ReviewRepository reads its id and staff type to post ratings.
 */
package app.review;

import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes;

public interface SearchResultItem {
    int getId();

    Integer getAmountReviews();

    String fi();

    String getImage();

    SearchResultTypes getTypeStaff();
}
