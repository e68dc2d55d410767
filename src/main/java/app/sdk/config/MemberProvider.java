/*
 * Defines a single callback that returns a MemberBean for a given Context.
 */
package app.sdk.config;

import android.content.Context;

import com.obnotro.app.room.room.data.MemberBean;

public interface MemberProvider {
    MemberBean getMember(Context context);
}
