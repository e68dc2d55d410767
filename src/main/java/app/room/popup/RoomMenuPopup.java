/*
 * Builds and shows the room manager drop-down menu beneath an anchor view, and turns taps on its
 * entries into callbacks. Each showMenu call inflates a fresh layout and PopupWindow and keeps it
 * in menuWindow so dismissMenu can close it. Every entry dismisses the window before it acts. An
 * entry then either calls one of four optional listener interfaces set by the owner of this
 * object, or starts a screen directly. Which entries appear depends on whether the current user
 * owns the room.
 */
package app.room.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrivex.service.tami.TamiService;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SuperAdminActivity;
import com.obnotro.app.room.room.chat.FansListDialog;

import app.room.util.R;
import app.service.ServiceLocator;

public class RoomMenuPopup extends PopupWindow {

    /**
     * Used to inflate the layout and start screens; openThemeSelect casts it to Activity, so it
     * must be one when the theme entry is tapped.
     */
    private Context context;
    /**
     * The window from the latest showMenu call; null until showMenu runs.
     */
    private PopupWindow menuWindow;

    /**
     * Listener fields are read at click time, so setting them after showMenu still takes effect; a
     * null listener makes that entry only close the menu.
     */
    public EditManagerClickListener editManagerListener;
    public SetPasswordClickListener setPwdListener;
    public RoomTypeChangeListener roomTypeListener;
    public RoomDataClickListener roomDataListener;

    public RoomMenuPopup(Context context) {
        this.context = context;
    }

    public void setEditManagerClickListener(EditManagerClickListener listener) {
        editManagerListener = listener;
    }

    public void setRoomDataClickListener(RoomDataClickListener listener) {
        roomDataListener = listener;
    }

    public void setRoomTypeChangeListener(RoomTypeChangeListener listener) {
        this.roomTypeListener = listener;
    }

    public void setSetPwdClickListener(SetPasswordClickListener listener) {
        this.setPwdListener = listener;
    }

    public void showMenu(View anchor) {
        // A new view is inflated per call, so no state carries over between showings.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_room_manager, null);
        TextView editManager = view.findViewById(R.id.tv_edit_manager);
        TextView theme = view.findViewById(R.id.tv_theme);
        TextView typeManager = view.findViewById(R.id.tv_type_manager);
        TextView password = view.findViewById(R.id.tv_password);
        TextView roomData = view.findViewById(R.id.tv_room_data);
        TextView fanRank = view.findViewById(R.id.tv_fan_rank);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow = popupWindow;
        // Focusable plus outside-touchable with a background drawable lets a touch outside the
        // menu or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        // Shown 20 pixels below the anchor and aligned to the anchor's end edge; taps arrive later
        // on the main thread, so listeners attached after this line still catch every tap.
        popupWindow.showAsDropDown(anchor, 0, 20, Gravity.END);
        View superAdmin = view.findViewById(R.id.tv_super_admin);
        superAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens the super admin screen straight from the popup's context, with no listener
                // involved.
                context.startActivity(new Intent(context, SuperAdminActivity.class));

            }
        });
        typeManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (roomTypeListener != null) {
                    roomTypeListener.onRoomTypeChange();
                }
            }
        });
        theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openThemeSelect();
            }
        });
        editManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (editManagerListener != null) {
                    editManagerListener.onEditManagerClick();
                }
            }
        });
        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (setPwdListener != null) {
                    setPwdListener.onSetPassword();
                }
            }
        });
        roomData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (roomDataListener != null) {
                    roomDataListener.onClick();
                }
            }
        });
        // The owner check decides the layout: non-owners lose every owner-only entry and both ll_
        // containers, and get a separate edit-manager entry, tv_edit_manager_0, that fires the
        // same listener as tv_edit_manager.
        boolean isOwner = RoomManager.getInstance().getRoomData().isOwner();
        if (!isOwner) {
            fanRank.setVisibility(View.GONE);
            typeManager.setVisibility(View.GONE);
            theme.setVisibility(View.GONE);
            password.setVisibility(View.GONE);
            superAdmin.setVisibility(View.GONE);
            roomData.setVisibility(View.GONE);
            view.findViewById(R.id.ll_1).setVisibility(View.GONE);
            view.findViewById(R.id.ll_2).setVisibility(View.GONE);
            view.findViewById(R.id.tv_edit_manager_0).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_edit_manager_0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (editManagerListener != null) {
                        editManagerListener.onEditManagerClick();
                    }
                }
            });
        } else {
            // Only owners get a fan rank handler; for others the entry is hidden.
            fanRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    new FansListDialog(context).show();
                }
            });
        }
    }

    /**
     * Dismisses the menu that showMenu showed last, if it is still showing. This object itself is
     * never shown.
     */
    public void dismissMenu() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    }

    /**
     * Delegates theme selection to the TamiService found through ServiceLocator, passing the
     * context as the host Activity.
     */
    private void openThemeSelect() {
        TamiService service = ServiceLocator.getService(TamiService.class);
        service.goThemeSelect((Activity) context);
    }

    /**
     * Each callback interface has one no-argument method, invoked after the menu has been
     * dismissed.
     */
    public interface EditManagerClickListener {
        void onEditManagerClick();
    }

    public interface SetPasswordClickListener {
        void onSetPassword();
    }

    public interface RoomTypeChangeListener {
        void onRoomTypeChange();
    }

    public interface RoomDataClickListener {
        void onClick();
    }
}
