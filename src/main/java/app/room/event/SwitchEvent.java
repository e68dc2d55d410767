/*
 * Carries a single boolean open flag as an event object.
 */
package app.room.event;

public class SwitchEvent {
   public boolean open;

   public SwitchEvent(boolean open) {
      this.open = open;
   }
}
