/*
 * Data for one swipe card: either static name, age, area and head values, or a TamiRoomBean room,
 * plus an isLocal flag. Fields the chosen constructor does not set, label included, keep Java
 * defaults (null, 0, false).
 */
package app.tami.swipe.model;

import com.belrivex.tami.tami.home.data.TamiRoomBean;

public class UserCard {
    public String name;
    public String age;
    public String area;
    public int head;
    public String label;
    public boolean isLocal;
    public TamiRoomBean room;

    public UserCard(String name, String age, String area, int head) {
        this.name = name;
        this.age = age;
        this.area = area;
        this.head = head;
    }

    public UserCard(String name, String age, String area, int head, boolean isLocal) {
        this.name = name;
        this.age = age;
        this.area = area;
        this.head = head;
        this.isLocal = isLocal;
    }

    public UserCard(TamiRoomBean room, boolean isLocal) {
        this.room = room;
        this.isLocal = isLocal;
    }


}
