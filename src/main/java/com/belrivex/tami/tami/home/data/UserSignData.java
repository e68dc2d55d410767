package com.belrivex.tami.tami.home.data;

import java.io.Serializable;
import java.util.List;

/**
 * The user's sign tags, or the choices on offer: purposes, personality and interest tags.
 */
public class UserSignData implements Serializable {
    private List<YouWantBean> purpose;
    private List<YouTabBean> personality;
    private List<YouTabBean> interest;

    public List<YouWantBean> getPurpose() {
        return purpose;
    }

    public List<YouTabBean> getPersonality() {
        return personality;
    }

    public List<YouTabBean> getInterest() {
        return interest;
    }
}
