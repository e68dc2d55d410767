package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class UserContributionCharisma implements Serializable {
    public long contribution;
    public long charisma;

    public long getContribution() {
        return contribution;
    }

    public long getCharisma() {
        return charisma;
    }
}
