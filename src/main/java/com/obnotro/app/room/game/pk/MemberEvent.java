/*
 * Carries one nullable MemberBean through a getter and setter. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.obnotro.app.room.game.pk;

import androidx.annotation.Keep;

import com.obnotro.app.room.room.data.MemberBean;

import org.jetbrains.annotations.Nullable;

@Keep
public final class MemberEvent {

    @Nullable
    private MemberBean memberInfo;

    @Nullable
    public final MemberBean getMemberInfo() {
        return memberInfo;
    }

    public final void setMemberInfo(@Nullable MemberBean memberInfo) {
        this.memberInfo = memberInfo;
    }
}
