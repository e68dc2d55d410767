/*
 * Carries a user's experience and grade figures in boxed fields, so each may be null.
 */
package com.belrivex.tami.common.user;

import java.io.Serializable;

public class UserLevelBean implements Serializable {
        public Integer curExp;
        public Integer totalExp;
        public Integer grade;
        public Integer upgradeExp;
        public String nextGrade;
}
