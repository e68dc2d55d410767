/*
 * Serializable pair of boxed Long contribution and charisma values; either can be null, and
 * unboxing a null throws.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class UserContributionCharisma implements Serializable {
    public Long contribution;
    public Long charisma;

    public Long getContribution() {
        return contribution;
    }

    public Long getCharisma() {
        return charisma;
    }
}
