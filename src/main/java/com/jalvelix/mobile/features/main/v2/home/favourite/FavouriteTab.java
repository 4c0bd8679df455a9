/*
 * Lists the four favourites pages; each code is the zero-based pager position that
 * FavouriteActivity matches to pick the page and its tab label.
 */
package com.jalvelix.mobile.features.main.v2.home.favourite;

public enum FavouriteTab {
    DOCTORS_FAVOURITE(0),
    CLINICS_FAVOURITE(1),
    COACHES_FAVOURITE(2),
    LABORATORIES_FAVOURITE(3);

    private final int code;

    FavouriteTab(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
