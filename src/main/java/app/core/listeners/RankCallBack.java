package app.core.listeners;

import androidx.annotation.Nullable;

/**
 * Told the rich and charm ranks of a user once the relation counts are loaded; null where the
 * user has no rank.
 */
public interface RankCallBack {
    void onRanksLoaded(@Nullable Integer richOrder, @Nullable Integer charmOrder);
}
