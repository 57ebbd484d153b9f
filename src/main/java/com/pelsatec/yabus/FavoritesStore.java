/*
 * Saves a stop number with an alias as a favourite.
 */
package com.pelsatec.yabus;

/**
 * Where a stop is saved as a favourite under an alias.
 */
interface FavoritesStore {
    void addFavorite(String stopNumber, String alias);
}
